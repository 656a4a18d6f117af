package com.applovin.sdk;

/**
 * Stand-in for the MAX SDK's configuration after initialization.
 */
public interface AppLovinSdkConfiguration {
    String getCountryCode();
}
