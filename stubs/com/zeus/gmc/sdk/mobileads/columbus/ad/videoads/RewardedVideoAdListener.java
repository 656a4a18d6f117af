package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

/**
 * Stand-in for Xiaomi ads' rewarded video listener.
 */
public interface RewardedVideoAdListener {
    void onAdLoaded();

    void onLoggingImpression();

    void onAdClicked();

    void onRewardedVideoCompleted();

    void onError(NativeAdError error);

    void onAdClosed();
}
