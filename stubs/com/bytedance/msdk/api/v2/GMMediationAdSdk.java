package com.bytedance.msdk.api.v2;

import android.content.Context;

/**
 * Stand-in for the ad mediation service's entry point (the service is not served here). It keeps
 * the config it was started with; until then every ad load fails.
 */
public class GMMediationAdSdk {
    private static GMAdConfig adConfig;

    public static void initialize(Context context, GMAdConfig config) {
        adConfig = config;
    }

    public static GMAdConfig getAdConfig() {
        return adConfig;
    }
}
