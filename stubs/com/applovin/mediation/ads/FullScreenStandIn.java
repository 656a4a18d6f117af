package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAd;

/**
 * Stand-in helper, not a MAX SDK class: what the full-screen ad stand-ins share. A load answers on
 * the main looper: loaded (ready), or failed when StandInAd.failLoads is set. A show of a ready ad
 * fires displayed, revenue, onShown's extra (the reward) and hidden, and uses the ad up. No network.
 */
abstract class FullScreenStandIn {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    MaxAd ad;

    FullScreenStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void onShown(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (StandInAd.failLoads) {
                listener.onAdLoadFailed(adUnitId, StandInAd.loadError());
            } else {
                ad = new StandInAd(adUnitId, format);
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd(String placement, Activity activity) {
        MaxAd shown = ad;
        if (shown == null) return;
        ad = null;
        main.post(() -> {
            listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            onShown(shown);
            listener.onAdHidden(shown);
        });
    }
}
