package com.singular.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Singular attribution SDK. It sends nothing: what it is sent is kept in sent, in
 * order. Its handlers get only what is handed in through attributionReceived and linkResolved.
 */
public class Singular {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    public static SingularConfig config;

    private static void record(String call) {
        sent.add(call);
        System.out.println("[Singular] " + call);
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        record("init " + singularConfig.apiKey + " oaid=" + singularConfig.oaidCollection);
        return true;
    }

    public static void setCustomUserId(String userId) {
        record("setCustomUserId " + userId);
    }

    public static void adRevenue(SingularAdData data) {
        record("adRevenue " + data.adPlatform + " " + data.currency + " " + data.revenue);
    }

    public static void customRevenue(String eventName, String currency, double amount, Object purchase) {
        record("customRevenue " + eventName + " " + currency + " " + amount + " " + purchase);
    }

    /** Hands attribution data to the handler that init was given, if any. */
    public static void attributionReceived(Map<String, Object> attribution) {
        if (config != null && config.attributionHandler != null) {
            config.attributionHandler.onSingularDeviceAttributionReceived(attribution);
        }
    }

    /** Hands a resolved deep link to the link handler that init was given, if any. */
    public static void linkResolved(String deeplink) {
        if (config != null && config.linkHandler != null) {
            config.linkHandler.onResolved(new SingularLinkParams(deeplink));
        }
    }
}
