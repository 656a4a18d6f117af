package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for TradPlus's native ad assets. No creative here: every asset is absent.
 */
public class TPNativeAdView {
    public Drawable getAdChoiceImage() {
        return null;
    }

    public String getAdChoiceUrl() {
        return null;
    }

    public Object getAdChoiceView() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Drawable getIconImage() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
