/*
 * Statistics plug-in contract: setConfig gives the plug-in its config entry, the do-prefixed
 * methods and onNewIntent mirror application and activity callbacks, and the track and on methods
 * carry named events, some with a parameter map.
 */
package plugins;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import app.codes.AdEventCode;
import app.constants.AdFormat;

import com.yg.configs.StatisticsConfig;

import java.util.Map;

/**
 * A statistics plug-in that SdkManager creates from each StatisticsConfig path.
 */
public interface StatisticsPlugin {
    void setConfig(StatisticsConfig config);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context);

    void trackEvent(String eventName);

    void trackEventMap(String eventName, Map params);

    void onEvent(String eventName, Map params);

    /**
     * location carries an AdEventCode stage, such as AD_ID_REQUEST_FAIL.
     */
    void onAdEvent(AdFormat adType, AdEventCode location);

    void onNewIntent(Intent intent);

    void doResume();

    void doPause();

    void doStart();

    void doStop();

    void doRestart();

    void doDestroy();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();
}
