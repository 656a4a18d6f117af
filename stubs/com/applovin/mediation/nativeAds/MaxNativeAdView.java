package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the MAX SDK's native ad view: its main view is the binder's layout, inflated inside
 * it. Once it is on screen it tells its loader, which reports the impression's revenue.
 */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    Runnable onShown;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        this.binder = binder;
        LayoutInflater.from(activity).inflate(binder.layoutResId, this, true);
    }

    public View getMainView() {
        return getChildAt(0);
    }

    public TextView getTitleTextView() {
        return findViewById(binder.titleId);
    }

    public TextView getAdvertiserTextView() {
        return findViewById(binder.advertiserId);
    }

    public TextView getBodyTextView() {
        return findViewById(binder.bodyId);
    }

    public Button getCallToActionButton() {
        return findViewById(binder.callToActionId);
    }

    public ImageView getIconImageView() {
        return findViewById(binder.iconId);
    }

    public ViewGroup getMediaContentViewGroup() {
        return findViewById(binder.mediaContentId);
    }

    public ViewGroup getOptionsContentViewGroup() {
        return findViewById(binder.optionsContentId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hook is cleared before it runs, so only the first attach after a load reports
        // revenue; the MAX SDK reports it from its own impression tracking instead.
        Runnable shown = onShown;
        onShown = null;
        if (shown != null) shown.run();
    }
}
