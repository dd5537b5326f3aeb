/*
 * The builder fills one GMAdConfig and build() returns that same object, so later setter calls
 * still change it.
 */
package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the ad mediation service's start-up config (the service is not served here).
 */
public class GMAdConfig {
    private String appId;
    private String appName;
    private GMPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
