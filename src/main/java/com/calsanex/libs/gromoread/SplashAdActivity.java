/*
 * Shows a full-screen splash ad and finishes the activity when the ad ends, is skipped, or fails
 * to load. onCreate calls loadSplashAd, whose success callback shows the ad in the container; load
 * failure, timeout, skip and dismiss lead to goToMainActivity, while a show failure starts a fresh
 * load. Three flags shared by the listener and the lifecycle callbacks keep the activity open
 * after a click until the user comes back.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

/**
 * 开屏广告Activity
 */
public class SplashAdActivity extends Activity {
    static final String TAG = "ADGRO";
    FrameLayout mSplashContainer;
    TTSplashAd mTTSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    void loadSplashAd() {
        // Each call creates a new ad object, so a reload after a show failure replaces the earlier
        // one.
        mTTSplashAd = new TTSplashAd(this, splashKey());
        mTTSplashAd.setTTAdSplashListener(mSplashAdListener);
        //创建开屏广告请求参数AdSlot并请求广告
        AdSlot slot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();
        // The second argument is null, and 5555 is passed as the last argument of loadAd.
        mTTSplashAd.loadAd(slot, null, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                //广告加载成功，展示广告
                if (null != mTTSplashAd) {
                    mTTSplashAd.showAd(mSplashContainer);
                    // Set after showing and true only when the serving network's platform id
                    // equals 6; it enables the click handling in onAdDismiss and onResume.
                    isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
                    if (null != mTTSplashAd) {
                        Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "开屏广告加载超时.......");
                goToMainActivity();
            }
        }, 5555);
    }

    String splashKey() {
        return GromoreAdHelper.data.AT_SPLASH;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave the splash before it finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Never reset, so after the first pause it stays true for the life of the activity.
        onPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the landing page of a clicked ad whose dismissal was held back: close now.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    private boolean onPaused = false;

    TTSplashAdListener mSplashAdListener = new TTSplashAdListener() {
        @Override
        public void onAdClicked() {
            //开屏广告点击回调
            Log.d(TAG, "onAdClicked");
            baiduSplashAdClicked = true;
        }

        @Override
        public void onAdShow() {
            //开屏广告展示回调
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            //开屏广告展示失败回调，重新加载
            Log.d(TAG, "onAdShowFail");
            // Retries by calling loadSplashAd again, which builds a new ad object.
            loadSplashAd();
        }

        @Override
        public void onAdSkip() {
            //开屏广告跳过回调
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        @Override
        public void onAdDismiss() {
            //开屏广告结束回调
            Log.d(TAG, "onAdDismiss");
            // A dismiss that comes after a click while paused is ignored here, and onResume closes
            // the activity when the user returns.
            if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
                return;
            }
            goToMainActivity();
        }
    };

    /**
     * 关闭开屏页面
     */
    void goToMainActivity() {
        // Only finishes this activity, so the user lands on whatever lies beneath it in the task.
        finish();
    }
}
