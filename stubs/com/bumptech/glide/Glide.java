package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry class. It starts a request that loads a drawable resource into an
 * ImageView; no network, no cache.
 */
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
