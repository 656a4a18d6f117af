package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInAd;

/**
 * Stand-in for the MAX SDK's banner view. A load answers on the main looper: loaded, displayed and
 * revenue, or failed when StandInAd.failLoads is set. Auto refresh is only a flag here. No network.
 */
public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * The key and value are dropped in this stub, unlike the MAX SDK, whose view keeps extra
     * parameters for its ad loads.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null && revenueListener == null) return;
            if (StandInAd.failLoads) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAd.loadError());
                return;
            }
            MaxAd ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    /**
     * Only the listeners are dropped here; the MAX SDK's destroy also stops the view's loads and
     * releases its ad.
     */
    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
