package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAd;

/**
 * Stand-in for the MAX SDK's native ad loader. A load answers on the main looper with the view it
 * was given, or fails when StandInAd.failLoads is set; the revenue is reported when that view is
 * first on screen. No network.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        main.post(() -> {
            if (StandInAd.failLoads) {
                listener.onNativeAdLoadFailed(adUnitId, StandInAd.loadError());
                return;
            }
            MaxAd ad = new StandInAd(adUnitId, MaxAdFormat.NATIVE);
            view.onShown = () -> {
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            };
            listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy(MaxAd ad) {
    }
}
