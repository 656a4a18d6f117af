package ads;

import ads.applovin.NativeAdManager;

/**
 * A float icon ad: a native ad placed over the game where its config says.
 */
public class FloatIconAd {
    private final NativeAdManager nativeAd = new NativeAdManager();

    /**
     * The config is NativeAdManager's position JSON (design size and side margins).
     */
    public void show(String config) {
        nativeAd.parseConfig(config);
    }
}
