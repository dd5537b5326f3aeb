package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ad mediation service's reward (the service is not served here): the user has
 * earned it.
 */
public class RewardItem {
}
