package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

/**
 * Stand-in for TradPlus's banner view (empty: no creative here). A load succeeds unless
 * TradPlusSdk.failLoads is set; showAd reports the impression.
 */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private TPAdInfo info;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAutoDestroy(boolean on) {
    }

    public void closeAutoShow() {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Listeners run at once on the calling thread, unlike TradPlus, which loads over the network
     * and reports later.
     */
    public void loadAd(String adUnitId) {
        if (TradPlusSdk.failLoads) {
            listener.onAdLoadFailed(new TPAdError());
            return;
        }
        info = new TPAdInfo(adUnitId, TradPlusSdk.ecpm);
        listener.onAdLoaded(info);
    }

    public boolean isReady() {
        return info != null;
    }

    public void showAd() {
        TPAdInfo shown = info;
        info = null;
        listener.onAdImpression(shown);
    }

    public void onDestroy() {
        info = null;
    }
}
