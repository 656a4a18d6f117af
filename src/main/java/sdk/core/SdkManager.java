/*
 * Acts as the static hub of an Android game SDK: it builds one shared JSON configuration, creates
 * pay, statistics and ad plug-ins by reflection, and fans every lifecycle and analytics call out
 * to them. attachBaseContext must run first, because it loads the bundled configuration into both
 * config and sdkConfig and fills the plug-in maps. onApplicationCreate and initWithCallbacks read
 * that state; initWithCallbacks also stores the context that the UI helpers later cast to
 * Activity. initConfig then fetches remote settings and merges them into the same config object,
 * which the getters, interstitial pacing, rate prompt and splash screens read. Everything is held
 * in static fields, so all callers share one state per process.
 */
package sdk.core;

import support.AdUtils;
import support.AnimationCallback;
import support.OverlayView;
import support.RateView;
import support.ReviewHelper;
import support.ResourceStrings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.constants.AdFormat;
import app.constants.EmptyStringConstants;
import events.EventKind;
import app.constants.EventTable;
import app.codes.AdEventCode;

import ads.AdOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.yg.configs.PayConfig;
import com.yg.configs.SdkConfig;
import com.yg.configs.StatisticsConfig;
import com.yg.sdk.IPay;

import device.DeviceInfo;

import plugins.AdDelegate;
import plugins.AdInitCallback;
import plugins.AdListener;
import plugins.PayInitCallback;
import plugins.StatisticsPlugin;

import res.Drawables;
import res.Ids;
import res.Layouts;

import startup.StartupAction;

import storage.Prefs;

import tracking.AdCore;
import tracking.ConfigCallback;
import tracking.Reporter;
import tracking.Tracker;
import tracking.YwInit;

import util.HttpUtil;

import reporting.AdKind;
import reporting.LevelStatus;
import reporting.PlacementId;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller shares one set of plug-ins, counters and configuration.
 */
public abstract class SdkManager {

    /**
     * Pay plug-ins keyed by their configured name; attachBaseContext fills this map, and a second
     * entry with the same name replaces the first.
     */
    private static HashMap<String, IPay> payPlugins;

    /**
     * Statistics plug-ins keyed by configured name; most event methods below pass every event to
     * each entry here.
     */
    private static HashMap<String, StatisticsPlugin> statPlugins;

    /**
     * Ad plug-ins; attachBaseContext adds at most one, and only when the map is empty, keyed by
     * the value stored under adPluginKey.
     */
    public static HashMap<String, AdDelegate> adPlugins;

    /**
     * Accumulated across calls to attachBaseContext; contains() relies on the config class's
     * equals, so duplicates are dropped only when equals says they are equal.
     */
    private static List<StatisticsConfig> statisticsConfigs;

    /**
     * Same accumulation rule as statisticsConfigs, for pay entries.
     */
    private static List<PayConfig> payConfigs;

    /**
     * Null until initWithCallbacks stores the context it is given; many methods below cast it to
     * Activity, so they throw before that call or when it is given a non-Activity context.
     */
    private static Context appContext;

    public static Activity mainActivity;

    /**
     * Filled once in initWithCallbacks from the default display.
     */
    private static DisplayMetrics displayMetrics;

    public static long lastUpdateTime;

    public static String mainTag;

    public static boolean initEnabled;

    public static boolean inForeground;

    /**
     * Merged configuration. loadSdkConfig builds it from the bundled JSON, putDefaultConfig
     * overlays defaults, and remote and extra configuration are merged in later. The getters read
     * from this object.
     */
    private static JSONObject config;

    /**
     * Gson copy of config taken when loadSdkConfig runs. Later merges into config do not reach it;
     * only version and channel are written directly afterwards.
     */
    private static SdkConfig sdkConfig;

    /**
     * Compared against countLimit and reset to 0 by checkInterstitial; no method here increments
     * it.
     */
    public static int sessionAdCount;

    /**
     * Compared against intervalLimit and reset to 0 by checkInterstitial.
     */
    public static int intervalAdCount;

    /**
     * 0 means not yet read. checkInterstitial loads it from config lazily, and only when the key
     * exists.
     */
    public static int intervalLimit;

    public static int pendingCount;

    /**
     * 0 means not yet read; checkInterstitial loads it without a key check, so a missing key
     * becomes -1 and is never read again.
     */
    public static int countLimit;

    /**
     * 0 means not yet read, or read as zero; while it stays 0 checkInterstitial applies no count
     * or interval caps.
     */
    public static int frequencyLimit;

    public static String prefixText;

    public static String unusedText;

    public static String appId;

    public static String targetName;

    public static String sessionId;

    public static String extraInfo;

    public static Object adLoaderCache;

    public static boolean adShowing;

    public static boolean bannerEnabled;

    public static boolean interstitialEnabled;

    public static boolean isVideoPending;

    public static String pendingAdName;

    /**
     * Optional overlay that initWithCallbacks and getConfigJson merge into config when it is
     * non-null.
     */
    public static JSONObject extraConfig;

    /**
     * Starts true and is cleared by loadSdkConfig when the locale country is outside
     * euCountryCodes; no method here sets it back to true.
     */
    public static boolean personalizedAdsAllowed;

    public static int ramCache;

    public static int defaultTimeout;

    public static AtomicBoolean adLoadedFlag;

    public static AtomicBoolean purchaseFlag;

    public static AtomicBoolean rewardFlag;

    public static AtomicBoolean splashShownFlag;

    public static AtomicBoolean bannerShownFlag;

    public static AtomicBoolean videoLoadedFlag;

    public static AtomicBoolean resumedFlag;

    public static AtomicBoolean startedFlag;

    public static AtomicBoolean stoppedFlag;

    public static AtomicBoolean nativeShownFlag;

    public static AtomicBoolean levelStartFlag;

    public static AtomicBoolean levelEndFlag;

    public static AtomicBoolean rateShownFlag;

    public static AtomicBoolean gameExitFlag;

    public static AtomicBoolean configReadyFlag;

    public static AtomicBoolean initDoneFlag;

    public static boolean trackingEnabled;

    private static String appIdPrefix;

    /**
     * Immutable set of two-letter country codes, compared against the default locale's country in
     * isEuCountry.
     */
    private static final Set euCountryCodes;

    private static int initRetryCount;

    private static RelativeLayout bannerLayout;

    private static RelativeLayout interstitialLayout;

    public static boolean adDebugEnabled;

    // Set by the ad plug-in once its SDKs may start; statistics plug-ins wait for it.
    public static boolean consentFlag;

    /**
     * Written by showVideoAd (always true) and showVideoWithFlag (caller's value) just before
     * plug-ins are asked to show a video.
     */
    public static boolean rewardVideoReady;

    // Whether the ad plug-in may show its float icon; the plug-in turns it off at start.
    public static boolean floatEnabled;

    /**
     * Level gate for interstitials, refreshed from config on every checkInterstitial run when the
     * key exists.
     */
    private static int minLevelStart;

    /**
     * Shared tick counter for both caps in checkInterstitial; when a cap is reached, a show is
     * allowed only when this is a multiple of frequencyLimit.
     */
    private static int interstitialTicks;

    /**
     * Value of levelCounter at which checkInterstitial raises the alert event. The default 0 never
     * matches, because levelCounter is at least 1 by the time it is compared.
     */
    private static int gpAlertLevel;

    public static boolean autoShowFlag;

    /**
     * Incremented once per checkInterstitial call and never reset in this class.
     */
    private static int levelCounter;

    public static boolean adEnabled;

    /**
     * Incremented on every level "start" event; checkRateTrigger compares it for exact equality
     * with the configured interval.
     */
    public static int gameStartCount;

    public static int cachedAdCount;

    public static int cachedVideoCount;

    static SharedPreferences prefs;

    static SharedPreferences.Editor prefsEditor;

    /**
     * Set by showSplash; hideSplash only makes it invisible and leaves it attached.
     */
    private static RelativeLayout splashOverlay;

    /**
     * Only one loading layout is tracked. A second showSplashAd call before the first delay ends
     * replaces this reference, so the first timer then acts on the newer layout.
     */
    private static RelativeLayout adLoadingLayout;

    /**
     * Set true by either initConfig result before the caller's callback runs.
     */
    public static boolean initCallbackDone;

    /**
     * Set true only when the remote fetch succeeds; initWithCallbacks picks its tracking event
     * from it.
     */
    public static boolean configLoaded;

    public static boolean ratingEnabled;

    public static boolean adTrackingEnabled;

    public static boolean privacyEnabled;

    /**
     * The ys fields are scratch state shared by getYwInfo and buildYwInfo. ysStep records how far
     * the device-info read got, so getYwInfo's failure event can report it.
     */
    static Map ysDeviceInfo;

    static JSONObject ysInfoJson;

    static int ysStep;

    static String ysFirstKey;

    static String ysUidValue;

    static String ysRegisterDate;

    /**
     * 0 until the first info build computes it; after that the cached value is reused instead of
     * reading memory again.
     */
    static int ramCacheMb;

    /**
     * Minimum gap between rate prompts in milliseconds; showRateIfNeeded may replace it from
     * config on each call.
     */
    private static int rateIntervalMillis;

    /**
     * Maximum rate prompts per calendar day; showRateIfNeeded forces it to 0 off the googleplay
     * channel unless config sets it.
     */
    private static int rateDailyLimit;

