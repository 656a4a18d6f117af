package com.tradplus.ads.base.bean;

import android.view.View;

/**
 * Stand-in for TradPlus's loaded native ad; it has no prerendered view.
 */
public class TPBaseAd {
    public View getRenderView() {
        return null;
    }
}
