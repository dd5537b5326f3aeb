package com.bytedance.msdk.api.nativeAd;

import android.view.View;

/**
 * Stand-in for the ad mediation service's express ad events (the service is not served here).
 */
public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
