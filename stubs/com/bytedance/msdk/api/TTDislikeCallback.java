package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation service's dislike callback (the service is not served here).
 */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
