package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for AnyThink's (TopOn) SDK entry: init keeps the app id and key it is given; its
 * version name. No network.
 */
public class ATSDK {
    public static String appId;
    public static String appKey;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
