package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

/**
 * Stand-in for Xiaomi ads' banner view (named by the adapter, not used).
 */
public class BannerAdView {
}