    /**
     * Only ad and statistics plug-ins are destroyed; pay plug-ins are not called here.
     */
    public static void destroy() {
        for (AdDelegate adPlugin : adPlugins.values()) {
            adPlugin.doDestroy();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {
            stat.doDestroy();
        }
    }

    /**
     * JSONObject.put overwrites, so these defaults replace any bundled value under the same keys;
     * only offIfMissingKey keeps an existing value. An exception skips every put after the failing
     * line.
     */
    private static void putDefaultConfig() {
        try {
            config.put(ResourceStrings.get(EmptyStringConstants.blankDefaultKey), "");

            config.put(ResourceStrings.get(EmptyStringConstants.firstOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.eighteenToTwentyKey), 18);

            config.put(ResourceStrings.get(EmptyStringConstants.eighteenToTwentyFiveKey), 18);

            config.put(ResourceStrings.get(EmptyStringConstants.firstZeroDefaultKey), 0);

            config.put(ResourceStrings.get(EmptyStringConstants.secondZeroDefaultKey), 0);

            config.put(ResourceStrings.get(EmptyStringConstants.twentyDefaultKey), 20);

            config.put(ResourceStrings.get(EmptyStringConstants.firstFiftyDefaultKey), 50);

            config.put(ResourceStrings.get(EmptyStringConstants.secondFiftyDefaultKey), 50);

            config.put(ResourceStrings.get(EmptyStringConstants.emptyListDefaultKey), new JSONArray());

            config.put(ResourceStrings.get(EmptyStringConstants.thirdZeroDefaultKey), 0);

            config.put(ResourceStrings.get(EmptyStringConstants.fourthZeroDefaultKey), 0);

            config.put(ResourceStrings.get(EmptyStringConstants.firstOneDefaultKey), 1);

            config.put(ResourceStrings.get(EmptyStringConstants.secondOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.fifthZeroDefaultKey), 0);

            config.put(ResourceStrings.get(EmptyStringConstants.thirdOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.fourthOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.fifthOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.sixthOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.secondOneDefaultKey), 1);

            config.put(ResourceStrings.get(EmptyStringConstants.seventhOffDefaultKey), false);

            config.put(ResourceStrings.get(EmptyStringConstants.onDefaultKey), true);

            config.put(ResourceStrings.get(EmptyStringConstants.eighthOffDefaultKey), false);

            // Copies the app id from appIdSourceKey. If that key is absent, getString throws, the
            // catch below runs, and every default after this line is skipped.
            config.put(ResourceStrings.get(EmptyStringConstants.appIdKey), config.getString(ResourceStrings.get(EmptyStringConstants.appIdSourceKey)));

            config.put(ResourceStrings.get(EmptyStringConstants.adPluginKey), ResourceStrings.get(EmptyStringConstants.defaultAdPluginName));

            config.put(ResourceStrings.get(EmptyStringConstants.copiedDefaultKey), ResourceStrings.get(EmptyStringConstants.copiedDefaultValue));

            // This is the only default that is written just when the key is missing, so a bundled
            // value for this key survives.
            if (!config.has(ResourceStrings.get(EmptyStringConstants.offIfMissingKey))) {
                config.put(ResourceStrings.get(EmptyStringConstants.offIfMissingKey), false);
            }

            // These two keys were already written above; the later puts win, leaving 20 and 25 in
            // config.
            config.put(ResourceStrings.get(EmptyStringConstants.eighteenToTwentyKey), 20);

            config.put(ResourceStrings.get(EmptyStringConstants.eighteenToTwentyFiveKey), 25);

            config.put(ResourceStrings.get(EmptyStringConstants.twentyFiveDefaultKey), 25);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad plug-ins are told first, then statistics plug-ins; pay plug-ins do not receive intents.
     */
    public static void onNewIntent(Intent intent) {

        for (AdDelegate adPlugin : adPlugins.values()) {
            adPlugin.onNewIntent(intent);
        }
        for (StatisticsPlugin stat : statPlugins.values()) {
            stat.onNewIntent(intent);
        }
    }

    /**
     * Rebuilds config and sdkConfig from the bundled JSON; since loadSdkConfig replaces config,
     * earlier remote merges are dropped. On success YwInit is initialised again with the reloaded
     * id and channel. When the result is null, a placeholder object is parsed only to report an
     * event, and sdkConfig stays null.
     */
    public static void retryInit(Context context) {

        try {
            sdkConfig = loadSdkConfig(context);

            trackEvent("SDK-ERROR-SplashActivity_SdkConfigIsNull");

            if (sdkConfig == null) {

                trackEvent("SDK-ERROR-ConfigJsonRetryInitError");

                JSONObject newObj = new JSONObject();

                newObj.put("yw_app_id", "YOUR_YW_APP_ID");

                newObj.put("channel", "googleplay");

                SdkConfig customConfig = new Gson().fromJson(newObj.toString(), SdkConfig.class);

                if (customConfig != null) {
                    trackEvent("SDK-ERROR-InitCustomJsonSuccess");
                }
            } else {
                YwInit.init(context, sdkConfig.yw_app_id, sdkConfig.channel);

                trackEvent("SDK-ERROR-ConfigJsonRetryInitSuccess");
            }
        } catch (Exception e) {

            trackEvent("SDK-ERROR-ConfigJsonRetryInit-Exception-" + e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Order is pay, then statistics, then ad; the other memory and terminate hooks below use the
     * same order.
     */
    public static void onConfigurationChanged(Configuration newConfig) {

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.doOnConfigurationChanged(newConfig);
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doOnConfigurationChanged(newConfig);
        }
        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doOnConfigurationChanged(newConfig);
        }
    }

    public static void initStatistics(Context context) {

        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.init(context);
        }
    }

    /**
     * Goes only to statistics plug-ins, not to Reporter, unlike trackEvent.
     */
    public static void onEvent(String eventName, Map params) {

        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.onEvent(eventName, params);
        }
    }

    /**
     * Null-safe existence check. Callers use it before getInt and getBool, whose fallbacks (-1 and
     * false) cannot be told apart from real stored values.
     */
    public static boolean hasConfigKey(String key) {
        if (config == null) {
            return false;
        }

        return config.has(key);
    }

    public static void onLowMemory() {

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.doOnLowMemory();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doOnLowMemory();
        }
        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doOnLowMemory();
        }
    }

    /**
     * Returns true as soon as any reported network is CONNECTED, and false when the manager or its
     * list is null. It needs appContext to be set.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info != null) {

                int i = 0;
                while (true) {
                    if (i < info.length) {

                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                        i++;

                        continue;
                    }
                    break;
                }
            }
        }

        return false;
    }

    public static void onTerminate() {

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.doOnTerminate();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doOnTerminate();
        }
        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doOnTerminate();
        }
    }

    public static boolean isTablet(Context context) {

        // Masks out the size class of the screen layout; large and extra-large screens pass
        // because their constants are at least SCREENLAYOUT_SIZE_LARGE.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }

        return false;
    }

    public static void onTrimMemory() {

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.doOnTrimMemory();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doOnTrimMemory();
        }
        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doOnTrimMemory();
        }
    }

    /**
     * Relies on appContext being an Activity; Android rejects startActivity from a non-Activity
     * context unless the intent carries the new-task flag.
     */
    public static void openUrl(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        appContext.startActivity(intent);
    }

