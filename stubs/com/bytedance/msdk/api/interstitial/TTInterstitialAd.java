package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ad mediation service's interstitial (the service is not served here): shown,
 * it is a plain ad in a dialog over the activity with a Close control.
 */
public class TTInterstitialAd extends StandInAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        load(adSlot, error -> {
            if (error != null) {
                callback.onInterstitialLoadFail(error);
            } else {
                callback.onInterstitialLoad();
            }
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        showOver(activity, "Interstitial", () -> listener.onInterstitialClosed());
        listener.onInterstitialShow();
    }
}
