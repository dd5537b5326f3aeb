/*
 * Callback pair that reports whether one banner load succeeded or failed.
 */
package com.calsanex.libs.gromoread;

/**
 * Told by a BannerAd whether its load succeeded.
 */
public interface BannerLaodCall {
    void loadOk(BaseBannerAd bannerAd);

    void loadErr(BaseBannerAd bannerAd);
}