    public static void onPause() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doPause();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doPause();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onRestart() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doRestart();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doRestart();
        }
    }

    /**
     * Each pay plug-in receives the same product id, so with two pay plug-ins two purchase
     * requests start.
     */
    public static void requestPurchase(String productId) {

        for (IPay pay : payPlugins.values()) {

            pay.purchaseIntentReq(productId);
        }
    }

    public static void onResume() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doResume();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doResume();
        }
    }

    /**
     * Exceptions are printed and swallowed. mergeJson writes into config as it goes, so a failure
     * part way leaves the earlier keys applied; with a null config and a non-empty json, config
     * stays null.
     */
    public static void mergeConfig(JSONObject json) {

        try {

            config = mergeJson(config, json);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void onStart() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doStart();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doStart();
        }
    }

    /**
     * Copies source's entries into target in place and returns target. A null source leaves target
     * unchanged. An entry whose value reads back as an empty string is skipped, so "" can never
     * blank an existing setting. getString turns numbers, booleans and nested objects into text,
     * so those always copy. target must be non-null whenever source has keys.
     */
    public static JSONObject mergeJson(JSONObject target, JSONObject source) throws JSONException {
        if (source != null) {

            Iterator<String> it = source.keys();

            while (it.hasNext()) {

                String key = it.next();

                // Only the value's text form is tested; the value actually stored is the original
                // object from source.get, so numbers stay numbers.
                if (!ResourceStrings.isBlank(source.getString(key))) {

                    target.put(key, source.get(key));
                }
            }
        }

        return target;
    }

    public static void onStop() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doStop();
        }
        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doStop();
        }
    }

    public static void queryAllProducts() {

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.queryAllProductDetail();
        }
    }

    public static void onAdEvent(AdFormat adType, AdEventCode location) {

        try {

            // adType.code is 1-based: code 1 selects the first AdKind. A code of 0 or past the end
            // throws, is caught below, and nothing is reported at all.
            AdKind adKind = AdKind.values()[adType.code - 1];

            // Falls back to the first PlacementId when no code matches. The loop does not break,
            // so if two entries share a code the later one wins.
            PlacementId placementId = PlacementId.values()[0];

            for (int i = 0; i < PlacementId.values().length; i++) {

                if (PlacementId.values()[i].code == location.code) {
                    placementId = PlacementId.values()[i];
                }
            }

            // Reporter is told before the statistics plug-ins; if Reporter throws, the plug-ins
            // are skipped.
            Reporter.adEvent(adKind, placementId);

            for (StatisticsPlugin stat : statPlugins.values()) {

                stat.onAdEvent(adType, location);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Deep copy of an array. Arrays have no keys, so only nested objects have their keys stripped;
     * other values are copied as they are.
     */
    public static JSONArray unwrapJsonArray(JSONArray arr) throws JSONException {

        JSONArray result = new JSONArray();

        for (int i = 0; i < arr.length(); i++) {

            Object item = arr.get(i);

            if (item instanceof JSONObject) {

                result.put(unwrapJsonObject((JSONObject) item));
            } else if (item instanceof JSONArray) {

                result.put(unwrapJsonArray((JSONArray) item));
            } else {

                result.put(item);
            }
        }

        return result;
    }

    public static void onLevelEvent(int level, String status) {

        try {
            int sw = -1;

            // A string switch written out by hand: the case chooses a branch by hash code, and the
            // equals check inside makes sure only the exact literal sets sw. Any other status
            // leaves sw at -1 and nothing is reported.
            switch (status.hashCode()) {

                case 109757538:

                    if (status.equals("start")) {
                        sw = 0;
                    }
                    break;

                case -599445191:

                    if (status.equals("complete")) {
                        sw = 1;
                    }
                    break;

                case 3135262:

                    if (status.equals("fail")) {
                        sw = 2;
                    }
                    break;
            }

            if (sw == 0) {

                Reporter.levelEvent(level, LevelStatus.START);

                // Counted before checkRateTrigger runs, so the fifth "start" sees gameStartCount 5
                // when it is compared against the configured interval.
                gameStartCount++;

                checkRateTrigger(EventKind.startLevel);
            } else if (sw == 1) {

                Reporter.levelEvent(level, LevelStatus.SUCCESS);
            } else if (sw == 2) {

                Reporter.levelEvent(level, LevelStatus.FAIL);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a new object with every key passed through stripKey, recursing into nested objects
     * and arrays. Two padded keys that strip to the same name collide, and the one visited last
     * wins. A key shorter than six characters makes stripKey throw.
     */
    public static JSONObject unwrapJsonObject(JSONObject js) throws JSONException {

        JSONObject result = new JSONObject();

        Iterator<String> it = js.keys();

        while (it.hasNext()) {

            String key = it.next();

            Object item = js.get(key);

            String strippedKey = stripKey(key);

            if (item instanceof JSONObject) {

                result.put(strippedKey, unwrapJsonObject((JSONObject) item));
            } else if (item instanceof JSONArray) {

                result.put(strippedKey, unwrapJsonArray((JSONArray) item));
            } else {

                result.put(strippedKey, item);
            }
        }

        return result;
    }

    /**
     * Same dispatch as onLevelEvent, with the message passed to Reporter; a null status throws
     * inside the try and is only printed.
     */
    public static void onLevelEventWithMessage(int level, String status, String message) {

        try {
            int sw = -1;

            switch (status.hashCode()) {

                case 109757538:

                    if (status.equals("start")) {
                        sw = 0;
                    }
                    break;

                case -599445191:

                    if (status.equals("complete")) {
                        sw = 1;
                    }
                    break;

                case 3135262:

                    if (status.equals("fail")) {
                        sw = 2;
                    }
                    break;
            }


            if (sw == 0) {

                Reporter.levelEventWithMessage(level, LevelStatus.START, message);

                gameStartCount++;

                checkRateTrigger(EventKind.startLevel);
            } else if (sw == 1) {

                Reporter.levelEventWithMessage(level, LevelStatus.SUCCESS, message);
            } else if (sw == 2) {

                Reporter.levelEventWithMessage(level, LevelStatus.FAIL, message);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Drops the three padding characters on each side of a key.
    public static String stripKey(String key) {

        // Needs at least six characters: "abcnameXYZ" gives "name", a six-character key gives "",
        // and anything shorter throws StringIndexOutOfBoundsException.
        String part = key.substring(3, key.length());

        return part.substring(0, part.length() - 3);
    }

    /**
     * Blank names are dropped. Unlike trackEvent, the name is not looked up in EventTable and
     * statistics plug-ins are not told.
     */
    public static void logEvent(String eventName) {

        try {

            if (ResourceStrings.isBlank(eventName)) {
                return;
            }

            Reporter.logEvent(eventName);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The precision label is added only for the exact source "Admob". Codes 0 to 3 map to the four
     * labels, and any other code gives "Invalid". A null source throws here, because this method
     * has no try.
     */
    public static void reportAdRevenue(String source, String adUnitId, String network, String format, double value, String currency, int precisionType) {
        String precisionStr;

        Bundle bundle = new Bundle();

        bundle.putString(ResourceStrings.get(EmptyStringConstants.revenueSourceKey), source);

        bundle.putString(ResourceStrings.get(EmptyStringConstants.revenueAdUnitKey), adUnitId);

        bundle.putString(ResourceStrings.get(EmptyStringConstants.revenueNetworkKey), network);

        bundle.putString(ResourceStrings.get(EmptyStringConstants.revenueFormatKey), format);

        bundle.putDouble(ResourceStrings.get(EmptyStringConstants.revenueValueKey), value);

        bundle.putString(ResourceStrings.get(EmptyStringConstants.revenueCurrencyKey), currency);

        if (source.equals("Admob")) {

            switch (precisionType) {

                case 0:

                    precisionStr = "UNKNOWN";

                    break;

                case 1:

                    precisionStr = "ESTIMATED";

                    break;

                case 2:

                    precisionStr = "PUBLISHER_PROVIDED";

                    break;

                case 3:

                    precisionStr = "PRECISE";

                    break;

                default:

                    precisionStr = "Invalid";
            }

            bundle.putString("precisionType", precisionStr);
        }

        Map params = new HashMap();

        params.put(ResourceStrings.get(EmptyStringConstants.eventParamsKey), bundle);

        // trackEventMap passes this event to statistics plug-ins but stops before Reporter,
        // because it is one of the three revenue names.
        trackEventMap(ResourceStrings.get(EmptyStringConstants.adRevenueEvent), params);


        // Running total kept as a float in its own preferences file, so it survives restarts until
        // it reaches the reporting threshold.
        SharedPreferences pre = appContext.getApplicationContext().getSharedPreferences(ResourceStrings.get(EmptyStringConstants.revenueTotalKey), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pre.edit();

        float totalValue = pre.getFloat(ResourceStrings.get(EmptyStringConstants.revenueTotalKey), 0);

        float newTotal = (float) (totalValue + value);

        // Worked case: stored 0.003 plus value 0.0015 gives 0.0045, which is below 0.005 and is
        // saved. A next value of 0.001 makes 0.0055, which is reported as one total and resets the
        // store to 0.
        if (newTotal >= 0.005D) {

            Bundle payMap = new Bundle();

            payMap.putDouble(ResourceStrings.get(EmptyStringConstants.revenueValueKey), newTotal);

            payMap.putString(ResourceStrings.get(EmptyStringConstants.revenueCurrencyKey), ResourceStrings.get(EmptyStringConstants.revenueDefaultCurrency));

            // The same params map is reused; its event-params entry is replaced by the total
            // bundle for the second event.
            params.put(ResourceStrings.get(EmptyStringConstants.eventParamsKey), payMap);

            trackEventMap(ResourceStrings.get(EmptyStringConstants.revenueTotalEvent), params);

            editor.putFloat(ResourceStrings.get(EmptyStringConstants.revenueTotalKey), 0.0F);
        } else {

            editor.putFloat(ResourceStrings.get(EmptyStringConstants.revenueTotalKey), newTotal);
        }

        // commit writes synchronously on the calling thread, so the total is stored before the
        // method returns.
        editor.commit();
    }

    /**
     * Blank names are dropped. Names found in EventTable are swapped for their decoded form before
     * any delivery. Every statistics plug-in then sees the event. The three revenue names stop
     * before Reporter, and names containing the debug marker also reach onAdDebug. All exceptions
     * are swallowed.
     */
    public static void trackEvent(String eventName) {

        try {

            if (ResourceStrings.isBlank(eventName)) {
                return;
            }

            if (EventTable.entries.containsKey(eventName)) {

                // The table holds the name as char codes with three padding characters on each
                // side, so it is turned into text and then stripped.
                eventName = stripKey(intsToString((int[]) EventTable.entries.get(eventName)));
            }

            for (StatisticsPlugin stat : statPlugins.values()) {

                stat.trackEvent(eventName);
            }

            // Revenue events reach the plug-ins above but never Reporter.
            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.adRevenueEvent))) {
                return;
            }
            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.revenueTotalEvent))) {
                return;
            }
            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.platformRevenueEvent))) {
                return;
            }

            if (eventName.contains(ResourceStrings.get(EmptyStringConstants.adDebugMarker))) {
                onAdDebug(eventName);
            }

            Reporter.trackEvent(eventName);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void trackAdRevenue(Map data) {
        // Runs when the switch key is absent or reads 0; a non-integer value reads as -1 and turns
        // reporting off. The map must hold a String currency and platform and a Double revenue; a
        // missing revenue makes the unboxing throw, and nothing catches it here.
        if (!SdkManager.hasConfigKey(ResourceStrings.get(EmptyStringConstants.platformRevenueOffKey)) || SdkManager.getInt(ResourceStrings.get(EmptyStringConstants.platformRevenueOffKey)) == 0) {

            Bundle bundle = new Bundle();

            bundle.putString("currency", (String) data.get("currency"));

            bundle.putDouble("revenue", (Double) data.get("revenue"));

            bundle.putString("adPlatform", (String) data.get("adPlatform"));

            HashMap<Object, Object> eventData = new HashMap<>();

            eventData.put(ResourceStrings.get(EmptyStringConstants.eventParamsKey), bundle);

            trackEventMap(ResourceStrings.get(EmptyStringConstants.platformRevenueEvent), eventData);
        }
    }

    /**
     * Revenue names are dropped entirely; other names go only to Reporter, not to plug-ins. A null
     * name throws inside the try and is only printed.
     */
    public static void trackEventWithValue(String eventNname, int value) {

        try {

            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.adRevenueEvent))) {
                return;
            }
            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.revenueTotalEvent))) {
                return;
            }
            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.platformRevenueEvent))) {
                return;
            }

            Reporter.trackEventWithValue(eventNname, value);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Posts one impression record in the background. All fields are serialised as a single JSON
     * string under "data". The URL comes from the adreport.url system property, with a built-in
     * default. Needs appContext and sdkConfig; any exception before execute is printed and nothing
     * is sent.
     */
    public static void reportAdImpression(String name, String unitId, String unitName, String network, double value, int adType, boolean isNative, int networkId, double hb) {

        try {

            Map postData = new HashMap();

            postData.put("pkg", appContext.getPackageName());

            postData.put("platform", 1);

            postData.put("ad_unit_id", unitId);

            postData.put("ad_unit_name", unitName);

            postData.put("ad_source_id", network);

            postData.put("data_ver", 2);

            postData.put("ad_source", name);

            postData.put("ad_type", adType);

            // A random UUID without hyphens, 32 hex characters, identifies each record.
            postData.put("event_id", UUID.randomUUID().toString().replaceAll("-", ""));

            postData.put("jh", networkId);

            postData.put("country", appContext.getResources().getConfiguration().locale.getCountry().toString());

            postData.put("revenue", value);

            postData.put("device_id", DeviceInfo.getDeviceId(appContext));

            // 2 for screens that isTablet classes as large, 1 otherwise.
            postData.put("device_type", isTablet(appContext) ? 2 : 1);

            // A JSONObject value, so new JSONObject(postData) nests it as an object inside the
            // data string instead of quoting it.
            postData.put("user_id", buildYwInfo(appContext));

            postData.put("app_ver", sdkConfig.version);

            // Added only for a positive value; zero or negative hb leaves the field out.
            if (hb > 0.0D) {
                postData.put("est_revenue", hb);
            }

            Map params = new HashMap();

            params.put("data", new JSONObject(postData).toString());

            new ReportTask().execute(System.getProperty("adreport.url", "https://s2s.adreport.example/ad/imp/v1"), params);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same filtering as trackEventWithValue: revenue names are dropped, and others go to Reporter
     * only.
     */
    public static void trackEventWithParam(String eventNname, String name) {

        try {

            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.adRevenueEvent))) {
                return;
            }
            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.revenueTotalEvent))) {
                return;
            }
            if (eventNname.equals(ResourceStrings.get(EmptyStringConstants.platformRevenueEvent))) {
                return;
            }

            Reporter.trackEventWithParam(eventNname, name);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void startMonitor() {
        AdCore.start();
    }

    /**
     * Statistics plug-ins always receive the map, revenue events included; only Reporter is
     * skipped for the three revenue names.
     */
    public static void trackEventMap(String eventName, Map params) {

        try {

            for (StatisticsPlugin stat : statPlugins.values()) {

                stat.trackEventMap(eventName, params);
            }

            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.adRevenueEvent))) {
                return;
            }
            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.revenueTotalEvent))) {
                return;
            }
            if (eventName.equals(ResourceStrings.get(EmptyStringConstants.platformRevenueEvent))) {
                return;
            }

            Reporter.trackEventMap(eventName, params);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void onAdMessage(String msg) {

    }

    /**
     * Like openUrl, this depends on appContext being an Activity to start the settings screen.
     */
    public static void openNetworkSettings() {

        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

        appContext.startActivity(intent);
    }

    static {

        // Limits left at 0 mean "not yet read from config" for checkInterstitial; the maps and
        // lists start empty so the plug-in loops are no-ops before attachBaseContext.
        payPlugins = new HashMap();

        statPlugins = new HashMap();

        adPlugins = new HashMap();

        statisticsConfigs = new ArrayList();

        payConfigs = new ArrayList();

        appContext = null;

        mainActivity = null;

        displayMetrics = null;

        mainTag = ResourceStrings.get(EmptyStringConstants.mainTag);

        initEnabled = true;

        inForeground = false;

        config = null;

        sdkConfig = null;

        sessionAdCount = 0;

        intervalAdCount = 0;

        intervalLimit = 0;

        pendingCount = 0;

        countLimit = 0;

        frequencyLimit = 0;

        prefixText = "";

        unusedText = "";

        appId = "";

        targetName = "";

        sessionId = "";

        extraInfo = "";

        adLoaderCache = null;

        adShowing = false;

        bannerEnabled = true;

        interstitialEnabled = true;

        isVideoPending = false;

        extraConfig = null;

        personalizedAdsAllowed = true;

        ramCache = -1;

        defaultTimeout = 60;

        adLoadedFlag = new AtomicBoolean(false);

        purchaseFlag = new AtomicBoolean(false);

        rewardFlag = new AtomicBoolean(false);

        splashShownFlag = new AtomicBoolean(false);

        bannerShownFlag = new AtomicBoolean(false);

        videoLoadedFlag = new AtomicBoolean(false);

        resumedFlag = new AtomicBoolean(false);

        startedFlag = new AtomicBoolean(false);

        stoppedFlag = new AtomicBoolean(false);

        nativeShownFlag = new AtomicBoolean(false);

        levelStartFlag = new AtomicBoolean(false);

        levelEndFlag = new AtomicBoolean(false);

        rateShownFlag = new AtomicBoolean(false);

        gameExitFlag = new AtomicBoolean(false);

        configReadyFlag = new AtomicBoolean(false);

        initDoneFlag = new AtomicBoolean(false);

        trackingEnabled = true;

        appIdPrefix = "";

        // Unmodifiable, so isEuCountry can read it from any thread without copying.
        euCountryCodes = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"GB", "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "NO", "IS", "LI"})));

        initRetryCount = 0;

        bannerLayout = null;

        interstitialLayout = null;

        adDebugEnabled = false;

        rewardVideoReady = false;

        minLevelStart = 0;

        interstitialTicks = 0;

        gpAlertLevel = 0;

        autoShowFlag = true;

        levelCounter = 0;

        adEnabled = true;

        gameStartCount = 0;

        cachedAdCount = 0;

        cachedVideoCount = 0;

        prefs = null;

        prefsEditor = null;

        splashOverlay = null;

        adLoadingLayout = null;

        initCallbackDone = false;

        configLoaded = false;

        ratingEnabled = true;

        adTrackingEnabled = true;

        privacyEnabled = true;

        ysDeviceInfo = null;

        ysInfoJson = null;

        ysStep = 0;

        ysFirstKey = "";

        ysUidValue = "";

        ysRegisterDate = "";

        ramCacheMb = 0;

        // 60000 ms, one minute between rate prompts unless config overrides it.
        rateIntervalMillis = 60000;

        // Three rate prompts per day unless the channel check or config changes it.
        rateDailyLimit = 3;
    }

    /**
     * Returns the info object as URL-encoded JSON. On any exception it returns the unencoded text
     * of whatever was built, so callers can receive either form. The ys fields are static, so
     * concurrent callers overwrite each other's progress.
     */
    public static String getYwInfo(Context context) {
        try {
            // Reset so a failure event reports how far this call got, not an earlier one.
            ysStep = 0;

            ysDeviceInfo = getYsDeviceInfo(context);

            ysInfoJson = new JSONObject();

            String ywAppId = getSdkConfig().yw_app_id;

            String channel = getSdkConfig().channel;

            String network = Prefs.getString("SingularAttNetwork");

            String model = Build.MODEL;

            String brand = Build.BRAND;

            int cachedRam = ramCacheMb;

            // RAM is read once; a reading of 0 (failed) is retried on the next call.
            ramCacheMb = cachedRam <= 0 ? getMemoryMb() : cachedRam;

            int osVersion = Build.VERSION.SDK_INT;

            ysInfoJson.put(ResourceStrings.get(EmptyStringConstants.appIdKey), ywAppId);

            ysInfoJson.put(ResourceStrings.get(EmptyStringConstants.channelKey), channel);

            ysInfoJson.put("device_model", model);

            ysInfoJson.put("device_brand", brand);

            ysInfoJson.put("ram", ramCacheMb);

            ysInfoJson.put("os_ver", osVersion);

            ysInfoJson.put("data_ver", 2);

            ysInfoJson.put("app_ver", sdkConfig.version);

            // The stored attribution network is left out when it is empty or the text "false".
            if (network != null && !network.isEmpty() && !network.equals("false")) {
                ysInfoJson.put("network", network);
            }

            if (ysDeviceInfo != null) {

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey))) {

                    ysFirstKey = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey)).toString();

                    ysInfoJson.put(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey), ysFirstKey);

                    // ysStep moves to 1, 2 and 3 as each device-info field is read, so the failure
                    // event shows which field was reached.
                    ysStep = 1;
                }

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey))) {

                    ysUidValue = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey)).toString();

                    // "-1" marks an absent uid and is left out; any other value must parse as a
                    // long, or the catch runs.
                    if (!ysUidValue.equals("-1")) {
                        ysInfoJson.put(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey), Long.parseLong(ysUidValue));
                    }

                    ysStep = 2;
                }

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoRegisterDateKey))) {

                    ysRegisterDate = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoRegisterDateKey)).toString();

                    // "-1" marks an absent date; any other value must parse as an int.
                    if (!ysRegisterDate.equals("-1")) {
                        ysInfoJson.put(ResourceStrings.get(EmptyStringConstants.registerDateOutKey), Integer.parseInt(ysRegisterDate));
                    }

                    ysStep = 3;
                }
            }

            // URLEncoder turns spaces into '+' and escapes JSON punctuation as %XX bytes of the
            // UTF-8 text.
            return URLEncoder.encode(ysInfoJson.toString(), "utf-8");
        } catch (Exception e) {

            e.printStackTrace();

            // If getYsDeviceInfo threw, ysInfoJson still holds the previous call's object, or null
            // on the first call, in which case this catch throws in turn.
            trackEvent("\u83b7\u53d6Yw\u4fe1\u606f\u5f02\u5e38:step-" + ysStep + " uid:" + ysUidValue + " register_date:" + ysRegisterDate);

            return ysInfoJson.toString();
        }
    }

    public static void onAdScaleChanged(float width, float height) {

    }

    /**
     * Builds the same fields as getYwInfo into a local object and returns it unencoded. On failure
     * the partly filled object is returned. It does not reset ysStep, but it still writes the
     * shared ys fields.
     */
    public static JSONObject buildYwInfo(Context context) {
        JSONObject info = new JSONObject();

        try {
            ysDeviceInfo = getYsDeviceInfo(context);

            String ywAppId = getSdkConfig().yw_app_id;

            String channel = getSdkConfig().channel;

            String network = Prefs.getString("SingularAttNetwork");

            String model = Build.MODEL;

            String brand = Build.BRAND;

            int cachedRam = ramCacheMb;

            ramCacheMb = cachedRam <= 0 ? getMemoryMb() : cachedRam;

            int osVersion = Build.VERSION.SDK_INT;

            info.put(ResourceStrings.get(EmptyStringConstants.appIdKey), ywAppId);

            info.put(ResourceStrings.get(EmptyStringConstants.channelKey), channel);

            info.put("device_model", model);

            info.put("device_brand", brand);

            info.put("ram", ramCacheMb);

            info.put("os_ver", osVersion);

            info.put("data_ver", 2);

            info.put("app_ver", sdkConfig.version);

            if (network != null && !network.isEmpty() && !network.equals("false")) {
                info.put("network", network);
            }

            if (ysDeviceInfo != null) {

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey))) {

                    ysFirstKey = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey)).toString();

                    info.put(ResourceStrings.get(EmptyStringConstants.deviceInfoFirstKey), ysFirstKey);

                    ysStep = 1;
                }

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey))) {

                    ysUidValue = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey)).toString();

                    if (!ysUidValue.equals("-1")) {
                        info.put(ResourceStrings.get(EmptyStringConstants.deviceInfoUidKey), Long.parseLong(ysUidValue));
                    }

                    ysStep = 2;
                }

                if (ysDeviceInfo.containsKey(ResourceStrings.get(EmptyStringConstants.deviceInfoRegisterDateKey))) {

                    ysRegisterDate = ysDeviceInfo.get(ResourceStrings.get(EmptyStringConstants.deviceInfoRegisterDateKey)).toString();

                    if (!ysRegisterDate.equals("-1")) {
                        info.put(ResourceStrings.get(EmptyStringConstants.registerDateOutKey), Integer.parseInt(ysRegisterDate));
                    }

                    ysStep = 3;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return info;
    }

    public static void onAdClose() {

    }

    /**
     * Returns "" instead of letting a device-id failure propagate.
     */
    public static String getDeviceId(Context context) {
        try {
            return DeviceInfo.getDeviceId(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Blank ids give "", and full ids starting with "ca-app-pub" pass through unchanged. Other ids
     * get the prefix taken from the manifest: prefix "P" and id "123" give "P/123". With no prefix
     * loaded the result is "/123".
     */
    public static String toAdUnitPath(String adUnitId) {
        if (ResourceStrings.isBlank(adUnitId)) {
            return "";
        }

        if (adUnitId.startsWith("ca-app-pub")) {
            return adUnitId;
        }

        return appIdPrefix + "/" + adUnitId;
    }

    public static void onSdkMessage(String msg) {

    }

    /**
     * Needs sdkConfig, because it reads the id and channel. The fetch result arrives later through
     * the callback, so config may change after this method returns.
     */
    public static void initConfig(Context context, final AdInitCallback callback) {

        // AdCore is enabled only when the key exists and reads true; otherwise it is left as it
        // was.
        if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.adCoreEnabledKey)) && getBool(ResourceStrings.get(EmptyStringConstants.adCoreEnabledKey))) {
            AdCore.setEnabled(true);
        }

        AdOptions.adTrackingEnabled = adTrackingEnabled;

        AdOptions.privacyEnabled = privacyEnabled;

        YwInit.init(context, getSdkConfig().yw_app_id, getSdkConfig().channel);

        AdCore.fetchConfig(new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Set before merging, so it stays true even if the merge throws.
                configLoaded = true;

                try {
                    config = mergeJson(config, json);

                    // The nested remote block is merged only when appId is non-blank.
                    if (!ResourceStrings.isBlank(appId)) {
                        trackEvent(EventTable.configFetchedEvent);

                        mergeRemoteConfig();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Set after the merge, so a callback that reads initCallbackDone sees the merged
                // config.
                initCallbackDone = true;

                if (callback != null) {
                    callback.onSuccess(config);
                }
            }

            @Override
            public void onFail(String message) {
                initCallbackDone = true;

                if (callback != null) {
                    // On failure the callback receives config as it stood before the fetch.
                    callback.onFail(config);
                }
            }
        });
    }

    // Parses the bundled configuration; its keys carry padding that unwrapJsonObject removes.
    private static SdkConfig loadSdkConfig(Context context) {
        // Any earlier config, including remote merges, is replaced here, because config is rebuilt
        // from the literal.
        Gson gson = new Gson();

        try {
            // The literal's keys all carry padding; unwrapJsonObject returns a new object with the
            // padding removed, and that becomes config.
            config = unwrapJsonObject(config = new JSONObject("{\"NKHxkeyqIU\":\"YOUR_X_KEY\",\"Towdefault_banner_max_widthnPh\":320,\"kFZchannellrv\":\"googleplay\",\"BtFsingle_maxumH\":true,\"KKnm_interstitial_configshme\":[{\"uAvtypeDAC\":\"default\",\"PetidrhM\":\"YOUR_INTERSTITIAL_ID\"},{\"PITtypethq\":\"native\",\"ythidRVm\":\"YOUR_NATIVE_INTERSTITIAL_ID\"}],\"wWmnative_icon_configsBZj\":[],\"KJOengineTypeZJe\":\"unity2020\",\"PAqpushConfigDSz\":[],\"dURnative_banner_configsyCm\":[{\"NVSheightXoq\":55,\"MyHmargin_bottomrkg\":0,\"koilocationzjg\":1,\"MegalignAIQ\":\"bottom_center\",\"tUcwidthcYK\":300},{\"twfalignpbX\":\"bottom_center\",\"FgbwidthySX\":300,\"Qiqheightcvi\":55,\"RbHlocationUCZ\":2,\"BXymargin_bottomdVf\":0},{\"HNQalignuyz\":\"bottom_center\",\"fVPlocationCXG\":3,\"kXkmargin_bottomdrX\":0,\"PDEwidthxmP\":300,\"bHdheightMAI\":55},{\"FYSwidthdPB\":300,\"bmjmargin_bottomkAh\":0,\"UnyheightlPW\":55,\"JISlocationksU\":4,\"QiialignOOj\":\"bottom_center\"},{\"yZXalignBbm\":\"bottom_center\",\"zsWmargin_bottomWVF\":0,\"PZmwidththA\":300,\"LqFlocationWyr\":5,\"POZheightauM\":55},{\"CSPheightJMh\":55,\"cyWlocationKch\":6,\"qiBalignZUt\":\"bottom_center\",\"jPvwidthlGf\":300,\"YiLmargin_bottomByq\":0}],\"QMNvidXYU\":\"YOUR_VID\",\"JOCyw_app_idChd\":\"YOUR_YW_APP_ID\",\"aeMpayConfigZgZ\":[],\"oZistatisticsConfigdHp\":[{\"peFnameppz\":\"Singular\",\"utnpathghK\":\"com.yg.singular.statistics.MySingular\"},{\"ltKpathdfJ\":\"com.yg.firebase.statistics.MyFireBase\",\"uJknamehzS\":\"FireBase\"}],\"uXHmain_activity_class_pathCmt\":\"com.unity3d.player.UnityPlayerActivity\",\"QMCm_banner_configsggm\":[{\"GFOidKHJ\":\"YOUR_BANNER_ID\",\"sSttypeopT\":\"default\"}],\"ELyis_hide_bannerlYq\":false,\"DDuinterstitial_show_intervalfcw\":28,\"Qdwm_reward_video_idtaU\":\"YOUR_REWARD_VIDEO_ID\",\"AFytry_skin_level_countBxJ\":3,\"kUctkeylUT\":\"YOUR_T_KEY\",\"kzlinterstitial_delay_show_timeUKJ\":1,\"yHRxidWHq\":\"YOUR_XID\",\"LKCtidMZF\":\"YOUR_TID\"}"));

            if (config.has(ResourceStrings.get(EmptyStringConstants.adCoreEnabledKey))) {
                config.getBoolean(ResourceStrings.get(EmptyStringConstants.adCoreEnabledKey));
            }

            // Only the default locale is consulted; once cleared, personalizedAdsAllowed is not
            // restored by this method.
            if (!isEuCountry()) {
                personalizedAdsAllowed = false;
            }

            AdCore.euRegion = personalizedAdsAllowed;

            // Runs after the bundled values are loaded, so the defaults overwrite bundled values
            // under the same keys.
            putDefaultConfig();

            config.put(ResourceStrings.get(EmptyStringConstants.versionNameKey), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);

            // A non-blank override replaces the channel in config before Gson maps it.
            if (config.has(ResourceStrings.get(EmptyStringConstants.channelOverrideKey)) && !ResourceStrings.isBlank(config.getString(ResourceStrings.get(EmptyStringConstants.channelOverrideKey)))) {
                config.put(ResourceStrings.get(EmptyStringConstants.channelKey), config.getString(ResourceStrings.get(EmptyStringConstants.channelOverrideKey)));
            }

            String admobAppId = getMetaData(context, "com.google.android.gms.ads.APPLICATION_ID");

            if (!ResourceStrings.isBlank(admobAppId)) {
                // Keeps the text before the first '~': "A~B" gives "A", and an id with no '~' is
                // kept whole.
                appIdPrefix = admobAppId.split("~")[0];
            }
        } catch (Exception e) {

            e.printStackTrace();

            trackEvent("SdkConfig \u89e3\u6790\u5931\u8d25");
        }

        // Gson fills SdkConfig fields whose names match config keys; keys with no matching field
        // are ignored.
        return gson.fromJson(config.toString(), SdkConfig.class);
    }

    /**
     * Must follow attachBaseContext: fixChannel reads sdkConfig and config, and EventTable must be
     * filled before trackEvent can decode table names.
     */
    public static void onApplicationCreate(Context context) {

        fixChannel();

        EventTable.populate();

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.doApplication(context);
        }

        for (StatisticsPlugin stat : statPlugins.values()) {

            stat.doApplication(context);
        }

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.doApplication(context);
        }

        Tracker.instance().init(context.getApplicationContext());
    }

    /**
     * A null context is ignored. The context is cast to Activity for the splash, startup action
     * and system UI calls, so other context types throw. Pay plug-ins are initialised before the
     * ad plug-in.
     */
    public static void initWithCallbacks(Context context, AdListener adListener, PayInitCallback payCallback) {

        if (context == null) {
            return;
        }

        appContext = context;

        // The configured value is in seconds; showSplashAd skips values of 0 or less and, with no
        // callback, removes its layout when the time is up.
        if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.splashSecondsKey))) {
            showSplashAd((Activity) context, getInt(ResourceStrings.get(EmptyStringConstants.splashSecondsKey)), null);
        }

        if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.startupActionKey)) && getBool(ResourceStrings.get(EmptyStringConstants.startupActionKey))) {

            StartupAction.run((Activity) context);
        }

        if (extraConfig != null) {

            mergeConfig(extraConfig);
        }

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        hideSystemUi((Activity) context);

        try {
            String pkg = context.getPackageName();

            // Overwrites the version Gson read with the installed package's version name.
            sdkConfig.version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {

            e.printStackTrace();
        }

        for (IPay payPlugin : payPlugins.values()) {

            payPlugin.init(context, payCallback);
        }

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.init(context, adListener);
        }

        // Reports whether the remote config had already arrived by the time plug-ins were
        // initialised.
        trackEvent(configLoaded ? EventTable.configReadyEvent : EventTable.configPendingEvent);
    }

    /**
     * A missing target key throws JSONException, which is printed; values other than the two known
     * targets do nothing.
     */
    public static void gotoTarget() {

        try {

            String targetType = config.getString(ResourceStrings.get(EmptyStringConstants.targetTypeKey));

            if (targetType.equals(ResourceStrings.get(EmptyStringConstants.ysTarget))) {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.gotoYSIntent();
                }
            } else if (targetType.equals(ResourceStrings.get(EmptyStringConstants.miniGameTarget))) {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Prefs is initialised before anything else reads preferences. Plug-ins are created through
     * their no-arg constructors. A class that cannot be found, accessed or instantiated is printed
     * and skipped, while other failures such as a wrong type or a null path propagate. Calling
     * again re-instantiates every accumulated pay and statistics entry, replacing the existing
     * objects.
     */
    public static void attachBaseContext(Context context) {

        Prefs.init(context);

        sdkConfig = loadSdkConfig(context);

        List<StatisticsConfig> configuredStats = sdkConfig.statisticsConfig;

        if (configuredStats != null) {

            for (StatisticsConfig rule : configuredStats) {

                if (!statisticsConfigs.contains(rule)) {

                    statisticsConfigs.add(rule);
                }
            }
        }

        List<PayConfig> payItems = sdkConfig.payConfig;

        if (payItems != null) {

            for (PayConfig payInfo : payItems) {

                if (!payConfigs.contains(payInfo)) {

                    payConfigs.add(payInfo);
                }
            }
        }

        if (payConfigs != null) {

            for (PayConfig payConfig : payConfigs) {

                try {

                    IPay pay = (IPay) Class.forName(payConfig.path).newInstance();

                    pay.setConfig(payConfig);

                    payPlugins.put(payConfig.name, pay);
                } catch (ClassNotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                } catch (InstantiationException e) {

                    e.printStackTrace();
                }
            }
        }

        if (statisticsConfigs != null) {

            for (StatisticsConfig sc : statisticsConfigs) {

                try {

                    StatisticsPlugin stat = (StatisticsPlugin) Class.forName(sc.path).newInstance();

                    stat.setConfig(sc);

                    statPlugins.put(sc.name, stat);
                } catch (ClassNotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                } catch (InstantiationException e) {

                    e.printStackTrace();
                }
            }
        }

        // Only one ad plug-in is created, keyed by the plug-in name putDefaultConfig stored.
        if (adPlugins.isEmpty()) {

            try {

                AdDelegate ad = (AdDelegate) Class.forName(sdkConfig.ad_class_path).newInstance();

                adPlugins.put(getString(ResourceStrings.get(EmptyStringConstants.adPluginKey)), ad);
            } catch (ClassNotFoundException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (InstantiationException e) {

                e.printStackTrace();
            }
        }

        if (payPlugins != null) {

            for (IPay payPlugin : payPlugins.values()) {

                // doAttachBaseContext runs on pay, statistics and ad plug-ins in that order, after
                // all of them exist.
                payPlugin.doAttachBaseContext(context);
            }
        }

        if (statPlugins != null) {

            for (StatisticsPlugin stat : statPlugins.values()) {

                stat.doAttachBaseContext(context);
            }
        }

        if (adPlugins != null) {

            for (AdDelegate adPlugin : adPlugins.values()) {

                adPlugin.doAttachBaseContext(context);
            }
        }
    }

    /**
     * A stored channel that is non-blank and not the invalid marker wins and is copied into
     * sdkConfig only; config keeps its own channel. Otherwise the config channel is saved so the
     * next launch finds it.
     */
    public static void fixChannel() {

        try {
            String channel = Prefs.getString(ResourceStrings.get(EmptyStringConstants.channelPrefKey));

            if (!ResourceStrings.isBlank(channel) && !ResourceStrings.get(EmptyStringConstants.invalidChannel).equals(channel)) {

                sdkConfig.channel = channel;
            } else {

                Prefs.putString(ResourceStrings.get(EmptyStringConstants.channelPrefKey), config.getString(ResourceStrings.get(EmptyStringConstants.channelKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the URL as params[0] and the form map as params[1]; the response text is handed to
     * onReportResult, which ignores it.
     */
    private static class ReportTask extends AsyncTask {
        @Override
        protected String doInBackground(Object[] params) {
            return HttpUtil.post((String) params[0], (Map) params[1]);
        }

        protected void onReportResult(String result) {
        }

        @Override
        protected void onPostExecute(Object result) {
            onReportResult((String) result);
        }
    }

    public static void onPackageChanged(String trigger) {

    }

    /**
     * A missing key gives a null class name, and Class.forName(null) throws NullPointerException,
     * which startActivityByName does not catch.
     */
    public static void launchMain(Activity activity) {
        startActivityByName(activity, getString(ResourceStrings.get(EmptyStringConstants.mainActivityKey)));
    }

    public static String currentDate() {

        // The date follows the device time zone, so the rate prompt's day boundary is local
        // midnight. The fixed locale keeps the digits the same whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static void showGoodReview() {
        if (appContext != null) {

            ReviewHelper.show((Activity) appContext);
        }
    }

    /**
     * Portrait and landscape, both fixed regardless of the sensor. Any tag other than portraitTag
     * gives landscape.
     */
    public static void setOrientationByTag(String orientation) {

        if (orientation.equals(ResourceStrings.get(EmptyStringConstants.portraitTag))) {

            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Returns AdCore's readiness as it is.
     */
    public static boolean isAdsReady() {

        return AdCore.isReady();
    }

    /**
     * The body runs on the UI thread, so the checks and the show happen later than this call
     * returns. A return anywhere inside run skips every remaining ad plug-in for this call.
     */
    public static void checkInterstitial() {

        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Counted once per call, before any gate, so each call is treated as one completed
                // level.
                levelCounter++;

                for (AdDelegate adPlugin : adPlugins.values()) {

                    if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.minLevelKey))) {

                        minLevelStart = getInt(ResourceStrings.get(EmptyStringConstants.minLevelKey));
                    }

                    if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.gpAlertLevelKey))) {

                        gpAlertLevel = getInt(ResourceStrings.get(EmptyStringConstants.gpAlertLevelKey));
                    }

                    if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.autoShowKey))) {

                        autoShowFlag = getBool(ResourceStrings.get(EmptyStringConstants.autoShowKey));
                    }

                    try {

                        // Worked case for the caps below: with frequencyLimit 3 and a cap reached,
                        // ticks 1 and 2 return early, and tick 3 resets the reached counter and
                        // lets the show continue.
                        if (frequencyLimit == 0 && hasConfigKey(ResourceStrings.get(EmptyStringConstants.frequencyKey))) {

                            frequencyLimit = getInt(ResourceStrings.get(EmptyStringConstants.frequencyKey));
                        }

                        if (frequencyLimit > 0) {

                            if (intervalLimit == 0 && hasConfigKey(ResourceStrings.get(EmptyStringConstants.intervalLimitKey))) {

                                intervalLimit = getInt(ResourceStrings.get(EmptyStringConstants.intervalLimitKey));
                            }

                            // The interval cap applies only when intervalLimit was read as a
                            // positive value.
                            if (intervalLimit > 0 && intervalAdCount >= intervalLimit) {

                                interstitialTicks++;

                                if (interstitialTicks % frequencyLimit != 0) {
                                    return;
                                } else {

                                    intervalAdCount = 0;
                                }
                            }

                            // Read without a key check; a missing key gives -1, which is neither 0
                            // nor positive, so the session cap stays off.
                            if (countLimit == 0) {

                                countLimit = getInt(ResourceStrings.get(EmptyStringConstants.countLimitKey));
                            }

                            if (countLimit > 0 && sessionAdCount >= countLimit) {

                                interstitialTicks++;

                                if (interstitialTicks % frequencyLimit != 0) {
                                    return;
                                } else {

                                    sessionAdCount = 0;
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // With neither cap set, ticks still advance once per call.
                    if (countLimit == 0 && intervalLimit == 0) {

                        interstitialTicks++;
                    }

                    if (gpAlertLevel == levelCounter && !Prefs.getBoolean(ResourceStrings.get(EmptyStringConstants.gpAlertDoneKey)) && !Prefs.getBoolean(ResourceStrings.get(EmptyStringConstants.interstitialShownKey))) {

                        // Raised when the configured level equals levelCounter and neither
                        // preference flag is set. The inner post runs after the current UI task
                        // finishes.
                        try {

                            ((Activity) appContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    SdkManager.onPackageChanged(appContext.getPackageName());

                                    try {

                                        Map map = new HashMap();

                                        map.put(ResourceStrings.get(EmptyStringConstants.gpAlertParamKey), 1);

                                        onEvent(ResourceStrings.get(EmptyStringConstants.gpAlertEvent), map);
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    // Once an interstitial has been allowed with auto-show on, the stored flag
                    // opens this gate on every later call, whatever the level. With minLevelStart
                    // 3, calls 1 and 2 return and call 3 shows.
                    if (minLevelStart <= levelCounter || Prefs.getBoolean(ResourceStrings.get(EmptyStringConstants.interstitialShownKey))) {

                        if (autoShowFlag) {

                            Prefs.putBoolean(ResourceStrings.get(EmptyStringConstants.interstitialShownKey), true);
                        }

                        adPlugin.showInterstitial();
                    } else
                        return;
                }
            }
        });
    }

    /**
     * Merges extraConfig into config on every call, so the overlay becomes part of config. Any
     * failure, such as a null config, returns "{}".
     */
    public static String getConfigJson() {
        try {
            if (extraConfig != null) {
                config = mergeJson(config, extraConfig);
            }

            return config.toString();
        } catch (Exception e) {

            e.printStackTrace();

            return "{}";
        }
    }

    /**
     * Returns false both for a missing key and for a value that cannot be read as boolean, and
     * prints the exception.
     */
    public static boolean getBool(String key) {

        try {

            return config.getBoolean(key);
        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }
    }

    public static void onAdDebug(String eventType) {

    }

    /**
     * Returns null on failure, so assigning the result to a primitive double throws.
     */
    public static Double getDouble(String key) {

        try {

            return config.getDouble(key);
        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    public static void onStartup() {

    }

    /**
     * -1 is returned on failure, which cannot be told apart from a stored -1; check hasConfigKey
     * first when that matters.
     */
    public static int getInt(String key) {
        try {
            return config.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();

            return -1;
        }
    }

    /**
     * Ignored unless appContext is an Activity. Each call adds another full-screen overlay, and
     * nothing here removes it.
     */
    public static void showOverlay() {
        if (!(appContext instanceof Activity)) {
            return;
        }

        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                OverlayView overlayView = new OverlayView(appContext, null);

                ((Activity) appContext).addContentView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * An array is returned as it is; any other value is wrapped as a one-element array of its
     * text, so "abc" gives ["abc"]. A missing key returns null.
     */
    public static JSONArray getJsonArray(String key) {

        try {

            JSONArray json = config.optJSONArray(key);

            if (json == null) {

                String value = config.getString(key);

                if (value != null) {

                    json = new JSONArray().put(value);
                }
            }

            return json;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Decides on the calling thread and posts only the view to the main thread. The time and daily
     * count are saved immediately, before the prompt is drawn. A stored "true" for the five-star
     * key stops every later prompt.
     */
    public static void showRateIfNeeded(final Activity activity) {
        long lastShown = Prefs.getLong("rate_last_show_time");

        int dailyCount = Prefs.getInt("rate_today_show_count");

        String lastDate = Prefs.getString("rate_last_show_date");

        String isRated = Prefs.getString("rate_five_star");

        if (isRated.equals("true")) {
            return;
        }

        // Off googleplay the daily limit becomes 0, but a rate_daily_limit in config is applied
        // afterwards and wins.
        if (!getSdkConfig().channel.equals("googleplay")) {
            rateDailyLimit = 0;
        }

        if (hasConfigKey("rate_interval_time")) {
            int configInterval = getInt("rate_interval_time");

            // Values of 10000 or more are taken as milliseconds and smaller ones as seconds: 30
            // gives 30000 ms, while 60000 stays 60000 ms. A failed read of -1 becomes -1000 and
            // never blocks.
            if (configInterval >= 10000) {
                rateIntervalMillis = configInterval;
            } else {
                rateIntervalMillis = configInterval * 1000;
            }
        }

        if (hasConfigKey("rate_daily_limit")) {
            rateDailyLimit = getInt("rate_daily_limit");
        }

        long now = System.currentTimeMillis();

        // A lastShown of 0 means no earlier prompt, so the interval gate is skipped. With a 60 s
        // interval, a call 30 s after a prompt returns here.
        if (now - lastShown < rateIntervalMillis && lastShown > 0L) {

            return;
        }

        String today = currentDate();

        // A new day resets the stored count, so the daily limit applies per local calendar day.
        if (!today.equals(lastDate)) {

            Prefs.putInt("rate_today_show_count", 0);

            Prefs.putString("rate_last_show_date", today);

            dailyCount = 0;
        } else {

            Prefs.putString("rate_last_show_date", today);
        }

        // With the default limit of 3, the fourth call on one day returns here.
        if (dailyCount >= rateDailyLimit) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(

                new Runnable() {

                    @Override
                    public void run() {

                        RateView rateView = new RateView(activity, null);

                        activity.addContentView(rateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        rateView.show();
                    }

                }
        );

        Prefs.putLong("rate_last_show_time", now);

        dailyCount++;

        Prefs.putInt("rate_today_show_count", dailyCount);
    }

    /**
     * Returns null when the key is missing or the value is not an object.
     */
    public static JSONObject getJsonObject(String key) {

        try {

            return config.getJSONObject(key);
        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    public static void onGameMessage(String msg) {

    }

    /**
     * Returns null on failure, and callers such as launchMain pass that null on.
     */
    public static String getString(String key) {
        try {

            return config.getString(key);
        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    /**
     * Shown only when the key exists and reads true. The layout is inflated without a parent, so
     * full-size params are supplied when it is added. Must run on the UI thread, because nothing
     * here posts to it.
     */
    public static void showSplash() {

        if (hasConfigKey(ResourceStrings.get(EmptyStringConstants.splashEnabledKey)) && getBool(ResourceStrings.get(EmptyStringConstants.splashEnabledKey))) {

            splashOverlay = (RelativeLayout) LayoutInflater.from(appContext).inflate(Layouts.splashOverlay, null);

            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Glide.with(appContext).asDrawable().load(Drawables.splashImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into((ImageView) splashOverlay.findViewById(Ids.splashImage));

            ((Activity) appContext).addContentView(splashOverlay, layoutParam);
        }
    }

    /**
     * Returns null when the manifest has no metadata, the key is absent or the package lookup
     * fails.
     */
    public static String getMetaData(Context context, String key) {

        try {

            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;

            if (metaData != null) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * The message is captured by the runnable, so the toast appears on the UI thread in the centre
     * of the screen for the long duration.
     */
    public static void showToast(String msg) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Reads only the first line of /proc/meminfo and takes its second whitespace-separated token.
     * Any failure, including an empty file, gives 0.
     */
    public static int getMemoryMb() {
        String memInfo = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");

            BufferedReader reader = new BufferedReader(fileReader, 4096);

            memInfo = reader.readLine().split("\\s+")[1];

            reader.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (memInfo != null) {

            // The token is divided by 1048576 and rounded up: 3800000 gives about 3.62, which
            // becomes 4.
            return (int) Math.ceil(Float.parseFloat(memInfo) / 1048576.0F);
        }

        return 0;
    }

    /**
     * Both flags are set before the show is posted, so plug-ins that read them on the UI thread
     * see them.
     */
    public static void showVideoAd() {
        rewardVideoReady = true;

        isVideoPending = true;

        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.showVideo();
                }
            }
        });
    }

    /**
     * Null until attachBaseContext or retryInit loads it; most info builders dereference it.
     */
    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Unlike showVideoAd, this leaves isVideoPending as it was.
     */
    public static void showVideoWithFlag(boolean ready) {
        rewardVideoReady = ready;

        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.showVideo();
                }
            }
        });
    }

    /**
     * Reads memory afresh on each call and does not use ramCacheMb.
     */
    public static String getRamInfo() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ram", getMemoryMb());
        } catch (Exception e) {

            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * showSeconds is multiplied by 1000: a value of 3 keeps the screen up for
     * 3000 ms. Zero or negative values skip the screen. With a callback, the loading layout is
     * left attached for the callback to deal with; without one it is removed. new Handler() binds
     * to the calling thread's Looper, so this must be called on a thread that has one.
     */
    public static void showSplashAd(final Activity activity, long showSeconds, final AnimationCallback callback) {
        if (activity == null || showSeconds <= 0L) {
            return;
        }

        // The layout is stored in the static field, which is read again when the delayed runnable
        // fires.
        adLoadingLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(Layouts.loadingScreen, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        activity.addContentView(adLoadingLayout, layoutParams);

        ImageView imageView = adLoadingLayout.findViewById(Ids.loadingImage);

        imageView.setVisibility(View.VISIBLE);

        View logoView = adLoadingLayout.findViewById(Ids.logo);

        adLoadingLayout.setBackgroundColor(Color.WHITE);

        // Engine types containing "yang", in any case, show the engine logo in the loading image;
        // others fade the logo view in and then partly out. A null engineType throws here.
        if (getSdkConfig().engineType.toLowerCase().contains("yang")) {

            Glide.with(activity).load(Drawables.engineLogo).into(imageView);
        } else {

            logoView.setAlpha(0.0F);
            fadeInView(logoView);
        }

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // With a callback the layout stays attached, and removing it is left to the
                // callback.
                if (callback != null) {
                    callback.onFinish(null);
                } else {

                    ((ViewGroup) adLoadingLayout.getParent()).removeView(adLoadingLayout);
                }
            }
        }, showSeconds * 1000L);
    }

    public static boolean isAdLoaded() {
        return AdCore.isAdLoaded();
    }

    public static Map getYsDeviceInfo(Context context) {
        return AdCore.getDeviceInfo(context);
    }

    /**
     * The nested object's entries are copied to the top level, and the nested key itself stays in
     * config. A value that is not an object throws inside the try and is only printed.
     */
    public static void mergeRemoteConfig() {
        try {
            if (config.has(ResourceStrings.get(EmptyStringConstants.remoteConfigKey))) {
                JSONObject json = config.getJSONObject(ResourceStrings.get(EmptyStringConstants.remoteConfigKey));

                config = mergeJson(config, json);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * adEnabled is restored at once, while the plug-ins are told later on the UI thread.
     */
    public static void onAdShowEnd(String adFormat) {
        adEnabled = true;

        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.endShow(adFormat);
                }
            }
        });
    }

    /**
     * When the blocking preference is set, nothing changes and the plug-ins are not told;
     * otherwise ads stay disabled until onAdShowEnd.
     */
    public static void onAdShowStart(String adFormat) {
        if (Prefs.getBoolean(ResourceStrings.get(EmptyStringConstants.showBlockedKey))) {
            return;
        }

        adEnabled = false;

        pendingAdName = adFormat;

        ((Activity) appContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                for (AdDelegate adPlugin : adPlugins.values()) {

                    adPlugin.startShow(adFormat);
                }
            }
        });
    }

    public static void onGameExit() {

        for (AdDelegate adPlugin : adPlugins.values()) {

            adPlugin.gameExit();
        }
    }

    public static void onAdSizeChanged(double width, double height) {

    }

    /**
     * Fades to full opacity over 1000 ms, waits 300 ms, then fades back to 0.15 over 1000 ms,
     * about 2.3 s in all. The inner Handler binds to the thread running the animation callback.
     */
    private static void fadeInView(View v) {

        v.animate().alpha(1.f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        fadeOutView(v);
                    }
                }, 300);
            }
        });
    }

    /**
     * Passes a fixed height of 400 to the shared banner helper.
     */
    public static void showBannerLarge() {
        AdUtils.showBanner(appContext, 400);
    }

    /**
     * Passes a fixed height of 50.
     */
    public static void showBannerSmall() {
        AdUtils.showBanner(appContext, 50);
    }

    public static void onAdOpen() {

    }

    public static void showBanner(int heightDp) {
        AdUtils.showBanner(appContext, heightDp);
    }

    /**
     * Each int is narrowed to a char, keeping its low 16 bits: {65, 66} gives "AB".
     */
    public static String intsToString(int[] codes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < codes.length; i++) {

            final char ch = (char) codes[i];
            sb.append(ch);
        }

        return sb.toString();
    }

    public static void onAdRewardEarned() {

    }

    /**
     * For startLevel the review shows only when gameStartCount exactly equals the configured
     * interval and it has not been shown before, so an interval of 5 fires on the fifth start
     * only, once. Other event kinds skip that gate and show every time.
     */
    public static void checkRateTrigger(EventKind event) {

        try {
            if (event == EventKind.startLevel) {

                if (hasConfigKey("show_gp_alert_interval") && !Prefs.getBoolean("is_show_gp_alert") && gameStartCount == getInt("show_gp_alert_interval")) {

                    // Stored before showing, so a later start never matches again, even if showing
                    // fails.
                    Prefs.putBoolean("is_show_gp_alert", true);
                } else
                    return;
            }

            Prefs.putLong("lastShowGoodReview", System.currentTimeMillis());

            ReviewHelper.show((Activity) appContext);
        } catch (Exception e) {

            trackEvent("启动谷歌好评弹窗产生异常-" + e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Stops at 0.15 opacity, so the logo stays faintly visible; the listener does nothing beyond
     * the base call.
     */
    private static void fadeOutView(final View view) {

        if (view == null) {
            return;
        }

        view.animate().alpha(0.15f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Sets a fixed set of decor-view visibility flags and adds translucent navigation; the system
     * may clear these flags later, and this method does not reapply them.
     */
    public static void hideSystemUi(Activity activity) {

        activity.getWindow().getDecorView().setSystemUiVisibility(3842);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * consentFlag starts false, and updateConsent only ever sets it true.
     */
    public static boolean isConsentGranted() {
        return consentFlag;
    }

    public static void updateConsent() {
        consentFlag = true;
    }

    public static boolean isDebugMode() {
        return adDebugEnabled;
    }

    /**
     * Uses the device's default locale, not the network or SIM country; an empty country code is
     * not in the set and gives false.
     */
    public static boolean isEuCountry() {
        String country = Locale.getDefault().getCountry();

        return country != null && euCountryCodes.contains(country);
    }

    /**
     * Sensor portrait and sensor landscape, so the screen may flip within the chosen
     * orientation. Any tag other than portraitTag gives landscape.
     */
    public static void setOrientation(String orientation) {

        if (orientation.equals(ResourceStrings.get(EmptyStringConstants.portraitTag))) {

            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {

            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void onAdClick() {

    }

    public static void setFullscreenCutout(Activity activity) {
        // Applies only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Short-edges cutout mode lets the window draw into the cutout on the short screen
            // edges; the attributes are written back so the window applies the change.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * The calling activity is finished after the new one starts; if the class is not found,
     * nothing starts and the caller stays open.
     */
    public static void startActivityByName(Activity activity, String className) {
        try {
            Class cls = Class.forName(className);
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
            // finish runs right after startActivity, so the caller leaves the back stack.
            activity.finish();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
    }

    public static void onAdReady() {

    }

    /**
     * The overlay is only made invisible; it stays in the view hierarchy, and a later showSplash
     * adds a new one.
     */
    public static void hideSplash() {
        if (splashOverlay != null) {

            splashOverlay.setVisibility(View.INVISIBLE);
        }
    }

    public static void onAdLoadError(String errorCode, String network, String errorMsg) {

    }
}
