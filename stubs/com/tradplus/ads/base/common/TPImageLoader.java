package com.tradplus.ads.base.common;

import android.widget.ImageView;

/**
 * Stand-in for TradPlus's image loader. No network: the image view is left as it is.
 */
public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
    }
}
