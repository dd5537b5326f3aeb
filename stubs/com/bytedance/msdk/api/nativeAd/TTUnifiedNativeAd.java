package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad mediation service's native ad loader (the service is not served here): a
 * load gives as many express ads as the slot asks for.
 */
public class TTUnifiedNativeAd extends StandInAd {
    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        load(adSlot, error -> {
            if (error != null) {
                callback.onAdLoadedFial(error);
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeAd(activity, adUnitId, adSlot));
            }
            callback.onAdLoaded(ads);
        });
    }
}
