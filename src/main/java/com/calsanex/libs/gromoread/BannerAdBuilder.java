/*
 * Keeps one shared banner slot for one Activity in static state. build resets the slot and loads;
 * each load makes a BannerAd whose callbacks either add it to mAdlist or destroy it and retry
 * after LOAD_AD_INTRVAL ms. Once mAdlist holds MAX_BANNER_COUNT ads, showBanners makes the
 * container visible and adds a close button, which also arms a timer that clears and reloads after
 * UPDATE_INTRVAL ms. Clicking close hides the container, schedules a reload after RESUME_TIME ms
 * and forwards the click to the caller's listener.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdBuilder {
    public static final int MAX_BANNER_COUNT = 1;
    /**
     * Held weakly so the static state does not keep the Activity alive; every use calls get()
     * again.
     */
    private static WeakReference<Activity> mWeakReference;
    private static List<BaseBannerAd> mAdlist = new ArrayList<>();
    private static final int LOAD_AD_INTRVAL = 3000;
    private static final int UPDATE_INTRVAL = 20000;
    private static int RESUME_TIME = 20000;
    private static Timer mUpdateTimer;
    private static LinearLayout linearLayout = null;
    private static int bannerGravity = Gravity.TOP;
    private static View.OnClickListener targetListener;
    private static ImageView imageView = null;
    /**
     * Counts loadOnce calls since the last success or build; MAX_TRY_COUNT caps it.
     */
    private static int LOAD_CURRENT = 0;
    private static int MAX_TRY_COUNT = 5;
    private static final String TAG = "ADGRO";


    /**
     * Needs build or stepContext first. If the Activity has been collected, nothing is loaded.
     */
    private static void loadAd() {
        final Activity mActivity = mWeakReference.get();
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    BannerLaodCall bannerCall = new BannerLaodCall() {
                        @Override
                        public void loadOk(BaseBannerAd bannerAd) {
                            // A success resets the retry budget; with the list now full, loadOnce
                            // schedules nothing and only leaves the counter at 1.
                            mAdlist.add(bannerAd);
                            LOAD_CURRENT = 0;
                            loadOnce();
                            if (mAdlist.size() >= MAX_BANNER_COUNT) showBanners();
                        }

                        @Override
                        public void loadErr(BaseBannerAd bannerAd) {
                            // Failed ads are destroyed and leave mAdlist, where a show failure
                            // after loadOk has put them.
                            mAdlist.remove(bannerAd);
                            bannerAd.destroy();
                            loadOnce();
                        }
                    };
                    // AT_BANNER is read on each load, so ids changed through initAdArgs apply to
                    // the next load.
                    new BannerAd(mActivity, GromoreAdHelper.data.AT_BANNER, bannerCall, linearLayout, bannerGravity);
                } else {
                    clear();
                }

            }
        });

    }

    /**
     * Retries follow failures: the first load from build does not pass through here, then five
     * failures each schedule one more, and the sixth finds LOAD_CURRENT at 5, resets it and clears
     * the slot, so six attempts in all.
     */
    private static void loadOnce() {
        if (LOAD_CURRENT >= MAX_TRY_COUNT) {
            LOAD_CURRENT = 0;
            Log.d(TAG, "loadOnce: 加载失败超过最大重试次数请检测广告源是否正确");
            clear();
            return;
        }
        if (mAdlist.size() < MAX_BANNER_COUNT) {
            // A one-shot Timer per retry, cancelled by its own task; loadAd then moves the work to
            // the UI thread.
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadAd();
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, LOAD_AD_INTRVAL);
        }

        LOAD_CURRENT++;
    }

    public static void setCloseResumeTime(int milliseconds) {
        RESUME_TIME = milliseconds;
    }

    public static void build(Activity activity, LinearLayout ad_area, View.OnClickListener onClickListener, int gravity) {
        // 1 means top; any other value, 0 included, means bottom.
        bannerGravity = (gravity == 1) ? Gravity.TOP : Gravity.BOTTOM;
        targetListener = onClickListener;
        mWeakReference = new WeakReference<>(activity);

        linearLayout = ad_area;
        LOAD_CURRENT = 0;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first destroys ads and views from an earlier build before the new load
                // starts.
                clear();
                loadAd();
            }
        });
    }

    public static void stepContext(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    public static void showBanners() {
        try {
            // If the Activity was collected, get() returns null and the exception is caught and
            // logged, so nothing shows.
            mWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again because mAdlist may change between posting and running.
                    if (mAdlist.size() < MAX_BANNER_COUNT) {
                        return;
                    }

                    showAds();

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "showBanners: ERR");
            e.printStackTrace();
        }
    }

    public static void destoryAds() {
        try {
            // Only stops the refresh timer and hides the container; ads and views stay, so showAds
            // can reveal them again.
            stopAutoUpdate();
            mWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != linearLayout)
                        linearLayout.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "destoryAds: ERR");
            e.printStackTrace();
        }
    }


    public static void showAds() {
        if (null != linearLayout) {
            linearLayout.setVisibility(View.VISIBLE);
            // The banner view is normally child 0; two or more children means the close button is
            // already present, so repeated shows add none.
            if (linearLayout.getChildCount() < 2) {
                createNoAdButton();
            }
        }
    }

    private static void createNoAdButton() {
        imageView = new ImageView(mWeakReference.get());
        int dp = dip2px(30, mWeakReference.get());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
        layoutParams.gravity = bannerGravity;
        imageView.setImageResource(R.drawable.btn_close);
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: destoryAds cancels the current timer, so the resume reload is
                // scheduled after it; reversed, destoryAds would cancel the new timer.
                destoryAds();
                autoUpdate(RESUME_TIME);
                targetListener.onClick(v);
            }
        });
        // Each new close button arms the refresh; since clear removes the button, every reload
        // that shows again re-arms it.
        autoUpdate();
    }

    private static void clear() {
        for (BaseBannerAd baseBannerAd : mAdlist) {
            baseBannerAd.destroy();
        }

        mAdlist.clear();
        if (null != imageView)
            imageView.clearAnimation();
        if (null != linearLayout)
            linearLayout.removeAllViews();
    }

    /**
     * Rounds half up: 50 dp at density 2.75 is 137.5, plus 0.5, cast to 138.
     */
    static int dip2px(float dpValue, Activity activity) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static void update() {
        if (mWeakReference.get() != null) {
            mWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != linearLayout) {
                        BannerAdBuilder.clear();
                        BannerAdBuilder.loadAd();
                    }
                }
            });
        }

    }

    private static void stopAutoUpdate() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

    }

    /**
     * The timer fires once; refresh repeats only because each reload shows a new close button that
     * calls this again.
     */
    public static void autoUpdate() {
        stopAutoUpdate();
        mUpdateTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                update();
            }
        };
        mUpdateTimer.schedule(timerTask, UPDATE_INTRVAL);
    }

    private static void autoUpdate(int milliseconds) {
        stopAutoUpdate();
        mUpdateTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                update();

            }
        };
        mUpdateTimer.schedule(timerTask, milliseconds);
    }
}
