package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

/**
 * Stand-in for Xiaomi ads' banner size.
 */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
