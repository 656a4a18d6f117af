package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for AnyThink's native ad view parts; the stand-in NativeAd does not track clicks.
 */
public class ATNativePrepareInfo {
    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setCtaView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setParentView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setClickViewList(List<View> views) {
    }
}
