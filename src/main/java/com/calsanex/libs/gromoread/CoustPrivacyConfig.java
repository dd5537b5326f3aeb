/*
 * Overrides three checks of GMPrivacyConfig to return false. Every other check keeps the base
 * class's answer.
 */
package com.calsanex.libs.gromoread;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * The privacy config initSdk gives the ad service when pc is false: no device data for it.
 */
public class CoustPrivacyConfig extends GMPrivacyConfig {
    @Override
    public boolean canUseLocation() {
        return false;
    }

    @Override
    public boolean canUsePhoneState() {
        return false;
    }

    @Override
    public boolean canUseWifiState() {
        return false;
    }
}
