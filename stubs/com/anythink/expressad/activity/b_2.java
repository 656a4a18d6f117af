package com.anythink.expressad.activity;

import android.view.WindowManager;

/**
 * Stand-in for the ad network's window helper under the obfuscated name the SDK calls: sets the
 * display cutout mode it is given.
 */
public class b_2 {
    public static void a(WindowManager.LayoutParams lp, int cutoutMode) {
        lp.layoutInDisplayCutoutMode = cutoutMode;
    }
}
