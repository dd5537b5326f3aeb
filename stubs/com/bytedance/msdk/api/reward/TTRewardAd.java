package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ad mediation service's reward video (the service is not served here): shown, it
 * is a plain ad in a dialog over the activity with a Close control. The video ends, and the reward
 * is earned, a few seconds after showing; closing it before then skips it.
 */
public class TTRewardAd extends StandInAd {
    static final long VIDEO_MILLIS = 3000;
    private boolean ready;
    private boolean complete;

    public TTRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        load(adSlot, error -> {
            ready = error == null;
            if (ready) {
                // This stub never calls onRewardVideoCached, while the service calls it once the
                // loaded video has been cached.
                callback.onRewardVideoAdLoad();
            } else {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(40003, "ad not loaded"));
            return;
        }
        ready = false;
        Dialog video = showOver(activity, "Reward video", () -> {
            if (complete) {
                listener.onRewardedAdClosed();
            } else {
                listener.onSkippedVideo();
            }
        });
        listener.onRewardedAdShow();
        post(() -> {
            if (video.isShowing()) {
                complete = true;
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
            }
        }, VIDEO_MILLIS);
    }
}
