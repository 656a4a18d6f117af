package com.bumptech.glide;

import android.widget.ImageView;

/**
 * Stand-in for the image loader's request builder under its obfuscated name: it puts the
 * requested drawable resource into the target ImageView.
 */
public class k_2 extends BaseRequestOptions {
    final RequestManager manager;
    Integer resourceId;

    k_2(RequestManager manager) {
        this.manager = manager;
    }

    public k_2 v0(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public ImageView t0(ImageView view) {
        if (resourceId != null) {
            view.setImageResource(resourceId);
        }
        return view;
    }
}
