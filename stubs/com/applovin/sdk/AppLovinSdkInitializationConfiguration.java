package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the MAX SDK's initialization configuration: the SDK key and mediation provider.
 */
public class AppLovinSdkInitializationConfiguration {
    /**
     * Only the SDK key and mediation provider are kept here; the MAX SDK's configuration carries
     * more, such as ad unit ids.
     */
    public final String sdkKey;
    public final String mediationProvider;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        sdkKey = builder.sdkKey;
        mediationProvider = builder.mediationProvider;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String provider) {
            mediationProvider = provider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
