package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the ad mediation service's native video events (the service is not served here).
 */
public interface TTVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
