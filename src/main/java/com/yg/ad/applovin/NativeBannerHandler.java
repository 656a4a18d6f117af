/*
 * Loads a MAX native ad into a bound layout and shows it as the bottom banner strip. init must run
 * first: it creates the loader, sends revenue to ApplovinAd.onAdRevenuePaid and installs the
 * listener that swaps in each loaded ad. preload then starts a request, and hide clears the
 * container.
 */
package com.yg.ad.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads.applovin.AdapterLoader;
import ads.applovin.ResourceIds;
import ads.applovin.ViewIds;

/**
 * The native banner in ApplovinAd's middle layer: a MAX native ad shown as a 320x50 strip at the
 * bottom centre. preload loads one and shows it once loaded; hide takes it away.
 */
public class NativeBannerHandler {
    private Activity activity;
    private RelativeLayout container;
    private MaxNativeAdLoader loader;
    private MaxAd loadedAd;
    /**
     * True while a request is pending; it is cleared on success and on failure alike, so a failed
     * load allows another preload.
     */
    private boolean loading;

    public void init(ApplovinAd applovinAd, Activity activity, String adUnitId, RelativeLayout container, boolean preload) {
        this.activity = activity;
        this.container = container;
        loader = new MaxNativeAdLoader(adUnitId, activity);
        loader.setRevenueListener(applovinAd::onAdRevenuePaid);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                loading = false;
                // Destroys the previous ad before holding the new one, so at most one loaded ad is
                // kept.
                if (loadedAd != null) loader.destroy(loadedAd);
                loadedAd = ad;
                // Empties the container first, which also drops any other views placed in it.
                container.removeAllViews();
                container.addView(adView, AdapterLoader.bannerParams(activity));
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                loading = false;
            }
        });
        if (preload) preload();
    }

    public void preload() {
        // A call made while a request is pending is dropped, not queued.
        if (loading) return;
        loading = true;
        loader.loadAd(new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(ResourceIds.nativeInline)
                .setTitleTextViewId(ViewIds.title).setBodyTextViewId(ViewIds.body).setIconImageViewId(ViewIds.icon)
                .setCallToActionButtonId(ViewIds.callToAction).build(), activity));
    }

    public void hide() {
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
    }
}
