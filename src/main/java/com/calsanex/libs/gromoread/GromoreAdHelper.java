/*
 * Static entry points through which the app sets up the mediation SDK and shows each ad format. Ad
 * unit ids live in the shared data object, which initAdArgs replaces; splash, interstitial and
 * reward video pick the portrait or landscape id through isScreenLandscape. Little native ads sit
 * in a list keyed by a caller-supplied order id: createNaviteAd adds one, later calls look it up
 * by that id and do nothing when it is absent, and destoryNativeAd destroys it and removes it from
 * the list. dsbridge CompletionHandlers are handed on to the ad objects.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.ArrayList;
import java.util.Iterator;

import wendu.dsbridge.CompletionHandler;

public class GromoreAdHelper {
    /**
     * Starts with the built-in ids from AdsData and is replaced whole by initAdArgs; callers read
     * it at the time they load.
     */
    public static AdsData data = new AdsData();

    private static ArrayList<LittleNativeAd> mLittleNativeList = new ArrayList<LittleNativeAd>();

    public static String AndroidId = "";

    /**
     * Same argument order as the AdsData constructor.
     */
    public static void initAdArgs(String AT_BANNER, String AT_INTERSTITIAL, String AT_INTERSTITIAL_LAND, String AT_SPLASH, String AT_SPLASH_LAND, String AT_VIDEO, String AT_VIDEO_LAND, String AT_NATIVE) {
        data = new AdsData(AT_BANNER, AT_INTERSTITIAL, AT_INTERSTITIAL_LAND, AT_SPLASH, AT_SPLASH_LAND, AT_VIDEO, AT_VIDEO_LAND, AT_NATIVE);
    }

    public static void initSdk(Context context, String appId, boolean pc, String appName) {
        // pc true gives the SDK's own GMPrivacyConfig; false gives CoustPrivacyConfig instead.
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setPrivacyConfig(pc ? new GMPrivacyConfig() : new CoustPrivacyConfig())
                .build());
    }

    /**
     * Reads the android_id setting and caches it in AndroidId; if the read throws, null is
     * returned and AndroidId keeps its old value.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;

        try {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
            AndroidId = androidId;
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return androidId;
        }
    }


    public static void showSplashAdActivity(Activity activity) {
        // Picks the landscape or portrait splash Activity; any exception, such as an undeclared
        // Activity, is logged and dropped.
        try {
            if (data != null) {
                if (isScreenLandscape(activity))
                    activity.startActivity(new Intent(activity, SplashAdActivityLand.class));
                else activity.startActivity(new Intent(activity, SplashAdActivity.class));
            }
        } catch (Exception ex) {
            Log.e("AD", "AdsHelper.showSplashAdActivity ERROR " + ex.getMessage());
        }
    }

    public static void showBannerAds(Activity context, LinearLayout ad_area, View.OnClickListener onClickListener, int gravity) {
        // gravity 1 puts the banner at the top, any other value at the bottom.
        BannerAdBuilder.build(context, ad_area, onClickListener, gravity);
    }

    public static void showNativeNotificationAd(Activity context) {
        // The object is not kept; it shows and removes itself.
        new BannerNotificationAd(context);

    }

    public static void showInterstitialAd(Activity context) {
        InterstitialAd interstitialAd = new InterstitialAd();
        if (isScreenLandscape(context))
            interstitialAd.showInterstitialAd(context, data.AT_INTERSTITIAL_LAND);
        else interstitialAd.showInterstitialAd(context, data.AT_INTERSTITIAL);
    }

    public static void showRewardVideoAd(Activity context, CompletionHandler<String> handler) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        if (isScreenLandscape(context)) rewardVideoAd.showVideoAd(context, data.AT_VIDEO_LAND, true, handler);
        else rewardVideoAd.showVideoAd(context, data.AT_VIDEO, false, handler);
    }

    // ----------------------------------------------- 小原生 ----------------------------------------------
    private static String getNativeTopOnPlacementID() {
        return data.AT_NATIVE;
    }

    /**
     * Removes every entry with the same id, duplicates included; Iterator.remove avoids a
     * ConcurrentModificationException during the loop.
     */
    private static void removeLittleNativeAd(LittleNativeAd littleNativeAd) {
        Iterator<LittleNativeAd> it = mLittleNativeList.iterator();
        while (it.hasNext()) {
            LittleNativeAd lna = it.next();
            if (lna.getOnlyId().equals(littleNativeAd.getOnlyId())) {
                it.remove();
            }
        }
    }

    /**
     * Returns the first match, or null for an unknown id, which makes each public call below do
     * nothing.
     */
    private static LittleNativeAd getLittleNativeAd(String order_id) {
        for (LittleNativeAd littleNativeAd : mLittleNativeList) {
            if (littleNativeAd.getOnlyId().equals(order_id))
                return littleNativeAd;
        }
        return null;
    }

    public static void createNaviteAd(Activity activity, String order_id, int left, int top) {
        // The constructor takes top before left, the reverse of this method's parameters;
        // updateNaviteAd swaps them the same way.
        LittleNativeAd littleNativeAd = new LittleNativeAd(activity, order_id, top, left);
        mLittleNativeList.add(littleNativeAd);
    }

    /**
     * Only an id already created by createNaviteAd loads; the load is posted to the UI thread.
     */
    public static void loadNaviteAd(Activity activity, String order_id) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    littleNativeAd.loadAd(getNativeTopOnPlacementID());
                }
            });
        }
    }

    public static void updateNaviteAd(String order_id, int left, int top) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.updateAdStyle(top, left);
        }
    }

    public static void setNaviteAdOnError(String order_id, CompletionHandler<String> handler) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.setOnErrorCallback(handler);
        }
    }

    public static void setNaviteAdOnDestory(String order_id, CompletionHandler<String> handler) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.setOnDestoryCallback(handler);
        }
    }

    public static void setNaviteAdOnLoad(String order_id, CompletionHandler<String> handler) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.setOnLoadCallback(handler);
        }
    }

    public static void nativeAdShow(String order_id) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.show();
        }
    }

    public static void nativeAdHide(String order_id) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            littleNativeAd.hide();
        }
    }

    public static void destoryNativeAd(String order_id) {
        LittleNativeAd littleNativeAd = getLittleNativeAd(order_id);
        if (null != littleNativeAd) {
            // Destroyed before it leaves the list, so a later call with the same id finds nothing.
            littleNativeAd.destroy();
            removeLittleNativeAd(littleNativeAd);
        }
    }

    public static boolean isScreenLandscape(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width greater than height counts as landscape, so a square display counts as portrait;
        // 2340 by 1080 is landscape.
        return dm.widthPixels > dm.heightPixels;
    }
}
