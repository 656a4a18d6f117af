package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;

/**
 * Stand-in for TradPlus's native ad. A load succeeds unless TradPlusSdk.failLoads is set; a show
 * puts the renderer's layout into the container (unless it is in one already) and reports the
 * impression.
 */
public class TPNative {
    private final String adUnitId;
    private NativeAdListener listener;
    private TPAdInfo info;
    private TPCustomNativeAd nativeAd;

    public TPNative(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadCallback(boolean on) {
    }

    public void loadAd() {
        if (TradPlusSdk.failLoads) {
            listener.onAdLoadFailed(new TPAdError());
            return;
        }
        info = new TPAdInfo(adUnitId, TradPlusSdk.ecpm);
        nativeAd = new TPCustomNativeAd(this, info);
        listener.onAdLoaded(info, new TPBaseAd());
    }

    public boolean isReady() {
        return info != null;
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Only the app's layout is added, with no ad content bound to its views, unlike TradPlus,
     * which fills in the ad's title, images and other assets.
     */
    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        TPAdInfo shown = info;
        info = null;
        ViewGroup layout = render.createAdLayoutView();
        if (layout.getParent() == null) {
            container.addView(layout);
        }
        listener.onAdImpression(shown);
    }

    public void onDestroy() {
        info = null;
    }
}
