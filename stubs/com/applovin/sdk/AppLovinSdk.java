package com.applovin.sdk;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the MAX SDK's entry class: one instance per process; it reports initialized once
 * its initialization has run, and its configuration gives the device locale's country. No network.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    boolean initialized;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return () -> Locale.getDefault().getCountry();
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initialized = true;
        listener.onSdkInitialized(getConfiguration());
    }
}
