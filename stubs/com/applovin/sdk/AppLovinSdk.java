package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the MAX SDK's entry class: one instance per process; it reports initialized once
 * its initialization has run. No network.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
