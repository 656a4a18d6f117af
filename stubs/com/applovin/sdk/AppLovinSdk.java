package com.applovin.sdk;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the MAX SDK's entry class: one instance per process; it reports initialized once
 * its initialization has run, and its configuration gives the device locale's country. No network.
 */
public class AppLovinSdk {
    // The stand-in's version, 13.0.0, in the SDK's numbering.
    public static final int VERSION_CODE = 13000000;

    private static AppLovinSdk instance;

    private Context applicationContext;

    boolean initialized;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        if (instance.applicationContext == null && context != null) {
            instance.applicationContext = context.getApplicationContext();
        }
        return instance;
    }

    /** The app's context, given to getInstance; the stand-in adapter base hands it to adapters. */
    public Context getApplicationContext() {
        return applicationContext;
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
