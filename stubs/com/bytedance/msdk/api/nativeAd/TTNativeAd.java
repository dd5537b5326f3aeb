package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * Stand-in for the ad mediation service's native ad (the service is not served here): an express
 * ad, rendered by the service into a plain view, with no dislike menu and no video.
 */
public class TTNativeAd extends StandInAd {
    private final AdSlot adSlot;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Activity activity, String adUnitId, AdSlot adSlot) {
        super(activity, adUnitId);
        this.adSlot = adSlot;
    }

    public boolean isExpressAd() {
        return true;
    }

    /** Only self-rendered ads have an image mode; an express ad has none. */
    public int getAdImageMode() {
        return 0;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        expressView = adView("Native");
        listener.onRenderSuccess(adSlot.getImageWidth(), adSlot.getImageHeight());
    }

    public View getExpressView() {
        return destroyed ? null : expressView;
    }
}
