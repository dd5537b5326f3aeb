package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ad mediation service's banner (the service is not served here): once loaded it
 * gives a plain banner view, until it is destroyed.
 */
public class TTBannerViewAd extends StandInAd {
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /** The stand-in's banner neither refreshes itself nor shows a close control of its own. */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /** The stand-in's banner reports no show, click or close events. */
    public void setTTAdBannerListener(TTAdBannerListener listener) {
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callBack) {
        load(adSlot, error -> {
            if (error != null) {
                callBack.onAdFailedToLoad(error);
            } else {
                bannerView = adView("Banner");
                callBack.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        return destroyed ? null : bannerView;
    }
}
