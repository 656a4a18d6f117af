package com.tradplus.ads.open;

import android.content.Context;

/**
 * Stand-in for TradPlus's SDK entry. No network. Ads load unless a test sets failLoads; a loaded
 * ad's price (TPAdInfo.ecpm) and source network are the ecpm and adSource a test or the example
 * gives here.
 */
public class TradPlusSdk {
    /** Set only by tests: every later ad load fails. */
    public static boolean failLoads;

    /** The price of the next loaded ads, as TradPlus reports it (a decimal string). */
    public static String ecpm;

    /** The network that fills the next loaded ads (TPAdInfo.adSourceName and adSourceId). */
    public static String adSource;

    private static TradPlusInitListener initListener;

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    public static void setGDPRDataCollection(Context context, int level) {
    }

    public static void setCCPADoNotSell(Context context, boolean canSell) {
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean restricted) {
    }

    public interface TradPlusInitListener {
        void onInitSuccess();
    }
}
