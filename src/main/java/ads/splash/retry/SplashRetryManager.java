/*
 * Keeps one SplashRetryLoader per ad unit id in a process-wide singleton and forwards load
 * failure, load success and show events to it. startRetry must run first for an id, because it
 * creates the loader and starts its config fetch. Events for ids without a loader, or with a null
 * or empty id, are dropped.
 */
package ads.splash.retry;

import com.tradplus.ads.open.splash.TPSplash;

import java.util.concurrent.ConcurrentHashMap;

public class SplashRetryManager {

    private static SplashRetryManager instance;
    /**
     * Keyed by ad unit id, entries are added only by startRetry and are never removed here.
     */
    private ConcurrentHashMap<String, SplashRetryLoader> loaders = new ConcurrentHashMap<>();

    private SplashRetryManager() {
    }

    public static synchronized SplashRetryManager getInstance() {

        if (instance == null) {
            synchronized (SplashRetryManager.class) {
                if (instance == null) {
                    instance = new SplashRetryManager();
                }
            }
        }
        return instance;
    }

    public void onLoadFailed(String adUnitId) {
        if (adUnitId == null || adUnitId.length() <= 0) {
            return;
        }
        SplashRetryLoader splashRetryLoader = loaders.get(adUnitId);
        if (splashRetryLoader == null) {
            return;
        }
        splashRetryLoader.onLoadFailed();
    }

    public void startRetry(String adUnitId, TPSplash splash) {
        if (adUnitId == null || adUnitId.length() <= 0) {
            return;
        }
        SplashRetryLoader splashRetryLoader = loaders.get(adUnitId);
        // Later calls for an id that is already registered are ignored, including any different
        // splash they pass.
        if (splashRetryLoader != null) {
            return;
        }
        splashRetryLoader = new SplashRetryLoader(adUnitId, splash);
        loaders.put(adUnitId, splashRetryLoader);
        splashRetryLoader.loadRetryConfig();
    }

    public void onLoadSucceeded(String adUnitId) {
        if (adUnitId == null || adUnitId.length() <= 0) {
            return;
        }
        SplashRetryLoader splashRetryLoader = loaders.get(adUnitId);
        if (splashRetryLoader == null) {
            return;
        }
        splashRetryLoader.onLoadSucceeded();
    }

    public void onAdShown(String adUnitId) {
        if (adUnitId == null || adUnitId.length() <= 0) {
            return;
        }
        SplashRetryLoader splashRetryLoader = loaders.get(adUnitId);
        if (splashRetryLoader == null) {
            return;
        }
        splashRetryLoader.onAdShown();
    }

}
