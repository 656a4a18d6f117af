package com.anythink.core.api;

/**
 * Stand-in for AnyThink's device utilities. The advertising id (GAID) is the one a test or the
 * example gives in gaid; none by default, as on a device without one.
 */
public class ATDeviceUtils {
    public static String gaid;

    public static String getGaid() {
        return gaid;
    }
}
