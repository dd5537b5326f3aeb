/*
 * Holds the ad object of one banner load and frees it on destroy; dip2px reuses BannerAdBuilder's
 * conversion.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;

import com.bytedance.msdk.api.banner.TTBannerViewAd;

/**
 * A banner load attempt as BannerAdBuilder keeps it: it can be destroyed, which releases its ad
 * object.
 */
public abstract class BaseBannerAd {
    TTBannerViewAd mTTBannerViewAd;

    public void destroy() {
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
            // Clearing the field makes a repeated destroy do nothing.
            mTTBannerViewAd = null;
        }
    }

    int dip2px(float dpValue, Activity activity) {
        return BannerAdBuilder.dip2px(dpValue, activity);
    }
}
