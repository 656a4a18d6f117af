package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the MAX SDK's native ad view: the binder's layout, inflated. Once it is on screen
 * it tells its loader, which reports the impression's revenue.
 */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    Runnable onShown;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        this.binder = binder;
        LayoutInflater.from(activity).inflate(binder.layoutResId, this, true);
    }

    public Button getCallToActionButton() {
        return findViewById(binder.callToActionId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Runnable shown = onShown;
        onShown = null;
        if (shown != null) shown.run();
    }
}
