package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the image loader's request manager: starts a request for a drawable resource.
 */
public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public k_2 k() {
        return new k_2(this);
    }

    public k_2 p(Integer resourceId) {
        return k().v0(resourceId);
    }
}
