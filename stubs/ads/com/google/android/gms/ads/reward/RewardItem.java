package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's reward, handed to onRewarded; the app reads nothing from it.
 */
public interface RewardItem {
}
