package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for TradPlus's native ad assets, from what its load was given: the title is the ad unit
 * and the advertiser the network that filled it. No creative here: every other asset is absent.
 */
public class TPNativeAdView {
    private final TPAdInfo info;

    public TPNativeAdView(TPAdInfo info) {
        this.info = info;
    }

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
        return info.adSourceName;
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
        return info.tpAdUnitId;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
