package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

/**
 * Stand-in for Xiaomi ads' interstitial. A load succeeds unless AdGlobalSdk.failLoads is set; a
 * show (registerViewForInteraction) logs the impression and closes.
 */
public class InterstitialAd {
    private final String tagId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String tagId) {
        this.tagId = tagId;
    }

    public String getAdTagId() {
        return tagId;
    }

    public void setAdEventListener(InterstitialAdListener listener) {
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
                listener.onAdError(new InterstitialAdError(-1));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /**
     * Impression and close come at once, nothing shown; the real SDK displays the ad until the
     * user closes it.
     */
    public void registerViewForInteraction() {
        loaded = false;
        listener.onLoggingImpression();
        listener.onAdClosed();
    }
}
