package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for Glide's request options: the cache option answers with the request it was set on
 * (nothing is cached).
 */
public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    @SuppressWarnings("unchecked")
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return (T) this;
    }
}
