package com.anythink.core.api;

/**
 * Stand-in for AnyThink's SDK entry: its version name.
 */
public class ATSDK {
    public static String getSDKVersionName() {
        return "stand-in";
    }
}
