package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInAd;

/**
 * Stand-in for the MAX SDK's rewarded ad; getInstance gives a fresh one. It loads and shows as
 * FullScreenStandIn says, and a show grants the reward before hidden (unless
 * StandInAd.closedEarly). No network.
 */
public class MaxRewardedAd extends FullScreenStandIn {
    private MaxRewardedAdListener rewardedListener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        this.rewardedListener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        if (!StandInAd.closedEarly) {
            rewardedListener.onUserRewarded(ad, new MaxReward() {
            });
        }
    }
}
