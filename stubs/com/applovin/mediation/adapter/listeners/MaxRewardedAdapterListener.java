package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * Stand-in for the MAX SDK's rewarded adapter listener: how an adapter reports back to MAX.
 */
public interface MaxRewardedAdapterListener {
    void onRewardedAdLoaded();
    void onRewardedAdLoaded(Bundle extraInfo);
    void onRewardedAdLoadFailed(MaxAdapterError error);
    void onRewardedAdDisplayed();
    void onRewardedAdDisplayed(Bundle extraInfo);
    void onRewardedAdDisplayFailed(MaxAdapterError error);
    void onRewardedAdDisplayFailed(MaxAdapterError error, Bundle extraInfo);
    void onRewardedAdClicked();
    void onRewardedAdClicked(Bundle extraInfo);
    void onRewardedAdHidden();
    void onRewardedAdHidden(Bundle extraInfo);
    void onUserRewarded(MaxReward reward);
    void onUserRewarded(MaxReward reward, Bundle extraInfo);
}
