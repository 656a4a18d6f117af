package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's rewarded ad listener.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
