package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;

/**
 * Stand-in for Xiaomi ads' ad-choices badge of a native ad (empty: no creative here).
 */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
