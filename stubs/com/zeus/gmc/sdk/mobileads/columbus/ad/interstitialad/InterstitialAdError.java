package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

/**
 * Stand-in for Xiaomi ads' interstitial error.
 */
public class InterstitialAdError {
    private final int errorCode;

    public InterstitialAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
