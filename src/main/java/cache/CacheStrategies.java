package cache;

/**
 * Disk cache choices handed to the image loader.
 */
public enum CacheStrategies {
    DEFAULT
}
