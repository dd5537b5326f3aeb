package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation service's video options (the service is not served here): it
 * keeps what the builder is given.
 */
public class TTVideoOption {
    private boolean muted;
    private float admobAppVolume;

    @Override
    public String toString() {
        return "TTVideoOption{muted=" + muted + ", volume=" + admobAppVolume + "}";
    }

    public static class Builder {
        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            option.admobAppVolume = volume;
            return this;
        }

        public TTVideoOption build() {
            return option;
        }
    }
}
