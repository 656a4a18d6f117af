package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;

/**
 * Stand-in for Xiaomi's ad SDK entry (AdGlobalSdk): keeps the consent flag and the app id and
 * secret it is initialized with. No network.
 */
public class AdGlobalSdk {
    public static final int API_VERSION = 1;
    public static Boolean gdprConsent;
    public static String appId;
    public static String appSecret;

    public static void setGDPRConsent(Boolean consent) {
        gdprConsent = consent;
    }

    public static void initialize(Context context, String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
