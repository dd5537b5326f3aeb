/*
 * Places a small template native ad at pixel margins over an activity's content and refreshes it
 * every 30 seconds. The constructor posts a full-screen FrameLayout onto the content view. loadAd
 * requests ads, and its callback stores them in mDataList and calls renderAd, which uses
 * getExpressAdView to inflate a holder; the rendered view and a close button are attached to it.
 * After a successful load with a load callback set, a one-shot timer calls reloadAd on the UI
 * thread, which tears everything down and loads again. clear sets isDestory at once, so late loads
 * and refreshes stop, then releases everything on the UI thread.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.CompletionHandler;

public class LittleNativeAd {

    private final String TAG = "ATAD";
    /**
     * 30 * 1000 = 30000 ms, the delay of the one-shot refresh timer.
     */
    private static final int UPDATE_INTRVAL = 30 * 1000;
    /**
     * Returned by getOnlyId and passed to GromoreAdHelper.destoryNativeAd when the close button is
     * tapped.
     */
    private String mOnlyId = "";
    /**
     * Weak, so a pending timer or load callback does not hold the activity; each use calls get()
     * again.
     */
    private WeakReference<Activity> mWeakReference;
    private CompletionHandler<String> onError;
    private CompletionHandler<String> onLoad;


    private CompletionHandler<String> onDestory;


    /**
     * Kept so that the timed refresh can call loadAd again with the same value.
     */
    private String mNativeTopOnPlacementID;
    private int topMargin = 0;
    private int leftMargin = 0;


    /**
     * Set by clear on the calling thread, before its posted UI work, and never reset, so after
     * clear loadAd and onAdLoaded do nothing.
     */
    private boolean isDestory = false;
    private TTUnifiedNativeAd mTTAdNative = null;

    /**
     * 用于放置广告view的布局
     */
    private FrameLayout mAdLayot = null;
    /**
     * Holder inside the inflated layout that receives the express view and the close button once
     * rendering succeeds.
     */
    FrameLayout mAdvanceContainer;

    /**
     * All ads from the latest load; only index 0 is rendered, and every entry is destroyed on
     * reload or clear.
     */
    private List<TTNativeAd> mDataList = new ArrayList<>();

    public LittleNativeAd(Activity activity, String onlyId, int top, int left) {
        this.mOnlyId = onlyId;
        this.topMargin = top;
        this.leftMargin = left;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        mWeakReference = new WeakReference<Activity>(activity);
        // The overlay is built on the UI thread, so mAdLayot stays null until this runnable runs;
        // reloadAd and clear check for that.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams viewLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mAdLayot = new FrameLayout(mWeakReference.get());
                mAdLayot.setLayoutParams(viewLayoutParam);
                ViewGroup topLayout = mWeakReference.get().findViewById(android.R.id.content);
                topLayout.addView(mAdLayot);
            }
        });
    }


    public String getOnlyId() {
        return mOnlyId;
    }

    /**
     * The old loader and ads are destroyed and the overlay emptied before the new load, so
     * mDataList is empty again and renderAd takes a fresh ad at index 0.
     */
    private void reloadAd(String placementID) {

        if (mTTAdNative != null) {
            mTTAdNative.destroy();
            mTTAdNative = null;
        }

        if (mAdLayot != null) {
            mAdLayot.removeAllViews();
        }
        for (TTNativeAd dt : mDataList) {
            dt.destroy();
        }
        mDataList.clear();
        loadAd(placementID);
    }


    /**
     * Returns this for chaining; the request is asynchronous, and its result arrives through
     * onLoad or onError.
     */
    public LittleNativeAd loadAd(String mNativeTopOnPlacementID) {
        this.mNativeTopOnPlacementID = mNativeTopOnPlacementID;
        Log.d(TAG, "loadAd: " + mNativeTopOnPlacementID);
        // A load or timed refresh still queued when the ad was removed asks for nothing.
        if (mWeakReference == null || isDestory) {
            return this;
        }
        // Asks for up to three ads of style type 2 at 200 by 200, the same fixed size the express
        // view gets in onRenderSuccess.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(2)
                .setImageAdSize(200, 200)
                .setAdCount(3)
                .build();
        // The unit id comes from GromoreAdHelper.data.AT_NATIVE; the argument is only stored and
        // logged.
        mTTAdNative = new TTUnifiedNativeAd(mWeakReference.get(), GromoreAdHelper.data.AT_NATIVE);
        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty result is only logged: no callback fires and no refresh is armed.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                // Removed while loading: the new ads are released, not shown.
                if (isDestory) {
                    for (TTNativeAd ad : ads) {
                        ad.destroy();
                    }
                    return;
                }

                for (TTNativeAd ad : ads) {
                    mDataList.add(ad);
                }
                // The refresh timer is armed only when a load callback is registered; without one,
                // the ad is never refreshed.
                if (onLoad != null) {
                    onLoad.complete();
                    startAutoUpdate();
                }
                renderAd();
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                Log.e(TAG, "onAdLoadedFial: " + adError.toString());

                // No refresh is armed after a failure, so the overlay stays empty until loadAd is
                // called again.
                if (onError != null) {
                    onError.complete(adError.toString());
                }
            }
        });
        return this;
    }

    private void renderAd() {
        // Only the first loaded ad is shown; the others wait in the list until a reload or clear
        // destroys them.
        TTNativeAd ad = mDataList.get(0);

        if (ad != null) {
            if (ad.isExpressAd()) {
                //express feed
                mAdLayot.setVisibility(View.VISIBLE);
                getExpressAdView(null, mAdLayot, ad);
            } else {
                // Non-template ads are not drawn; a toast appears instead and the overlay stays
                // empty.
                Toast.makeText(mWeakReference.get(), "未实现的信息流广告类型", Toast.LENGTH_SHORT).show();

                // 其他图片模式的自渲染广告暂不处理
                if (ad != null && ad.getAdImageMode() != 2 && ad.getAdImageMode() != 3
                        && ad.getAdImageMode() != 4 && ad.getAdImageMode() != 5
                        && ad.getAdImageMode() != 16) {
                    ad.getAdImageMode();
                }

            }
        }
    }

    /**
     * 获取模板广告view
     *
     * @param view       模板view
     * @param container  放置模板广告外层布局view
     * @param ttNativeAd 广告对象
     */
    private void getExpressAdView(View view, ViewGroup container, TTNativeAd ttNativeAd) {

        try {

            // renderAd always passes null, so each render inflates a new holder and reads the
            // current margins.
            if (view == null) {
                container.setVisibility(View.VISIBLE);
                // attachToRoot is false so the params set below replace the inflated ones before
                // addView.
                view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.ad_native_express,
                        container, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                view.setLayoutParams(params);
                container.addView(view);
                mAdvanceContainer = view.findViewById(R.id.iv_listitem_express);
            }


            // Disliking removes only this ad: it leaves the list, its view is detached and it is
            // destroyed, while the holder and close button remain.
            if (ttNativeAd.hasDislike()) {
                ttNativeAd.setDislikeCallback(mWeakReference.get(), new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        mDataList.remove(ttNativeAd);
                        removeFromParent(ttNativeAd.getExpressView());
                        ttNativeAd.destroy();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                        Log.d(TAG, "onRefuse: ");
                    }

                    @Override
                    public void onShow() {
                        Log.d(TAG, "onShow: ");
                    }
                });
            }

            ttNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    Log.d(TAG, "onRenderFail" + "   code=" + i + ",msg=" + s);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");
                    // The express view is usable only after rendering, so it is attached here
                    // rather than before render().
                    View expresView = ttNativeAd.getExpressView();

                    if (expresView != null) {
                        // A view can have only one parent and addView throws otherwise, so the
                        // view is detached first.
                        removeFromParent(expresView);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
                        mAdvanceContainer.addView(expresView, params);
                        // Added after the ad view, so the FrameLayout draws the button on top of
                        // it.
                        addCloseBtn(mAdvanceContainer);
                    }
                }
            });
            ttNativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError");
                }
            });
            // Rendering is asynchronous; its outcome arrives in onRenderSuccess or onRenderFail.
            ttNativeAd.render();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * 安全移除自身
     *
     * @param view
     */
    public static void removeFromParent(View view) {
        // Null views and parents that are not a ViewGroup are skipped, so callers need no check.
        if (view != null) {
            ViewParent vParent = view.getParent();
            if (vParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) vParent;
                parent.removeView(view);
            }
        }
    }

    public void setOnErrorCallback(CompletionHandler<String> handler) {
        this.onError = handler;
    }

    public void setOnLoadCallback(CompletionHandler<String> handler) {
        this.onLoad = handler;
    }

    public void setOnDestoryCallback(CompletionHandler<String> handler) {
        this.onDestory = handler;
    }


    private void showImage(String imageUrl, ImageView imgView) {
        ImageLoader.getInstance().displayImage(imageUrl, imgView);
    }


    public void show() {
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdLayot != null) {
                    mAdLayot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private Timer mUpdateTimer = null;

    private void stopAutoUpdate() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
        mUpdateTimer = null;
    }

    /**
     * With a single delay the task runs once, 30000 ms later; a new timer is armed only by the
     * next successful load.
     */
    private void startAutoUpdate() {
        mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views may be touched only on the UI thread, so the refresh is posted there, and
                // it is skipped if the activity is gone or finishing.
                Activity ac = mWeakReference.get();
                if (ac != null && !ac.isFinishing()) {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAutoUpdate();
                            reloadAd(mNativeTopOnPlacementID);
                        }
                    });
                }
            }
        }, UPDATE_INTRVAL);
    }

    public void hide() {
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdLayot != null) {
                    // INVISIBLE keeps the overlay laid out in place, unlike GONE.
                    mAdLayot.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void destroy() {
        // A pending refresh is cancelled first so that it cannot reload after clear.
        stopAutoUpdate();
        clear();
    }

    public void updateAdStyle(int top, int left) {

        // Only the stored margins change; the next refresh inflates a holder that uses them.
        this.topMargin = top;
        this.leftMargin = left;
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    public void clear() {
        // Set before posting, so a refresh or a load callback that is already queued sees it and
        // stops.
        isDestory = true;
        mWeakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (onDestory != null) {
                        onDestory.complete();
                    }
                    // If the overlay was never created, nothing is released and the callbacks stay
                    // set.
                    if (mAdLayot != null) {
                        ViewGroup topLayout = mWeakReference.get().findViewById(android.R.id.content);
                        topLayout.removeView(mAdLayot);
                        if (mTTAdNative != null) {
                            mTTAdNative.destroy();
                        }
                        for (TTNativeAd dt : mDataList) {
                            dt.destroy();
                        }
                        mDataList.clear();
                        mAdLayot = null;
                        onError = null;
                        onLoad = null;
                        onDestory = null;
                    }
                } catch (Exception exception) {
                    Log.e(TAG, "LittleNative clear error ", exception);
                }
            }
        });
    }

    private void addCloseBtn(ViewGroup container) {

        ImageView imgView = new ImageView(mWeakReference.get());
        // 40 by 40 at left 160 puts the button's right edge at 200, the width of the ad view, 15
        // px below its top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(40, 40);
        params.topMargin = 15;
        params.leftMargin = 160;
        imgView.setLayoutParams(params);
        imgView.setImageResource(R.drawable.btn_close);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GromoreAdHelper.destoryNativeAd(mOnlyId);
            }
        });
        container.addView(imgView);

    }


}
