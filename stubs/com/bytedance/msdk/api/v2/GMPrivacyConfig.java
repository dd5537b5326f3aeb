package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the ad mediation service's privacy config (the service is not served here): the
 * device data the service may use. Each is allowed unless a subclass refuses it.
 */
public class GMPrivacyConfig {
    public boolean canUseLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }
}
