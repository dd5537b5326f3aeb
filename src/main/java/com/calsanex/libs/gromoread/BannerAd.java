/*
 * Loads one banner for the given ad unit key as soon as it is constructed, adds the banner view to
 * the caller's LinearLayout at a size derived from the screen, and reports through a
 * BannerLaodCall. On load success the view is attached first and loadOk follows; a load failure or
 * a later show failure both call loadErr with this same object, so a caller may get loadOk and
 * then loadErr. The SDK banner lives in mTTBannerViewAd, which this class inherits.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

public class BannerAd extends BaseBannerAd {
    LinearLayout linearLayout;
    BannerAd instance;
    final String TAG = "ADGRO";

    BannerLaodCall mBannerLaodCall;
    public BannerAd (Activity activity, String key,BannerLaodCall laodCall, LinearLayout linearLayout, int bannerGravity) {
        this.linearLayout = linearLayout;
        mBannerLaodCall = laodCall;
        // Kept so the anonymous callbacks can hand over this BannerAd; inside them, this would
        // mean the callback object.
        instance =this;
        mTTBannerViewAd = new TTBannerViewAd(activity, key);
        mTTBannerViewAd.setRefreshTime(30);
        // Field initializers run before the constructor body, so ttAdBannerListener is already set
        // when it is registered here.
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1).setBannerSize(-2).build();

        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                laodCall.loadErr(instance);
            }

            @Override
            public void onAdLoaded() {
                // The view is attached before loadOk, so the close button the caller adds then
                // comes after the banner.
                showBannerAd(activity,bannerGravity);
                laodCall.loadOk(instance);
            }
        });

    }

    /**
     * Apart from logging, only a show failure acts, and it reports the ad as failed.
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
            mBannerLaodCall.loadErr(instance);
        }

    };

    /**
     * Portrait, 1080 px wide at density 3: 50 dp is 150 px, so the banner gets 930 by 150.
     * Landscape, 2340 px wide: the container is set to 1404 px and the banner to 1254 by 150.
     */
    void showBannerAd(Activity activity,int bannerGravity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Configuration cf = activity.getResources().getConfiguration();

        // Banner width leaves room for the close button next to it
        int w = dm.widthPixels - dip2px(50, activity);
        int h = dip2px(50, activity);
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the container's parent must be a RelativeLayout, since its layout
            // params are cast to that type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.width = dm.widthPixels * 6 / 10;
            linearLayout.setLayoutParams(params);
            w = dm.widthPixels * 6 / 10 - dip2px(50, activity);
            h = dip2px(50, activity);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        layoutParams.gravity = bannerGravity;

        //显示Banner广告
        if (mTTBannerViewAd != null) {
            View adView = mTTBannerViewAd.getBannerView();
            if (adView != null) {
                adView.setLayoutParams(layoutParams);
                linearLayout.addView(adView);

            }
        }
    }

}
