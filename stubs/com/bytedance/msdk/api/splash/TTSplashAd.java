package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ad mediation service's splash ad (the service is not served here). Shown, it is
 * a plain ad with a Skip control; it ends by itself a few seconds after showing. Its load answers at
 * once, so the time-out is never reached.
 */
public class TTSplashAd extends StandInAd {
    static final long SHOW_MILLIS = 3000;
    private TTSplashAdListener listener;
    private boolean ended;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, Object networkRequestInfo, TTSplashAdLoadCallback callback, int timeoutMillis) {
        load(adSlot, error -> {
            if (error != null) {
                callback.onSplashAdLoadFail(error);
            } else {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout ad = new FrameLayout(activity);
        ad.addView(adView("Splash"), new FrameLayout.LayoutParams(-1, -1));
        ad.addView(control("Skip", v -> end(true)), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        post(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdDismiss();
        }
    }

    /** The network that served the ad: the stand-in is none of the real ones. */
    public int getAdNetworkPlatformId() {
        return 0;
    }
}
