package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

/**
 * Stand-in for Xiaomi ads' rewarded video. A load succeeds unless AdGlobalSdk.failLoads is set; a
 * show logs the impression, completes the video (the reward) and closes.
 */
public class RewardedVideoAd {
    private final String tagId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String tagId) {
        this.tagId = tagId;
    }

    public String getAdTagId() {
        return tagId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setBid(String bid) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        AdGlobalSdk.onMainThread(() -> {
            if (AdGlobalSdk.failLoads) {
                listener.onError(new NativeAdError(-1));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show() {
        loaded = false;
        listener.onLoggingImpression();
        listener.onRewardedVideoCompleted();
        listener.onAdClosed();
    }
}
