/*
 * The builder writes into one shared AdSlot and build() hands back that same object, so setter
 * calls after build() still change it; adCount starts at 1.
 */
package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation service's ad request (the service is not served here): it keeps
 * what the builder is given.
 */
public class AdSlot {
    private int imageWidth;
    private int imageHeight;
    private int adStyleType;
    private int bannerSize;
    private int adCount = 1;
    private int orientation;
    private String userID;
    private TTVideoOption videoOption;

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    @Override
    public String toString() {
        return "AdSlot{image=" + imageWidth + "x" + imageHeight + ", style=" + adStyleType + ", bannerSize=" + bannerSize
                + ", count=" + adCount + ", orientation=" + orientation + ", user=" + userID + ", video=" + videoOption + "}";
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.videoOption = videoOption;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
