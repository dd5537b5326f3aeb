/*
 * Holds the ad unit ids for every ad format and orientation in public fields that the ad loaders
 * read; the no-argument constructor keeps the built-in defaults.
 */
package com.calsanex.libs.gromoread;

class AdsData {
    public String AT_BANNER = "AD_UNIT_ID_1";
    public String AT_NBANNER = "";
    public String AT_SPLASH = "AD_UNIT_ID_2";
    public String AT_SPLASH_LAND = "AD_UNIT_ID_3";
    public String AT_INTERSTITIAL = "AD_UNIT_ID_4";
    public String AT_INTERSTITIAL_LAND = "AD_UNIT_ID_4";
    public String AT_VIDEO = "AD_UNIT_ID_5";
    public String AT_VIDEO_LAND = "AD_UNIT_ID_6";
    public String AT_NATIVE = "AD_UNIT_ID_3";

    public AdsData() {

    }

    /**
     * Arguments come in a different order from the fields, interstitial before splash; AT_NBANNER
     * is not among them and keeps its default.
     */
    public AdsData(String at_banner, String at_interstitial, String at_interstitial_land, String at_splash, String at_splash_land, String at_video, String at_video_land,String at_native) {
        AT_BANNER = at_banner;
        AT_INTERSTITIAL = at_interstitial;
        AT_INTERSTITIAL_LAND = at_interstitial_land;
        AT_SPLASH = at_splash;
        AT_SPLASH_LAND = at_splash_land;
        AT_VIDEO = at_video;
        AT_VIDEO_LAND = at_video_land;
        AT_NATIVE = at_native;
    }
}
