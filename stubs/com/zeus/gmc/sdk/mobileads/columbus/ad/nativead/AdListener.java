package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

/**
 * Stand-in for Xiaomi ads' native ad listener.
 */
public interface AdListener {
    void onAdLoaded(NativeAd ad);

    void onLoggingImpression(NativeAd ad);

    void onAdClicked(NativeAd ad);

    void onAdError(NativeAdError error);
}
