package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Xiaomi ads' (columbus) SDK entry: keeps the consent flag and the app id and secret
 * it is initialized with. No network. The ads' loads succeed unless a test sets failLoads; their
 * results arrive on the main thread.
 */
public class AdGlobalSdk {
    public static final int API_VERSION = 1;
    public static Boolean gdprConsent;
    public static String appId;
    public static String appSecret;

    /** Set only by tests: every later ad load reports an error. */
    public static boolean failLoads;

    public static void initialize(Context context, String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStaging(boolean on) {
    }

    public static void setGDPRConsent(Boolean consent) {
        gdprConsent = consent;
    }

    /** Load results reach the app on the main thread, as from the SDK. */
    public static void onMainThread(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
