package com.bumptech.glide;

/**
 * Stand-in for the image loader's request options, the type its cache option returns.
 */
public class BaseRequestOptions {
    Object cacheStrategy;

    public BaseRequestOptions g(Object strategy) {
        cacheStrategy = strategy;
        return this;
    }
}
