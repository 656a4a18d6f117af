package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for Glide's request options; each option answers with the request it was set on.
 */
public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    DiskCacheStrategy diskCacheStrategy;

    @SuppressWarnings("unchecked")
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }
}
