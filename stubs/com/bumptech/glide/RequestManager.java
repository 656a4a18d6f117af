package com.bumptech.glide;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's request manager: starts a request for a drawable resource.
 */
public class RequestManager {
    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }
}
