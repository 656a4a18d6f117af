package com.zeus.gmc.sdk.mobileads.columbus.util;

import android.content.Context;

/**
 * Stand-in for Xiaomi ads' device utilities: the region is the country of the app's locale.
 */
public class AndroidUtils {
    public static String getRegion(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
