package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

/**
 * Stand-in for Xiaomi ads' interstitial listener.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onLoggingImpression();

    void onAdClicked();

    void onAdError(InterstitialAdError error);

    void onAdClosed();
}
