/*
 * Shows one banner as a temporary overlay that slides down over the Activity's content and then
 * removes itself. The constructor starts the load; on success showBannerAd lays a full-size
 * FrameLayout over android.R.id.content, puts the banner view in it and calls animation, whose end
 * schedules destroy five seconds later. Load failures are only logged, and the Activity is held
 * weakly, so each step fetches it again with get().
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BannerNotificationAd {
    WeakReference<Activity> mWeakReference;

    FrameLayout mAdLayot;
    TTBannerViewAd mTTBannerViewAd;
    String TAG = "ATAD-bn";
    View mAdvanceContainer;

    /**
     * Loading starts at once; there is no separate call to show.
     */
    public BannerNotificationAd(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
        loadAd();
    }

    void loadAd() {

        // Uses the same AT_BANNER unit as the banner bar, read from GromoreAdHelper.data when this
        // loads.
        mTTBannerViewAd = new TTBannerViewAd(mWeakReference.get(), GromoreAdHelper.data.AT_BANNER);

        mTTBannerViewAd.setRefreshTime(50);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1).setBannerSize(5).build();
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.e(TAG, "onAdFailedToLoad: " + adError.toString());
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: 1");
                showBannerAd();
            }

        });

    }

    /**
     * Every callback only logs; the overlay leaves only through the timed destroy.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
        }

    };

    void showBannerAd() {
        // The overlay covers the whole content frame, above the existing children.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAdLayot = new FrameLayout(mWeakReference.get());
        mAdLayot.setLayoutParams(layoutParams);
        // findViewById is generic, so the result is typed as FrameLayout; android.R.id.content is
        // that frame.
        FrameLayout content = mWeakReference.get().findViewById(android.R.id.content);
        content.addView(mAdLayot);
        //显示Banner广告
        if (mTTBannerViewAd != null) {
            mAdvanceContainer = mTTBannerViewAd.getBannerView();
            if (mAdvanceContainer != null) {
                // The banner keeps its own size at the top-left of the overlay.
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mAdvanceContainer.setLayoutParams(bannerLayoutParams);
                mAdLayot.addView(mAdvanceContainer);
                animation();
            }
        }
    }

    /**
     * Starts the banner 150 px above the overlay and slides its drawing 150 px down over 500 ms,
     * so it ends drawn at y 0; fill-after keeps it there, while the y property itself stays at
     * -150.
     */
    public void animation() {
        mAdvanceContainer.setY(-150);
        Animation translateAnimation = new TranslateAnimation(0, 0, 0, 150);
        translateAnimation.setDuration(500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

                // One-shot timer on a background thread, cancelled by its own task; destroy moves
                // the view work to the UI thread.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        destroy();
                        timer.cancel();
                    }
                };
                // Counted from the end of the slide, so the banner is fully shown for five
                // seconds.
                timer.schedule(timerTask, 5 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        mAdvanceContainer.startAnimation(translateAnimation);
    }

    /**
     * Removes the overlay and destroys the banner ad. The Activity must still be reachable, or
     * get() returns null.
     */
    void destroy() {
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mAdLayot != null) {
                    // Looks up the content frame again rather than keeping it, and removes the
                    // whole overlay with the banner inside.
                    FrameLayout content = mWeakReference.get().findViewById(android.R.id.content);
                    content.removeView(mAdLayot);
                }
                if (mTTBannerViewAd != null) {
                    mTTBannerViewAd.destroy();
                }

            }
        });
    }
}
