package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the MAX SDK's entry class: one instance per process; it reports initialized once
 * its initialization has run. No network.
 */
public class AppLovinSdk {
    // The stand-in's version, 13.0.0, in the SDK's numbering.
    public static final int VERSION_CODE = 13000000;

    private static AppLovinSdk instance;

    private Context applicationContext;

    boolean initialized;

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
}
