package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;

/**
 * Stand-in for Xiaomi ads' media view of a native ad (empty: no creative here). The two-argument
 * constructor lets layouts name it.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
    }
}
