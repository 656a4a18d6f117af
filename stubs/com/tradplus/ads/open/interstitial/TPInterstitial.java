package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

/**
 * Stand-in for TradPlus's interstitial. A load succeeds unless TradPlusSdk.failLoads is set; a
 * show reports the impression and the close.
 */
public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private TPAdInfo info;

    public TPInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadCallback(boolean on) {
    }

    public void loadAd() {
        if (TradPlusSdk.failLoads) {
            listener.onAdFailed(new TPAdError());
            return;
        }
        info = new TPAdInfo(adUnitId, TradPlusSdk.ecpm);
        listener.onAdLoaded(info);
    }

    public boolean isReady() {
        return info != null;
    }

    /**
     * Impression and close come at once with nothing shown, unlike TradPlus, which closes only
     * when the user dismisses it.
     */
    public void showAd(Activity activity, String sceneId) {
        TPAdInfo shown = info;
        info = null;
        listener.onAdImpression(shown);
        listener.onAdClosed(shown);
    }

    public void onDestroy() {
        info = null;
    }
}
