package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for the MAX SDK's app-open ad: it loads and shows as FullScreenStandIn says, and destroy
 * drops a loaded ad. No network.
 */
public class MaxAppOpenAd extends FullScreenStandIn {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        showAd(null, null);
    }

    public void destroy() {
        ad = null;
    }
}
