package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Xiaomi ads' (columbus) SDK entry. No network. The ads' loads succeed unless a test
 * sets failLoads; their results arrive on the main thread.
 */
public class AdGlobalSdk {
    /** Set only by tests: every later ad load reports an error. */
    public static boolean failLoads;

    public static void initialize(Context context, String appId, String appSecret) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStaging(boolean on) {
    }

    public static void setGDPRConsent(Boolean consent) {
    }

    /** Load results reach the app on the main thread, as from the SDK. */
    public static void onMainThread(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
