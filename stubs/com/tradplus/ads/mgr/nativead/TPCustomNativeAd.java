package com.tradplus.ads.mgr.nativead;

import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

/**
 * Stand-in for TradPlus's loaded native ad of a TPNative; showing it shows its TPNative.
 */
public class TPCustomNativeAd {
    private final TPNative nativeAd;
    private final TPNativeAdView adView;

    public TPCustomNativeAd(TPNative nativeAd, TPAdInfo info) {
        this.nativeAd = nativeAd;
        // Built from ad info alone; in TradPlus it carries the creative's assets.
        adView = new TPNativeAdView(info);
    }

    public TPNativeAdView getNativeAdView() {
        return adView;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        nativeAd.showAd(container, render, sceneId);
    }
}
