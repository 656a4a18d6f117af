package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's disk cache choices (the stand-in caches nothing).
 */
public abstract class DiskCacheStrategy {
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {
    };
}
