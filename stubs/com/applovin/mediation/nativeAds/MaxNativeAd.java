package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;

import java.util.List;

/**
 * Stand-in for the MAX SDK's native ad: the assets an adapter built, which subclasses bind to a
 * MaxNativeAdView.
 */
public class MaxNativeAd {
    private final Builder builder;

    public MaxNativeAd(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getAdvertiser() {
        return builder.advertiser;
    }

    public String getBody() {
        return builder.body;
    }

    public String getCallToAction() {
        return builder.callToAction;
    }

    public MaxNativeAdImage getIcon() {
        return builder.icon;
    }

    public View getMediaView() {
        return builder.mediaView;
    }

    public View getOptionsView() {
        return builder.optionsView;
    }

    public boolean prepareForInteraction(List<View> clickableViews, ViewGroup container) {
        return false;
    }

    public void prepareViewForInteraction(MaxNativeAdView view) {
    }

    /**
     * The ad format, icon view, main image, aspect ratio and star rating are stored but have no
     * getter in this stub, unlike the MAX SDK's native ad, which exposes them.
     */
    public static class Builder {
        MaxAdFormat adFormat;
        String title;
        String advertiser;
        String body;
        String callToAction;
        MaxNativeAdImage icon;
        View iconView;
        MaxNativeAdImage mainImage;
        View mediaView;
        View optionsView;
        float mediaContentAspectRatio;
        Double starRating;

        public Builder setAdFormat(MaxAdFormat adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setCallToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Builder setIcon(MaxNativeAdImage icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIconView(View iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setMainImage(MaxNativeAdImage mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setOptionsView(View optionsView) {
            this.optionsView = optionsView;
            return this;
        }

        public Builder setMediaContentAspectRatio(float ratio) {
            this.mediaContentAspectRatio = ratio;
            return this;
        }

        public Builder setStarRating(Double starRating) {
            this.starRating = starRating;
            return this;
        }
    }

    public static class MaxNativeAdImage {
        /**
         * The drawable is kept but not given back in this stub, unlike the MAX SDK's image, which
         * has getDrawable.
         */
        private final Drawable drawable;

        public MaxNativeAdImage(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
