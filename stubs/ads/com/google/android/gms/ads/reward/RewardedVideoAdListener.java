package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's rewarded video callbacks that the app implements.
 */
public interface RewardedVideoAdListener {

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewarded(RewardItem reward);

    void onRewardedVideoStarted();
}
