package com.applovin.mediation.nativeAds;

/**
 * Stand-in for the MAX SDK's binder: the layout of a native ad view and the ids of its parts.
 */
public class MaxNativeAdViewBinder {
    final int layoutResId;
    final int titleId;
    final int bodyId;
    final int advertiserId;
    final int iconId;
    final int callToActionId;
    final int mediaContentId;
    final int optionsContentId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutResId = b.layoutResId;
        titleId = b.titleId;
        bodyId = b.bodyId;
        advertiserId = b.advertiserId;
        iconId = b.iconId;
        callToActionId = b.callToActionId;
        mediaContentId = b.mediaContentId;
        optionsContentId = b.optionsContentId;
    }

    public static class Builder {
        private final int layoutResId;
        private int titleId, bodyId, advertiserId, iconId, callToActionId, mediaContentId, optionsContentId;

        public Builder(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public Builder setTitleTextViewId(int id) { titleId = id; return this; }
        public Builder setBodyTextViewId(int id) { bodyId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { advertiserId = id; return this; }
        public Builder setIconImageViewId(int id) { iconId = id; return this; }
        public Builder setCallToActionButtonId(int id) { callToActionId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { mediaContentId = id; return this; }
        public Builder setOptionsContentViewGroupId(int id) { optionsContentId = id; return this; }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
