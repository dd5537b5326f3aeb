/*
 * Loads a rewarded video, shows it as soon as it loads, and reports one result string to a
 * CompletionHandler. The result is "1" if the reward was verified before the video was closed,
 * skipped or failed, "0" if it was not, and "-1" if loading or showing failed. The load callback
 * calls show, and show's listener feeds sendVideoReward, which drops the handler after first use,
 * so later events in the same show are ignored.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import wendu.dsbridge.CompletionHandler;

public class RewardVideoAd {

    final static String TAG = "ADGRO";
    /**
     * Becomes 1 in onRewardVerify; close, skip and video-error events report whatever value it
     * holds.
     */
    int resultCode = 0;
    TTRewardAd mttRewardAd;
    CompletionHandler<String> mHandler;

    public void showVideoAd(Activity activity, String placementId, boolean isLandscape, CompletionHandler<String> handler) {
        mHandler = handler;
        mttRewardAd = new TTRewardAd(activity, placementId);

        // Fixed to true, so the ternary below always sets the app volume to 0.0F.
        boolean mute = true;

        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(mute)
                .setAdmobAppVolume(mute ? 0.0F : 1.0F)
                .build();

        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setTTVideoOption(videoOption)
                .setUserID(GromoreAdHelper.AndroidId)
                .setAdStyleType(1);
        // 2 is passed for landscape, 1 otherwise.
        if (isLandscape) {
            builder.setOrientation(2);
        } else {
            builder.setOrientation(1);
        }

        //加载广告
        mttRewardAd.loadRewardAd(builder.build(), new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                sendVideoReward(-1);
            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.e(TAG, "load RewardVideo ad success !" + mttRewardAd.isReady());
                // Shown straight from the load callback, using the activity passed to showVideoAd.
                show(activity);
            }

            @Override
            public void onRewardVideoCached() {
                // 广告视频文件下载完成的回调
            }
        });
    }


    void show(Activity activity) {
        // If the ad is not ready, nothing is shown and the handler gets -1, as for a show failure.
        if (mttRewardAd == null || !mttRewardAd.isReady()) {
            sendVideoReward(-1);
            return;
        }

        mttRewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                int errCode = 0;
                String errMsg = "";
                if (adError != null) {
                    errCode = adError.thirdSdkErrorCode;
                    errMsg = adError.thirdSdkErrorMessage;
                }
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + errCode + ", errMsg: " + errMsg);
                sendVideoReward(-1);
            }

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdClosed() {
                // Sends "1" if verification already ran, or "0" otherwise; if skip or error
                // already reported, the handler is gone and nothing is sent.
                sendVideoReward(resultCode);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Only records the reward; the result goes out when the video is closed, skipped
                // or fails.
                resultCode = 1;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                sendVideoReward(resultCode);
            }

            @Override
            public void onSkippedVideo() {
                sendVideoReward(resultCode);
            }

        });
    }

    /**
     * Sends the code as a string, e.g. 1 becomes "1", then drops the handler so each request
     * delivers at most one result.
     */
    void sendVideoReward(int code) {
        Log.d(TAG, "sendVideoReward: result " + code);
        if (mHandler != null) {
            mHandler.complete(String.valueOf(code));
            mHandler = null;


        }
    }

}
