package com.tradplus.ads.base;

/**
 * Stand-in for TradPlus's SDK info.
 */
public class TradPlus {
    public static String getTradPlusVersion() {
        return "stand-in";
    }
}
