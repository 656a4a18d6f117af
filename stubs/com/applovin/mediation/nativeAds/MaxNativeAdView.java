package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the MAX SDK's native ad view. Its parts come from MAX's view binder, which the
 * adapters do not use; a view made here has none of them.
 */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public View getMainView() {
        return null;
    }

    public TextView getTitleTextView() {
        return null;
    }

    public TextView getAdvertiserTextView() {
        return null;
    }

    public TextView getBodyTextView() {
        return null;
    }

    public Button getCallToActionButton() {
        return null;
    }

    public ImageView getIconImageView() {
        return null;
    }

    public ViewGroup getMediaContentViewGroup() {
        return null;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return null;
    }
}
