package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the image loader's entry class under the obfuscated name the SDK calls. It starts a
 * request that loads a drawable resource into an ImageView; no network, no cache.
 */
public class b_2 {
    public static RequestManager u(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager t(Activity activity) {
        return new RequestManager(activity);
    }
}
