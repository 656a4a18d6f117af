package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

/**
 * Stand-in for Xiaomi ads' native (and rewarded) ad error.
 */
public class NativeAdError {
    private final int errorCode;

    public NativeAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
