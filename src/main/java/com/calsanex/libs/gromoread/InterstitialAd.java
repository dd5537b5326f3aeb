/*
 * Loads one interstitial for a placement id and shows it as soon as the load succeeds, with no
 * separate show step for callers. showInterstitialAd builds the request and registers a load
 * callback, and its success branch calls show. show attaches a listener that only logs, then
 * displays the ad on the activity given to the request. mInterstitialAd is the state both methods
 * share, and each call replaces it.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

public class InterstitialAd {
    private final static String TAG = "ATAD";
    /**
     * Assigned on every showInterstitialAd call; show can use it without a null check because show
     * runs only from the load-success callback.
     */
    TTInterstitialAd mInterstitialAd;

    public void showInterstitialAd(Activity activity, String placementId) {
//初始化插屏广告
        mInterstitialAd = new TTInterstitialAd(activity, placementId);
//        //构造广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)//模板插屏广告类型
                .build();
//        //加载插屏广告
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            /**插屏广告广告加载失败*/
            public void onInterstitialLoadFail(AdError adError) {
                // A failure is only logged; nothing is retried and the caller is not told.
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                if (null != mInterstitialAd) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
            }

            @Override
            /**插屏广告加载成功*/
            public void onInterstitialLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                if (null != mInterstitialAd) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                // Showing straight from the callback uses the activity captured by the request, so
                // that activity must still be alive when the load completes.
                show(activity);
            }
        });
    }

    /**
     * 展示广告
     */
    void show(Activity activity) {

        //设置广告交互监听回调
        mInterstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.d(TAG, "onInterstitialShow");
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialShowFail");
            }

            @Override
            public void onInterstitialAdClick() {
                Log.d(TAG, "onInterstitialAdClick");
            }

            @Override
            public void onInterstitialClosed() {
                Log.d(TAG, "onInterstitialClosed");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }
        });

        // The listener is set before showAd so that the first show events reach it.
        mInterstitialAd.showAd(activity);
    }
}
