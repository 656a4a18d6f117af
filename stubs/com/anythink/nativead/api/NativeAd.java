package com.anythink.nativead.api;

import android.view.View;

/**
 * Stand-in for AnyThink's native ad: rendering puts the app's content view into the container.
 */
public class NativeAd {
    public void renderAdContainer(ATNativeAdView container, View contentView) {
        container.addView(contentView);
    }

    public void prepare(ATNativeAdView container, ATNativePrepareInfo info) {
    }
}
