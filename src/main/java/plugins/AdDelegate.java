/*
 * Ad plug-in contract: the do-prefixed methods and onNewIntent mirror application and activity
 * callbacks, init hands over the game's AdListener, and most of the rest ask the plug-in to show,
 * hide or prepare an ad.
 */
package plugins;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The ad plug-in that SdkManager creates from SdkConfig.ad_class_path.
 */
public interface AdDelegate {
    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, AdListener listener);

    void doPause();

    void doResume();

    void doStart();

    void doStop();

    void doRestart();

    void doDestroy();

    void onNewIntent(Intent intent);

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    void showInterstitial();

    void showVideo();

    /**
     * config is a JSON string; AdUtils.showBanner sends one holding the banner name and a boolean
     * flag.
     */
    void showBanner(String config);

    void startShow(String adFormat);

    void endShow(String adFormat);

    void gameExit();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void hideBanner(String config);

    void showIconAd(String config);

    void hideFloatIcon();

    void showFloatIcon(int x, int y);

    void initNativeBanner();

    void initNativeInterstitial();

    void showFullScreenVideo();

    void showNativeMoreGame();
}
