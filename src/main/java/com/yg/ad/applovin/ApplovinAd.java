/*
 * Connects the game to AppLovin MAX and several other ad SDKs as an AdDelegate that serves
 * banners, interstitials, rewarded video and float icons. doApplication runs first: it either
 * prepares consent or starts the SDKs at once, then loads remote config through SdkManager. init,
 * called with the Activity, builds the overlay layers, records launch counters and goes through
 * consent to initSdk, whose AppLovin callback reaches startLoadingByInitSuccess to build the
 * loaders and schedule preloading. Interstitials run as numbered bidding rounds: showInterstitial
 * gates the call and bumps currentIndex, startBidding asks each loader to bid, onAdLoaded files
 * results in priceCache under the round index, and showBestInterstitial shows the winner. State
 * lives in shared mutable fields touched by main-looper handlers and SDK callbacks.
 */
package com.yg.ad.applovin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATSDK;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.FormError;
import com.unity3d.ads.metadata.MetaData;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.applovin.AdLoader;
import ads.applovin.AdWrapper;
import ads.applovin.AdapterLoader;
import ads.applovin.ApplovinRewardedVideo;
import ads.FloatIconAd;
import ads.applovin.InterstitialAdManager;
import ads.NetworkAdapter;
import ads.NoNetworkDialog;

import strings.LocalStrings;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.CodeTable;
import app.codes.StringConstants;

import sdk.core.SdkManager;

import storage.Prefs;

import plugins.AdDelegate;
import plugins.AdInitCallback;
import plugins.AdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplovinAd implements AdDelegate {
    public static AppLovinSdk appLovinSdk;
    public static final AtomicBoolean bannerInitFlag = new AtomicBoolean();
    public static final AtomicBoolean interstitialInitFlag = new AtomicBoolean();
    public static final AtomicBoolean videoInitFlag = new AtomicBoolean();
    public static final AtomicBoolean nativeInitFlag = new AtomicBoolean();
    static List<FloatIconAd> floatIconHandlers = null;
    public static Map<String, Long> requestTimes = new HashMap<>();
    public static int customNetworkBid = 0;
    public static Map<String, Object> localParams = new HashMap<>();
    public static Map<String, Object> remoteParams = new HashMap<>();
    public static Long lastBannerLoadTime;
    public static Long lastBannerShowTime;
    public static Long lastInterLoadTime;
    public static Long lastInterShowTime;
    public static Long lastVideoLoadTime;
    public static Long lastVideoShowTime;
    public static Long lastNativeLoadTime;
    public static Long lastNativeShowTime;
    public static Long lastSplashLoadTime;
    public static Long lastSplashShowTime;
    public static Long reportIntervalMs;
    public static boolean debugMode;
    /**
     * Static, so initSdk's compare-and-set lets the SDK setup run once per process, even if
     * several instances or both consent paths reach it.
     */
    private static final AtomicBoolean setupStarted;
    public static double bannerRevenue;
    public static double interstitialRevenue;
    public static double videoRevenue;
    public static double toponPendingEcpm = 0.0;
    private static HashMap<String, MediationAdapterBase> mediationAdapters;
    private ApplovinRewardedVideo rewardVideo;
    private ConsentManager consentManager;
    /**
     * Watchdog for the consent form: initConsent posts consentRetryRunnable here every 5 seconds
     * until consent resolves or the third tick forces initialization.
     */
    Handler consentHandler;
    Runnable consentRetryRunnable;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Taken just before AppLovinSdk.initialize so the init callback can measure how long
     * initialization took.
     */
    private long sdkInitStartTime;
    /**
     * Self-rescheduling timer that reports how long the first MAX ad took to load; it reads
     * adLoaded, which onMaxAdLoaded sets.
     */
    private Runnable loadCheckRunnable;
    /**
     * Start of the interval gate in showInterstitial. Paths that end without showing an ad reset
     * it to 0, so the next call is not blocked by the interval.
     */
    public long lastInterstitialTime;
    /**
     * Set in doApplication; showInterstitial's start delay and reportFirstDisplayTime both measure
     * from it.
     */
    long launchTime;
    private final String sdkKey = LocalStrings.get(CodeTable.SDK_KEY);
    public String adTag = LocalStrings.get(CodeTable.AD_TAG);
    public Context context = null;
    public AdListener callback = null;
    private RelativeLayout contentLayout = null;
    private RelativeLayout bottomLayout = null;
    private RelativeLayout middleLayout = null;
    public RelativeLayout bannerLayout = null;
    private RelativeLayout floatIconLayout = null;
    public RelativeLayout overlayLayout = null;
    /**
     * Maps a bidding round index to the loaders that loaded for it. addToPriceCache keeps the best
     * bid at position 0. A round is closed by putting null under its index, and onAdLoaded reads a
     * null entry at currentIndex as "no open round".
     */
    private Map<Integer, List<AdLoader>> priceCache = new HashMap<>();
    private Map<Integer, List<AdLoader>> backupPriceCache = new HashMap<>();
    /**
     * Round counter. showInterstitial increments it only after all gates pass. Preloads that
     * finish between rounds are filed under currentIndex + 1, which becomes the next round's key.
     */
    int currentIndex = 0;
    /**
     * Persistent count of interstitial calls swallowed by the skip-count gate, restored from Prefs
     * in recordLaunch, so skipping spans launches.
     */
    int cpRequestCount = 0;
    int loadCount = 0;
    Configuration lastConfiguration = null;
    int orientation = 0;
    boolean sdkInitialized = false;
    boolean adapterInitialized = false;
    private double[] weights = null;
    /**
     * One AdDispatcher per configured banner network, indexed by config position; showBannerAt
     * resumes one by index.
     */
    private List<AdDispatcher> bannerAdapters = new ArrayList<>();
    /**
     * Holds the AdWrapper objects built by initInterstitialAdapters for banner bidding;
     * loadAdapters loads them and onBannerBidResult picks the one to show by revenue.
     */
    private List<AdWrapper> interstitialAdapters = new ArrayList<>();
    private List<Object> pendingObjects = new ArrayList<>();
    /**
     * Interstitial loaders in config order. Order matters: showBestInterstitial takes
     * adLoaders.get(1) as the loader to reload, and onAdLoaded treats a round as complete when its
     * cached list is as long as this list.
     */
    private List<AdLoader> adLoaders = new ArrayList<>();
    private List<AdLoader> secondaryLoaders = new ArrayList<>();
    int priority = -2;
    int lastRevenueIndex = -1;
    private boolean canShowVideo = true;
    /**
     * Set by startShow and cleared by endShow; while true, startBidding does not ask loaders to
     * bid.
     */
    public boolean stopLoading = false;
    public String currentNetwork = LocalStrings.get(CodeTable.TYPE_PRIMARY);
    private double minRevenue = 0.01;
    private AppOpenManager appOpenManager = null;
    public int cacheSeconds = 1800;
    public int launchCount = 0;
    public boolean pendingResume = false;
    public Activity activity = null;
    public boolean videoLoading = false;
    /**
     * The consent gate: every public show and load path checks it through isSdkReady. It becomes
     * true when consent permits ads, when the consent watchdog or consent callback gives up
     * waiting, or at once when personalized ads are off.
     */
    boolean sdkReady = false;
    /**
     * Counts consent watchdog ticks; the third tick, 15 seconds after the form was requested,
     * forces initialization.
     */
    int failRetryCount = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Flipped once by onMaxAdLoaded; loadCheckRunnable stops polling once it is set.
     */
    public final AtomicBoolean adLoaded = new AtomicBoolean();
    /**
     * These three flags make reportFirstDisplayTime log only the first display of each ad kind;
     * compareAndSet flips each flag exactly once.
     */
    public final AtomicBoolean bannerShown = new AtomicBoolean();
    public final AtomicBoolean interstitialShown = new AtomicBoolean();
    public final AtomicBoolean rewardShown = new AtomicBoolean();
    public int loadRetryTimes = 0;
    String userId = "";
    boolean bannerInited = false;
    public boolean nativeReady = false;
    /**
     * True until showBanner is called. startLoadingByInitSuccess replays showBanner when this is
     * false, so a banner requested before the SDK was ready is shown later. hideBanner sets it
     * back to true.
     */
    public boolean bannerIdle = true;
    String bannerNetwork = "";
    /**
     * showBanner stores -999 here and in bannerInterval when the banner config lacks the key.
     */
    int bannerWidth = -2;
    int bannerInterval = 60;
    int bannerMarginBottom = 0;
    int bannerMarginTop = 0;
    int bannerMarginLeft = 0;
    int bannerMarginRight = 0;
    String bannerPosition = LocalStrings.get(CodeTable.BANNER_POSITION_DEFAULT);
    boolean bannerFlag = false;
    String bannerConfig = "";
    /**
     * Lets loadBanner trigger the native banner preload only on the first banner load.
     */
    boolean firstBanner = true;
    private int networkCheckCount = 0;
    /**
     * Set when a two-interstitial sequence starts; onInterstitialHidden clears it as it shows the
     * follow-up ad.
     */
    public boolean interstitialTwoPending = false;
    /**
     * Counts eligible two-interstitial calls so that with interstitial_two_interval N, only every
     * (N+1)th one starts the sequence.
     */
    public int interstitialIntervalCount = 0;
    /**
     * Slot of the last ad in a two-interstitial sequence: 1 for InterstitialAdManager, 2 for
     * ApplovinNativeAd.
     */
    public int lastShowSlot = 0;
    public Map<String, JSONObject> bannerConfigs = new HashMap<>();
    public JSONObject nativeBannerInfo = new JSONObject();
    public NativeBannerHandler nativeBanner = null;
    public int nativeBannerInterval = 60;
    private boolean gameExitDisabled = false;
    private boolean rewardOnExit = false;
    private List<String> adNames = new ArrayList<>();
    public final int maxCacheSize = 100;
    /**
     * The yyyyMMdd pattern yields an 8-digit day. recordLaunch stores it as an int first-launch
     * date, and the per-day show-limit mode uses it as a count key.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    int bidStrategy = 1;
    int lastFailCode = 0;
    long lastAdTime = 0L;
    int bidIndex = 0;
    /**
     * Banner bidding state; onBannerBidResult compares it with START and sets FINISH when it picks
     * a winner.
     */
    LoadState loadState = LoadState.NONE;
    public int loadCountTotal = 0;
    /**
     * False while a bidding round is open (set in startBidding) and true once showBestInterstitial
     * or the native shortcut in onAdLoaded closes it. showInterstitial refuses new calls while it
     * is false.
     */
    boolean canLoad = true;
    boolean ready = true;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * timeout runs on that thread.
     */
    Handler timeoutHandler = new Handler();
    Handler bannerBidHandler = new Handler();
    // Fires when the bidding round runs past its timeout and shows whatever has loaded so far
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // This value only fills the log message; the real timeout comes from KEY_BID_TIMEOUT
            // in startBidding. With the default 3.0, the message carries 3.
            Double timeoutSeconds = 3.0;
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BID_TIMEOUT_NOTICE))) {
                timeoutSeconds = SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_BID_TIMEOUT_NOTICE));
            }
            // When canLoad is already true, the round was closed by an earlier result, so a late
            // timeout does nothing.
            if (!ApplovinAd.this.canLoad) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BID_TIMEOUT) + Math.round(timeoutSeconds.doubleValue())
                        + LocalStrings.get(CodeTable.MSG_SECONDS_SUFFIX));
                ApplovinAd.this.showBestInterstitial();
            }
        }
    };
    /**
     * Marks a round settled by the secondary (ApplovinNativeAd) path; onInterstitialShown then
     * leaves interstitialShowCount unchanged.
     */
    boolean awaitingLoad = false;
    boolean pendingDefaultShow = false;
    /**
     * Number of complete-round wins by the primary loader that may pass before one reload is
     * scheduled; 0 disables this. It comes from ni_bid_fail_count in initLoaders.
     */
    int bidFailCount = 0;
    Double bannerShowTime = 3.0;
    /**
     * Counts complete rounds won by an InterstitialAdManager. It resets to 0 once it passes
     * bidFailCount.
     */
    int bidWinCount = 0;
    /**
     * reloadPending and reloadLoader hold a deferred reload that showBestInterstitial schedules
     * and showBidAd runs when slot 1 is hidden.
     */
    boolean reloadPending = false;
    AdLoader reloadLoader = null;
    /**
     * Runs the delayed first preload. loadAllLoaders cancels it and sets it to null, and
     * startLoadingByInitSuccess makes a new one if it is null.
     */
    private Handler delayHandler = new Handler();
    /**
     * Makes startLoadingByInitSuccess run once, even though init and the AppLovin init callback
     * can both call it.
     */
    private boolean initStarted = false;
    String floatIconConfig = "";
    String extraConfig = "";
    int interstitialShowCount = 0;
    int totalShowCount = 0;
    View customView = null;
    Class<?> pagClass = null;

    static {
        // One boxed zero is shared by all the timestamp fields; Long is immutable, so sharing it
        // is harmless.
        Long zero = 0L;
        lastBannerLoadTime = zero;
        lastBannerShowTime = zero;
        lastInterLoadTime = zero;
        lastInterShowTime = zero;
        lastVideoLoadTime = zero;
        lastVideoShowTime = zero;
        lastNativeLoadTime = zero;
        lastNativeShowTime = zero;
        lastSplashLoadTime = zero;
        lastSplashShowTime = zero;
        // 60000 ms, one minute.
        reportIntervalMs = 60000L;
        debugMode = false;
        setupStarted = new AtomicBoolean();
        bannerRevenue = 0.0;
        interstitialRevenue = 0.0;
        videoRevenue = 0.0;
        mediationAdapters = new HashMap<>();
    }

    public ApplovinAd() { }

    /**
     * Starts AdMob only when the config has an AdMob banner id, on a new thread so
     * MobileAds.initialize does not run on the caller's thread.
     */
    private void initAdMobAsync(Context context) {
        if (SdkManager.hasConfigKey("admob_banner_id")) {
            new Thread(() -> initAdMob(context)).start();
        }
    }

    /**
     * Builds the ad layer stack. contentLayout fills the Activity and holds, in z-order,
     * bottomLayout (banners), middleLayout (native banner), bannerLayout (interstitial loaders)
     * and floatIconLayout. overlayLayout is a second content view placed above all of them.
     * context must be an Activity, or the cast throws.
     */
    private void initViews(Context context) {
        this.contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) context).addContentView(this.contentLayout, contentParams);
        this.bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The same params object is shared by the bottom and middle layers.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.middleLayout = new RelativeLayout(context);
        this.bannerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.floatIconLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The orientation is recorded here; showBanner compares it with landscape.
        this.lastConfiguration = context.getResources().getConfiguration();
        this.orientation = this.lastConfiguration.orientation;
        this.bottomLayout.setLayoutParams(bottomParams);
        this.middleLayout.setLayoutParams(bottomParams);
        this.contentLayout.addView(this.bottomLayout);
        this.contentLayout.addView(this.middleLayout);
        this.contentLayout.addView(this.bannerLayout, bannerParams);
        this.contentLayout.addView(this.floatIconLayout, imageParams);
        this.overlayLayout = new RelativeLayout(context);
        ((Activity) context).addContentView(this.overlayLayout, contentParams);
    }

    /**
     * If the ConsentManager already allows requests, the SDKs start at once. Otherwise a 5-second
     * watchdog starts and the consent form is requested; whichever of the form callback or the
     * third watchdog tick comes first starts the SDKs. initSdk's once-only guard makes the later
     * of the two a no-op.
     */
    private void initConsent(Context context) {
        if (consentManager.canRequestAds()) {
            sdkReady = true;
            initSdk(context);
        } else {
            this.consentHandler = new Handler(Looper.getMainLooper());
            this.consentRetryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!sdkReady) {
                        // The logged seconds are 5, 10 and 15 for the three ticks.
                        SdkManager.trackEvent(String.format("谷歌隐私弹窗超过%s秒未执行回调,直接触发初始化方法", (++failRetryCount * 5)));
                        if (failRetryCount == 3) {
                            // Clears any pending watchdog post before starting, so the watchdog
                            // stops for good.
                            consentHandler.removeCallbacksAndMessages(null);
                            sdkReady = true;
                            initSdk(context);
                        } else {
                            consentHandler.postDelayed(consentRetryRunnable, 5000L);
                        }
                    }
                }
            };
            this.consentHandler.postDelayed(this.consentRetryRunnable, 5000L);
            // The form's completion lambda always goes to onConsentFailed with whatever FormError
            // it gets, so the SDKs start whether or not the form succeeded.
            consentManager.gatherConsent(activity, error -> onConsentFailed(context, error));
        }
    }

    /**
     * Stores the first-launch day once, then increments the launch counter. launchCount keeps the
     * value read before the increment, so it is 0 on the first launch; show-limit mode 0 in
     * getCurrentNetwork relies on that.
     */
    private void recordLaunch() {
        if (Prefs.getInt(LocalStrings.get(CodeTable.PREF_FIRST_LAUNCH_DATE)) == 0) {
            Prefs.putInt(LocalStrings.get(CodeTable.PREF_FIRST_LAUNCH_DATE), Integer.parseInt(dateFormat.format(new Date())));
        }
        launchCount = Prefs.getInt(LocalStrings.get(CodeTable.PREF_LAUNCH_COUNT));
        Prefs.putInt(LocalStrings.get(CodeTable.PREF_LAUNCH_COUNT), launchCount + 1);
        cpRequestCount = Prefs.getInt("app_total_cp_req_count");
        // Last active time is also refreshed by gameExit and showVideo.
        Prefs.putLong(LocalStrings.get(CodeTable.PREF_LAST_ACTIVE_TIME), System.currentTimeMillis());
    }

    /**
     * AnyThink and Zeus initialize on the caller's thread; AdMob starts on its own thread through
     * initAdMobAsync.
     */
    private void initSdks(Context context) {
        initAnyThink(context);
        initZeus(context);
        initAdMobAsync(context);
    }

    /**
     * Runs only when an AnyThink app id is configured; the app key is read without a presence
     * check.
     */
    private void initAnyThink(Context context) {
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_ANYTHINK_APP_ID))) {
            ATSDK.init(context, SdkManager.getString(LocalStrings.get(CodeTable.KEY_ANYTHINK_APP_ID)),
                    SdkManager.getString(LocalStrings.get(CodeTable.KEY_ANYTHINK_APP_KEY)));
        }
    }

    /**
     * Needs both the Zeus app id and key. The SDK methods are called by reflection, and any
     * failure, including a missing method, is swallowed, so the Zeus SDK may end up not
     * initialized without any trace.
     */
    private void initZeus(Context context) {
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_ZEUS_APP_ID))
                && SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_ZEUS_APP_KEY))) {
            try {
                int apiVersion = AdGlobalSdk.API_VERSION;
                // GDPR consent is set to true before initialize is called.
                AdGlobalSdk.class.getMethod("setGDPRConsent", Boolean.class).invoke(null, Boolean.TRUE);
                AdGlobalSdk.class.getMethod("initialize", Context.class, String.class, String.class)
                        .invoke(null, context, SdkManager.getString(LocalStrings.get(CodeTable.KEY_ZEUS_APP_ID)),
                                SdkManager.getString(LocalStrings.get(CodeTable.KEY_ZEUS_APP_KEY)));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns early when the static SDK is already set, so doApplication and initSdk can both call
     * this but only the first call configures it. After the SDK is set up, it schedules a 5-second
     * init-timeout log and the first-ad-load timer.
     */
    private void initAppLovin(Context context) {
        if (ApplovinAd.appLovinSdk != null) return;
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(this.sdkKey, context)
                .setMediationProvider("max")
                .build();
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        settings.setExtraParameter(
                LocalStrings.get(CodeTable.EXTRA_PARAM_AD_FORMATS),
                MaxAdFormat.INTERSTITIAL.getLabel() + "," +
                        MaxAdFormat.REWARDED.getLabel() + "," +
                        MaxAdFormat.NATIVE.getLabel()
        );
        settings.setExtraParameter(LocalStrings.get(CodeTable.EXTRA_PARAM_SWITCH), "0");
        // getUserId runs before appLovinSdk is assigned on the next line; at that point userId is
        // empty, so getUserId does not touch the SDK.
        settings.setUserIdentifier(getUserId());
        appLovinSdk = AppLovinSdk.getInstance(context);
        // The COPPA flag defaults to false and is passed to Unity Ads as user.nonbehavioral.
        boolean coppaEnabled = SdkManager.hasConfigKey("coppa") ? SdkManager.getBool("coppa") : false;
        MetaData meta = new MetaData(context);
        meta.set("user.nonbehavioral", coppaEnabled);
        meta.commit();
        sdkInitStartTime = System.currentTimeMillis();
        // The callback records success or failure and then starts loading when personalized ads
        // are allowed, or when they are not but an Activity is attached and is_ump is configured
        // false. In any other case, loading depends on init calling startLoadingByInitSuccess.
        appLovinSdk.initialize(initConfig, sdkConfig -> {
            sdkInitialized = true;
            long elapsedSeconds = (System.currentTimeMillis() - sdkInitStartTime) / 1000L;

            if (appLovinSdk.isInitialized()) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_SDK_INIT_SUCCESS));
            } else {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_SDK_INIT_FAIL));
            }
            if (SdkManager.personalizedAdsAllowed) {
                startLoadingByInitSuccess();
            } else if (activity != null && SdkManager.hasConfigKey("is_ump") && !SdkManager.getBool("is_ump")) {
                startLoadingByInitSuccess();
            }
        });
        // Only logs when the init callback has not arrived within 5 seconds; it does not retry.
        Runnable checkCallback = new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    SdkManager.trackEvent(StringConstants.SDK_INIT_TIMEOUT);
                }
            }
        };
        new Handler().postDelayed(checkCallback, 5000L);
        // Reports how long the first MAX ad takes to load, checking every 5 seconds up to 60 seconds
        loadCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Tick n covers 5n seconds. While nothing has loaded, a failure time is logged at
                // 20, 30, 40, 50 and 60 seconds (over 15 and a multiple of 10), and polling stops
                // after the twelfth tick (60 s).
                int elapsedSeconds = ++loadRetryTimes * 5;
                if (!adLoaded.get()) {
                    if (elapsedSeconds > 15 && elapsedSeconds % 10 == 0) {
                        SdkManager.trackEvent("MaxAdLoadedFailTime-" + elapsedSeconds + "s");
                    }
                    if (loadRetryTimes < 12) {
                        mainHandler.postDelayed(loadCheckRunnable, 5000L);
                    }
                } else {
                    // A load first seen on ticks 4 to 11 (20 to 55 seconds) logs its time; loads
                    // seen earlier log nothing. mainHandler carries only this timer, so clearing
                    // it stops the polling.
                    if (loadRetryTimes > 3 && loadRetryTimes < 12) {
                        SdkManager.trackEvent("MaxAdLoadedSuccessTime-" + elapsedSeconds + "s");
                    }
                    mainHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        mainHandler.postDelayed(loadCheckRunnable, 5000L);
    }

    /**
     * Only marks AdMob as ready; the per-adapter statuses are read but not used.
     */
    private void onAdMobInitialized(InitializationStatus status) {
        this.adapterInitialized = true;
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        for (String adapter : statusMap.keySet()) {
            AdapterStatus adapterStatus = statusMap.get(adapter);
        }
    }

    /**
     * Completion handler for the consent form: it cancels the watchdog and starts the SDKs.
     */
    private void onConsentFailed(Context context, FormError error) {
        consentHandler.removeCallbacksAndMessages(null);
        sdkReady = true;
        initSdk(context);
    }

    /**
     * Runs once. Builds the rewarded video, native banner and interstitial loaders now, and
     * schedules the first preload after a delay: 8 seconds by default, or the configured
     * KEY_PRELOAD_DELAY when it is above -1, so 0 means the next looper pass and 2.5 means 2500
     * ms.
     */
    private void startLoadingByInitSuccess() {
        if (initStarted) return;
        initStarted = true;
        double delaySeconds = 8.0;
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_PRELOAD_DELAY))
                && SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_PRELOAD_DELAY)) > -1.0) {
            delaySeconds = SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_PRELOAD_DELAY));
        }
        if (delayHandler == null) delayHandler = new Handler();
        // Even with a zero delay, the post runs after this method returns, so the loaders that
        // initNativeBanner builds below already exist when loadAllLoaders runs.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllLoaders();
            }
        }, Math.round(delaySeconds * 1000.0));
        initRewardVideo();
        initNativeBanner();
        // Replays a banner that showBanner accepted before the SDK was ready.
        if (!bannerIdle) showBanner(bannerConfig);
    }

    /**
     * Sends this ad's revenue, country, network, unit, format and placements to
     * PAGSdk.setAdRevenue by reflection. The class is resolved once and cached in pagClass, and
     * any failure is swallowed.
     */
    private void reportPangleRevenue(MaxAd ad) {
        try {
            if (pagClass == null) {
                int failCode = PAGSdk.INIT_LOCAL_FAIL_CODE;
                pagClass = PAGSdk.class;
            }
            double revenue = ad.getRevenue();
            String country = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
            String network = ad.getNetworkName();
            String adUnit = ad.getAdUnitId();
            String format = ad.getFormat().toString();
            String placement = ad.getPlacement();
            String netPlacement = ad.getNetworkPlacement();
            JSONObject data = new JSONObject();
            try {
                data.put("revenue", revenue);
                data.put("country_code", country);
                data.put("network_name", network);
                data.put("ad_unit_id", adUnit);
                data.put("ad_format", format);
                data.put("placement", placement);
                data.put("network_placement", netPlacement);
                data.put("device_ad_mediation_platform", "applovin_max_sdk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pagClass.getMethod("setAdRevenue", JSONObject.class).invoke(null, data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps only one ordering rule: position 0 holds the highest (possibly scaled) bid. A bid at
     * least as high as the head takes position 0 and the old head moves to the end; a lower bid is
     * appended. For example, [A 0.3] plus B 0.5 gives [B, A], then C 0.4 gives [B, A, C]; equal
     * prices let the newcomer take the head. A missing list throws and is caught and logged.
     */
    private void addToPriceCache(int key, AdLoader bidRequest) {
        try {
            List<AdLoader> bidList = priceCache.get(key);
            int size = bidList.size();
            if (size > 0) {
                AdLoader firstBid = bidList.get(0);
                double firstPrice = firstBid.maxAd.getRevenue();
                double newPrice = bidRequest.maxAd.getRevenue();
                // The coefficient applies only when it is above 1.0, and it scales only
                // ApplovinNativeAd bids. With 1.2, a ApplovinNativeAd revenue of 0.5 is compared as 0.6.
                if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_REVENUE_COEFFICIENT))
                        && SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_REVENUE_COEFFICIENT)) > 1.0) {
                    double roi = SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_REVENUE_COEFFICIENT));
                    boolean currentIsGoogle = false;
                    boolean firstIsGoogle = false;
                    // A bid counts as Google only when it is an InterstitialAdManager whose
                    // network name contains "admob" or "google", ignoring case.
                    if (firstBid instanceof InterstitialAdManager && (firstBid.maxAd.getNetworkName().toLowerCase().contains("admob") || firstBid.maxAd.getNetworkName().toLowerCase().contains("google"))) {
                        firstIsGoogle = true;
                    }
                    if (bidRequest instanceof InterstitialAdManager && (bidRequest.maxAd.getNetworkName().toLowerCase().contains("admob") || bidRequest.maxAd.getNetworkName().toLowerCase().contains("google"))) {
                        currentIsGoogle = true;
                    }
                    // The coefficient only applies when neither bid comes from Google
                    if (!firstIsGoogle && !currentIsGoogle) {
                        if (firstBid instanceof ApplovinNativeAd) {
                            firstPrice = firstBid.maxAd.getRevenue() * roi;
                        }
                        if (bidRequest instanceof ApplovinNativeAd) {
                            newPrice = bidRequest.maxAd.getRevenue() * roi;
                        }
                    }
                }
                if (firstPrice > newPrice) {
                    bidList.add(bidRequest);
                } else {
                    bidList.set(0, bidRequest);
                    bidList.add(firstBid);
                }
            } else {
                bidList.add(bidRequest);
            }
            for (int i = 0; i < bidList.size(); i++) {
            }
            // The list is updated in place; the put keeps the map entry in step.
            priceCache.put(key, bidList);
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkManager.trackEvent("加载成功后添加到价格缓存产生异常：" + ex.getMessage());
        }
    }

    /**
     * Each call while offline increments the counter; once it exceeds no_network_check_count
     * (default 2, so from the third offline check on), the no-network dialog shows and the
     * interval timer resets so the next interstitial is not blocked.
     */
    private void checkNetwork() {
        if (!NetworkChangeReceiver.connected) {
            networkCheckCount++;
            int maxChecks = SdkManager.hasConfigKey("no_network_check_count") ? SdkManager.getInt("no_network_check_count") : 2;
            if (networkCheckCount > maxChecks) {
                NoNetworkDialog.getInstance(context).show(activity);
                lastInterstitialTime = 0L;
            }
        }
    }

    /**
     * Uses the default-locale NumberFormat with grouping off. formatDecimal(1234.5678, 2) gives
     * 1234.57 with that locale's decimal separator, and trailing zeros are dropped, so 2.50 prints
     * as 2.5.
     */
    public static String formatDecimal(double value, int maxFractionDigits) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(value);
    }

    /**
     * Picks which kind wins an interstitial round: TYPE_SECONDARY while a show limit is configured
     * and the count under the current key is below it, otherwise TYPE_PRIMARY. Mode 0 counts only
     * during the first launch (key "0"), mode 1 counts per launch, and mode 2 counts per day. With
     * mode 2 and limit 3, the secondary is preferred until three secondary shows are recorded
     * today.
     */
    private String getCurrentNetwork() {
        String network = LocalStrings.get(CodeTable.TYPE_PRIMARY);
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_MODE))
                && SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_COUNT))
                && SdkManager.getInt(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_COUNT)) > 0) {
            int limit = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_COUNT));
            int mode = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_MODE));
            String countKey;
            if (mode != 0) {
                if (mode == 1) {
                    countKey = String.valueOf(launchCount);
                } else if (mode == 2) {
                    countKey = dateFormat.format(new Date());
                } else {
                    countKey = "";
                }
            } else if (launchCount == 0) {
                countKey = "0";
            } else {
                countKey = "";
            }
            // An empty key, such as mode 0 after the first launch or an unknown mode, always
            // yields the primary.
            if (!countKey.isEmpty() && getShowCount(countKey) < limit) {
                network = LocalStrings.get(CodeTable.TYPE_SECONDARY);
            }
        }
        return network;
    }

    /**
     * The whole SDK setup runs at most once per process through the static compare-and-set.
     * Statistics start here only on channels whose name contains "google"; other channels start
     * them from doApplication's config callback when personalized ads are off.
     */
    public void initSdk(Context context) {
        if (setupStarted.compareAndSet(false, true)) {
            initAppLovin(context);
            initSdks(context);
            if (SdkManager.getSdkConfig().channel.toLowerCase().contains("google")) {
                SdkManager.initStatistics(context);
            }
            SdkManager.updateConsent();
        }
    }

    /**
     * Builds one AdDispatcher per banner network entry, attaching the adapter that matches its
     * type and parenting it to bottomLayout. Entries of an unknown type are still added, with no
     * adapter. It runs only while bannerAdapters is empty.
     */
    public void initBannerAdapters() {
        try {
            JSONArray providers = SdkManager.getJsonArray(LocalStrings.get(CodeTable.KEY_BANNER_NETWORKS));
            if (providers != null && bannerAdapters.size() == 0) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_NETWORK_COUNT) + providers.length());
                String labels = "";
                for (int i = 0; i < providers.length(); i++) {
                    AdDispatcher dispatcher = new AdDispatcher(this);
                    JSONObject adConfig = providers.getJSONObject(i);
                    dispatcher.adUnitKey = adConfig.getString(LocalStrings.get(CodeTable.KEY_NETWORK_TYPE));
                    if (dispatcher.adUnitKey.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))) {
                        labels += LocalStrings.get(CodeTable.LABEL_SECONDARY);
                        AdapterLoaderGroup group = new AdapterLoaderGroup();
                        group.init(this, (Activity) context,
                                adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bottomLayout);
                        dispatcher.secondaryAd = group;
                    } else if (dispatcher.adUnitKey.equals(LocalStrings.get(CodeTable.TYPE_PRIMARY))) {
                        labels += LocalStrings.get(CodeTable.LABEL_PRIMARY);
                        ExtraAdapter extra = new ExtraAdapter();
                        extra.init(this, (Activity) context,
                                adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bottomLayout);
                        dispatcher.primaryAd = extra;
                    } else if (dispatcher.adUnitKey.equals(LocalStrings.get(CodeTable.TYPE_TERTIARY))) {
                        labels += LocalStrings.get(CodeTable.LABEL_TERTIARY);
                        AdapterLoader loader = new AdapterLoader();
                        loader.init(this, (Activity) context,
                                adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bottomLayout);
                        dispatcher.tertiaryAd = loader;
                    }
                    bannerAdapters.add(dispatcher);
                }
                // The label list is cut at its last comma; when no label was added, lastIndexOf
                // returns -1, substring throws, and the catch ends the method after the
                // dispatchers were already added.
                labels = labels.substring(0, labels.lastIndexOf(","));
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_NETWORK_LIST) + labels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner-bidding version of initBannerAdapters: it reads the same banner network list and also
     * runs only while bannerAdapters is empty. Secondary entries get an ApplovinNativeAd and
     * primary entries a BannerAdController, each with its config multiplier (default 1.0).
     * initNativeBanner calls only one of the two builders.
     */
    public void initInterstitialAdapters() {
        try {
            JSONArray providers = SdkManager.getJsonArray(LocalStrings.get(CodeTable.KEY_BANNER_NETWORKS));
            if (providers != null && bannerAdapters.size() == 0) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_BID_NETWORK_COUNT) + providers.length());
                String labels = "";
                for (int i = 0; i < providers.length(); i++) {
                    AdWrapper wrapper = new AdWrapper(this);
                    JSONObject adConfig = providers.getJSONObject(i);
                    wrapper.key = adConfig.getString(LocalStrings.get(CodeTable.KEY_NETWORK_TYPE));
                    double multiplier = 1.0;
                    if (adConfig.has(LocalStrings.get(CodeTable.KEY_MULTIPLIER))) {
                        multiplier = adConfig.getDouble(LocalStrings.get(CodeTable.KEY_MULTIPLIER));
                    }
                    if (wrapper.key.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))) {
                        labels += LocalStrings.get(CodeTable.LABEL_SECONDARY);
                        ApplovinNativeAd loader = new ApplovinNativeAd();
                        loader.init(this, (Activity) context,
                                adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bottomLayout);
                        wrapper.nativeBannerAd = loader;
                        wrapper.revenueMultiplier = multiplier;
                    } else if (wrapper.key.equals(LocalStrings.get(CodeTable.TYPE_PRIMARY))) {
                        labels += LocalStrings.get(CodeTable.LABEL_PRIMARY);
                        BannerAdController loader = new BannerAdController();
                        loader.init(this, (Activity) context,
                                adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bottomLayout);
                        wrapper.bannerAd = loader;
                        wrapper.revenueMultiplier = multiplier;
                    }
                    interstitialAdapters.add(wrapper);
                }
                labels = labels.substring(0, labels.lastIndexOf(","));
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_NETWORK_LIST) + labels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the interstitial loaders in config order, parented to bannerLayout. preload defaults
     * to true and the revenue multiplier to 1.0. Entries of an unknown type are left out, so
     * adLoaders can be shorter than the config. The two bidding tunables are read only when the
     * network list exists.
     */
    public void initLoaders() {
        try {
            JSONArray networks = SdkManager.getJsonArray(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_NETWORKS));
            if (networks != null) {
                for (int i = 0; i < networks.length(); i++) {
                    JSONObject adConfig = networks.getJSONObject(i);
                    String key = adConfig.getString(LocalStrings.get(CodeTable.KEY_NETWORK_TYPE));
                    boolean enabled;
                    if (adConfig.has(LocalStrings.get(CodeTable.KEY_PRELOAD))) {
                        enabled = adConfig.getBoolean(LocalStrings.get(CodeTable.KEY_PRELOAD));
                    } else {
                        enabled = true;
                    }
                    double multiplier = 1.0;
                    if (adConfig.has(LocalStrings.get(CodeTable.KEY_MULTIPLIER)))
                        multiplier = adConfig.getDouble(LocalStrings.get(CodeTable.KEY_MULTIPLIER));
                    if (key.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))) {
                        ApplovinNativeAd adapter = new ApplovinNativeAd();
                        adapter.revenueFactor = multiplier;
                        adapter.preload = enabled;
                        adapter.init(this, (Activity) context, adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bannerLayout);
                        adLoaders.add(adapter);
                    } else if (key.equals(LocalStrings.get(CodeTable.TYPE_PRIMARY))) {
                        InterstitialAdManager adapter = new InterstitialAdManager();
                        adapter.revenueFactor = multiplier;
                        adapter.preload = enabled;
                        adapter.init(this, (Activity) context, adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bannerLayout);
                        adLoaders.add(adapter);
                    } else if (key.equals(LocalStrings.get(CodeTable.TYPE_TERTIARY))) {
                        NetworkAdapter adapter = new NetworkAdapter();
                        adapter.revenueFactor = multiplier;
                        adapter.preload = enabled;
                        adapter.init(this, (Activity) context, adConfig.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), i, bannerLayout);
                        adLoaders.add(adapter);
                    }
                }
                if (SdkManager.hasConfigKey("ni_bid_fail_count")) {
                    bidFailCount = SdkManager.getInt("ni_bid_fail_count");
                }
                if (SdkManager.hasConfigKey("ni_banner_show_time")) {
                    bannerShowTime = SdkManager.getDouble("ni_banner_show_time");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes banner configs by name for showBanner and, when native_banner_info exists, builds
     * the native banner on middleLayout; is_preload defaults to true. Any JSON error stops the
     * rest of the method.
     */
    public void initNativeBannerConfig() {
        try {
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BANNER_CONFIGS))) {
                JSONArray configs = SdkManager.getJsonArray(LocalStrings.get(CodeTable.KEY_BANNER_CONFIGS));
                if (configs != null) {
                    for (int i = 0; i < configs.length(); i++) {
                        JSONObject config = (JSONObject) configs.get(i);
                        bannerConfigs.put(config.getString(LocalStrings.get(CodeTable.KEY_BANNER_NAME)), config);
                    }
                }
            }
            if (SdkManager.hasConfigKey("native_banner_info")) {
                nativeBannerInfo = SdkManager.getJsonObject("native_banner_info");
                (nativeBanner = new NativeBannerHandler())
                        .init(this, (Activity) context, nativeBannerInfo.getString(LocalStrings.get(CodeTable.KEY_AD_UNIT_ID)), middleLayout,
                                nativeBannerInfo.has("is_preload") ? nativeBannerInfo.getBoolean("is_preload") : true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the rewarded video once. Without a configured unit id, the object exists but setup
     * is never called, and showVideo still calls showAd on it.
     */
    public void initRewardVideo() {
        if (rewardVideo == null) {
            rewardVideo = new ApplovinRewardedVideo();
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_REWARD_UNIT_ID))) {
                rewardVideo.setup((Activity) context, this, SdkManager.getString(LocalStrings.get(CodeTable.KEY_REWARD_UNIT_ID)));
            }
        }
    }

    /**
     * For a two-interstitial sequence, hiding the slot just shown triggers the other kind:
     * slot 1 (InterstitialAdManager) leads to slot 2 (ApplovinNativeAd), and the reverse. The flag is
     * cleared first, so only one follow-up is shown.
     */
    public void onInterstitialHidden(int slot) {
        if (interstitialTwoPending && slot == lastShowSlot) {
            interstitialTwoPending = false;
            // Shows the first ready loader of the other kind. If none is ready, nothing shows, and
            // the flag is already cleared, so the sequence ends.
            for (int i = 0; i < adLoaders.size(); i++) {
                if (adLoaders.get(i).isReady()) {
                    AdLoader network = adLoaders.get(i);
                    if (network instanceof InterstitialAdManager && lastShowSlot != 1) {
                        lastShowSlot = 1;
                        network.show();
                        return;
                    }
                    if (network instanceof ApplovinNativeAd && lastShowSlot != 2) {
                        lastShowSlot = 2;
                        network.show();
                        return;
                    }
                }
            }
        } else {
            // Slot 1 first runs any deferred reload, then every preload loader is reloaded.
            if (slot == 1) {
                showBidAd();
            }
            loadAllLoaders();
        }
    }

    /**
     * Files a loaded ad into the round it belongs to. With an open round (a non-null list at
     * currentIndex), a primary result shows the current best at once when the primary is
     * preferred, a secondary result bypasses the ranking and shows itself when the secondary is
     * preferred, and otherwise the round ends when every loader has answered. With no open round,
     * the load is a preload and goes to currentIndex + 1, the key the next showInterstitial will
     * use.
     */
    public void onAdLoaded(AdLoader request) {
        if (priceCache.get(currentIndex) != null) {
            String currentNetwork = getCurrentNetwork();
            if (!priceCache.get(currentIndex).contains(request)) {
                addToPriceCache(currentIndex, request);
                if (request instanceof InterstitialAdManager) {
                    if (currentNetwork.equals(LocalStrings.get(CodeTable.TYPE_PRIMARY))) {
                        showBestInterstitial();
                    }
                    // Primary results always return here; when the secondary is preferred, they
                    // wait in the cache for the timeout or a complete round.
                    return;
                }
                if (request instanceof ApplovinNativeAd) {
                    if (currentNetwork.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))) {
                        canLoad = true;
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        // Closing the round with null makes later loads in this round count as
                        // preloads for the next one.
                        priceCache.put(currentIndex, null);
                        awaitingLoad = true;
                        request.show();
                        return;
                    }
                } else {
                    boolean isNetworkAdapter = request instanceof NetworkAdapter;
                }
            }
            // A list as long as adLoaders means every loader has loaded for this round, so the
            // best can be shown without waiting for the timeout.
            if (priceCache.get(currentIndex) != null && priceCache.get(currentIndex).size() == adLoaders.size()) {
                showBestInterstitial();
            }
        } else {
            if (!priceCache.containsKey(currentIndex + 1))
                priceCache.put(currentIndex + 1, new ArrayList<>());
            if (!priceCache.get(currentIndex + 1).contains(request)) {
                addToPriceCache(currentIndex + 1, request);
            }
        }
    }

    /**
     * Ends an interstitial request that showed nothing, or closes one after display: it counts a
     * possible offline state and tells SdkManager the ad has closed.
     */
    public void notifyInterstitialEnd() {
        checkNetwork();
        SdkManager.onAdClose();
    }

    /**
     * Cancels the pending delayed preload, so a manual call and the scheduled one do not both run.
     * Without consent it logs and stops. If AppLovin is not initialized yet, it only logs and
     * loads anyway. Only loaders with preload set are loaded.
     */
    public void loadAllLoaders() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        SdkManager.trackEvent(StringConstants.PRELOAD_INTERSTITIAL);
        if (!isSdkReady()) {
            SdkManager.trackEvent("\u9884\u52a0\u8f7d\u63d2\u5c4f\u5931\u8d25-\u8c37\u6b4c\u9690\u79c1\u534f\u8bae\u672a\u521d\u59cb\u5316\u6210\u529f");
            return;
        }
        if (!appLovinSdk.isInitialized()) {
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_PRELOAD_SDK_NOT_READY));
        }
        for (int i = 0; i < adLoaders.size(); i++) {
            if (adLoaders.get(i).preload) {
                adLoaders.get(i).load();
            }
        }
    }

    /**
     * For banner bidding: every dispatcher is paused and every bidding wrapper is told to load;
     * onBannerBidResult then collects their revenues.
     */
    public void loadAdapters() {
        for (int i = 0; i < bannerAdapters.size(); i++) {
            bannerAdapters.get(i).pause();
        }
        for (int i = 0; i < interstitialAdapters.size(); i++) {
            interstitialAdapters.get(i).load();
        }
    }

    /**
     * Logs an impression event and a revenue event for a paid MAX ad, optionally forwards it to
     * Pangle, and adds it to a running total stored in SharedPreferences. Any exception is caught
     * and printed.
     */
    public void onAdRevenuePaid(MaxAd ad) {
        try {
            ad.getNetworkName().toLowerCase().contains("customnetwork");
            reportFirstDisplayTime(ad);
            double revenue = ad.getRevenue();
            Bundle bundle = new Bundle();
            bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_PLATFORM), LocalStrings.get(CodeTable.VALUE_AD_PLATFORM));
            bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_SOURCE), ad.getNetworkName());
            bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_FORMAT), ad.getFormat().getDisplayName());
            bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_UNIT_NAME), ad.getAdUnitId());
            bundle.putDouble(LocalStrings.get(CodeTable.PARAM_VALUE), revenue);
            bundle.putString(LocalStrings.get(CodeTable.PARAM_CURRENCY), LocalStrings.get(CodeTable.VALUE_CURRENCY));
            // The map is reused for the total-revenue event below; its params entry is replaced
            // there.
            Map map = new HashMap<>();
            map.put(LocalStrings.get(CodeTable.EVENT_PARAMS), bundle);
            SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_AD_IMPRESSION), map);
            reportAdRevenue(ad);
            if (SdkManager.hasConfigKey("pangle_impression") && SdkManager.getBool("pangle_impression")) {
                reportPangleRevenue(ad);
            }
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The running total is stored as a float. For example, 0.002 then 0.004 sums to about
            // 0.006, which reaches the 0.005 threshold, is reported, and resets the stored total
            // to 0.
            float total = (float) (sharedPreferences.getFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), 0.0F) + revenue);
            double totalRevenue = total;
            // Accumulated revenue is reported once it reaches 0.005
            if (totalRevenue >= 0.005) {
                Bundle totalBundle = new Bundle();
                totalBundle.putDouble(LocalStrings.get(CodeTable.PARAM_VALUE), totalRevenue);
                totalBundle.putString(LocalStrings.get(CodeTable.PARAM_CURRENCY), LocalStrings.get(CodeTable.VALUE_CURRENCY));
                map.put(LocalStrings.get(CodeTable.EVENT_PARAMS), totalBundle);
                SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_TOTAL_REVENUE), map);
                editor.putFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), 0.0F);
            } else {
                editor.putFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), total);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the seconds from launch to the first display of each ad kind, rounded up to a multiple
     * of 5. "inter" and "native" share the interstitial flag; a repeated display of either falls
     * into the first branch, where only reward and banner labels can match. The millisecond gap is
     * divided as a long before conversion, so 12999 ms counts as 12 seconds and is logged as 15s.
     */
    public void reportFirstDisplayTime(MaxAd ad) {
        String label = ad.getFormat().getLabel();
        double elapsedSeconds = (System.currentTimeMillis() - launchTime) / 1000L;
        boolean isInterstitial = label.equalsIgnoreCase("inter");
        boolean firstTime = false;
        if (!isInterstitial && !label.equalsIgnoreCase("native") || !interstitialShown.compareAndSet(false, true)) {
            if (label.equalsIgnoreCase("reward") && rewardShown.compareAndSet(false, true)) {
                label = "RewardVideoAd";
                firstTime = true;
            } else if (label.equalsIgnoreCase("banner") && bannerShown.compareAndSet(false, true)) {
                label = "BannerAd";
                firstTime = true;
            }
        } else {
            label = "InterstitialAd";
            firstTime = true;
        }
        if (firstTime) {
            SdkManager.trackEvent("AdFirstDisplayedTime-" + label + "-" + roundUpToFive(elapsedSeconds) + "s");
        }
    }

    @Override
    public void showBanner(String config) {
        bannerIdle = false;
        this.bannerConfig = config;
        if (!isSdkReady()) {
            SdkManager.trackEvent("\u603bBanner\u8c03\u7528\u9519\u8bef-\u8c37\u6b4c\u9690\u79c1\u534f\u8bae\u672a\u521d\u59cb\u5316\u6210\u529f");
            return;
        }
        if (!ApplovinAd.appLovinSdk.isInitialized()) {
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_SDK_NOT_READY));
        }
        SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST);
        SdkManager.trackEvent(StringConstants.BANNER_REQUEST);
        try {
            JSONObject request = new JSONObject(config);
            String name = bannerNetwork = request.getString(LocalStrings.get(CodeTable.KEY_BANNER_NAME));
            if (bannerConfigs.containsKey(name)) {
                JSONObject bannerSettings = bannerConfigs.get(bannerNetwork);
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_INTERVAL))) {
                    bannerInterval = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_INTERVAL));
                } else {
                    // -999 marks a missing interval or width. Missing margins default to 0.
                    bannerInterval = -999;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_TIMEOUT))) {
                    bannerWidth = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_TIMEOUT));
                } else {
                    bannerWidth = -999;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_RETRY))) {
                    bannerMarginBottom = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_RETRY));
                } else {
                    bannerMarginBottom = 0;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_COUNT))) {
                    bannerMarginTop = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_COUNT));
                } else {
                    bannerMarginTop = 0;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_SKIP))) {
                    bannerMarginLeft = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_SKIP));
                } else {
                    bannerMarginLeft = 0;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_LIMIT))) {
                    bannerMarginRight = bannerSettings.getInt(LocalStrings.get(CodeTable.KEY_BANNER_LIMIT));
                } else {
                    bannerMarginRight = 0;
                }
                if (bannerSettings.has(LocalStrings.get(CodeTable.KEY_BANNER_POSITION))) {
                    bannerPosition = bannerSettings.getString(LocalStrings.get(CodeTable.KEY_BANNER_POSITION));
                } else {
                    bannerPosition = LocalStrings.get(CodeTable.BANNER_POSITION_DEFAULT);
                }
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    bannerWidth = -999;
                } else {
                    bannerWidth = -999;
                }
                bannerInterval = -999;
                bannerMarginBottom = 0;
                bannerMarginRight = 0;
                bannerMarginLeft = 0;
                bannerMarginTop = 0;
                bannerPosition = LocalStrings.get(CodeTable.BANNER_POSITION_DEFAULT);
            }
            // The flag keeps its previous value when the request does not carry it.
            if (request.has(LocalStrings.get(CodeTable.KEY_BANNER_FLAG))) {
                bannerFlag = request.getBoolean(LocalStrings.get(CodeTable.KEY_BANNER_FLAG));
            }
            if (SdkManager.hasConfigKey("admob_banner_id")) {
                showBannerAt(0);
            } else {
                loadBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_ERROR) + e.getMessage());
        }
    }

    /**
     * Manual impression path for ads outside MAX. For AdMob, precision codes 0 to 3 map to
     * UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED and PRECISE, and any other code maps to Invalid. The
     * running-total logic matches onAdRevenuePaid, except the total event always uses the
     * configured currency rather than the currency passed in.
     */
    public void logAdImpression(String platform, String source, String format, String unitName, double value, String currency, int precision) {
        Bundle bundle = new Bundle();
        bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_PLATFORM), platform);
        bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_SOURCE), source);
        bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_FORMAT), format);
        bundle.putString(LocalStrings.get(CodeTable.PARAM_AD_UNIT_NAME), unitName);
        bundle.putDouble(LocalStrings.get(CodeTable.PARAM_VALUE), value);
        bundle.putString(LocalStrings.get(CodeTable.PARAM_CURRENCY), currency);
        if (platform.equals("Admob")) {
            bundle.putString("precisionType",
                    precision != 0 ? precision != 1 ? precision != 2 ? precision != 3 ? "Invalid" : "PRECISE" : "PUBLISHER_PROVIDED" : "ESTIMATED"
                            : "UNKNOWN");
        }
        Map map = new HashMap<>();
        map.put(LocalStrings.get(CodeTable.EVENT_PARAMS), bundle);
        SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_AD_IMPRESSION), map);
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        float total = (float) (sharedPreferences.getFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), 0.0F) + value);
        double totalRevenue = total;
        if (totalRevenue >= 0.005) {
            Bundle totalBundle = new Bundle();
            totalBundle.putDouble(LocalStrings.get(CodeTable.PARAM_VALUE), totalRevenue);
            totalBundle.putString(LocalStrings.get(CodeTable.PARAM_CURRENCY), LocalStrings.get(CodeTable.VALUE_CURRENCY));
            map.put(LocalStrings.get(CodeTable.EVENT_PARAMS), totalBundle);
            SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_TOTAL_REVENUE), map);
            editor.putFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), 0.0F);
        } else {
            editor.putFloat(LocalStrings.get(CodeTable.PREF_TOTAL_REVENUE), total);
        }
        editor.commit();
    }

    @Override
    public void init(Context context, AdListener listener) {
        if (context == null) return;
        this.activity = (Activity) context;
        this.context = context;
        this.callback = listener;
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            networkReceiver = new NetworkChangeReceiver();
            networkReceiver.register(context);
            initViews(context);
        } catch (Exception e) {
            SdkManager.trackEvent(StringConstants.INIT_VIEW_ERROR);
            SdkManager.trackEvent("\u5f02\u5e38-InitViewErro-" + e.getMessage());
            e.printStackTrace();
        }
        try {
            recordLaunch();
        } catch (Exception e) {
            SdkManager.trackEvent(StringConstants.INIT_LAUNCH_DATA_ERROR);
            SdkManager.trackEvent("\u5f02\u5e38-initLuanchDataErro-" + e.getMessage());
            e.printStackTrace();
        }
        try {
            // Without personalized ads, doApplication has already started the SDKs, so loading
            // begins directly; an exception in the consent path also falls back to loading.
            if (SdkManager.personalizedAdsAllowed) {
                initConsent(context);
            } else {
                startLoadingByInitSuccess();
            }
        } catch (Exception e) {
            startLoadingByInitSuccess();
            SdkManager.trackEvent(StringConstants.INIT_CONSENT_ERROR);
            SdkManager.trackEvent("\u5f02\u5e38-initGoogleAdConsentAndAllSdkErro-" + e.getMessage());
            e.printStackTrace();
        }
        SdkManager.trackEvent(StringConstants.INIT_FINISHED);
    }

    @Override
    public void hideBanner(String config) {
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BANNER_HIDE_ENABLED))
                && SdkManager.getBool(LocalStrings.get(CodeTable.KEY_BANNER_HIDE_ENABLED))) {
            for (AdDispatcher dispatcher : bannerAdapters) {
                dispatcher.release();
            }
            for (AdWrapper loader : interstitialAdapters) {
                loader.destroy();
            }
            if (bottomLayout != null && bottomLayout.getChildCount() > 0)
                bottomLayout.removeAllViews();
            if (nativeBanner != null) nativeBanner.hide();
            nativeReady = false;
            bannerIdle = true;
        }
    }

    /**
     * Sends the revenue event only when KEY_REVENUE_EVENT_MODE is missing or 0.
     */
    public void reportAdRevenue(MaxAd ad) {
        if (!(SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_REVENUE_EVENT_MODE))
                && SdkManager.getInt(LocalStrings.get(CodeTable.KEY_REVENUE_EVENT_MODE)) != 0)) {
            Bundle bundle = new Bundle();
            bundle.putDouble(LocalStrings.get(CodeTable.PARAM_REVENUE), ad.getRevenue());
            Map map = new HashMap<>();
            map.put(LocalStrings.get(CodeTable.EVENT_PARAMS), bundle);
            SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_AD_REVENUE), map);
        }
    }

    @Override
    public void doApplication(Context context) {
        this.context = context;
        SdkManager.autoShowFlag = false;
        SdkManager.floatEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!context.getPackageName().equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }
        if (SdkManager.personalizedAdsAllowed) {
            this.consentManager = ConsentManager.getInstance(context);
        } else {
            sdkReady = true;
            initAppLovin(context);
            initSdks(context);
        }
        // launchTime and SdkManager.lastUpdateTime share the same timestamp.
        SdkManager.lastUpdateTime = launchTime = System.currentTimeMillis();
        SdkManager.trackEvent(StringConstants.APPLICATION_START);
        SdkManager.trackEvent(StringConstants.APPLICATION_INIT);
        SdkManager.consentFlag = false;
        SdkManager.initConfig(context, new AdInitCallback() {
            @Override
            public void onSuccess(JSONObject config) {
                // Statistics start from the config callback only when personalized ads are off;
                // otherwise initSdk starts them for Google channels.
                if (!SdkManager.personalizedAdsAllowed) {
                    SdkManager.initStatistics(context);
                }
                if (!SdkManager.getSdkConfig().channel.equals("googleplay")) {
                    SdkManager.startMonitor();
                }
                if (SdkManager.hasConfigKey("custom_network_bid")) {
                    ApplovinAd.customNetworkBid = SdkManager.getInt("custom_network_bid");
                }
            }

            @Override
            public void onFail(JSONObject errorInfo) {
                if (!SdkManager.personalizedAdsAllowed) {
                    SdkManager.initStatistics(context);
                }
            }
        });
    }

    @Override
    public void doDestroy() {
        if (networkReceiver != null) {
            networkReceiver.unregister(context);
        }
    }

    @Override
    public void doPause() {
        if (networkReceiver != null) networkReceiver.unregister(context);
    }

    @Override
    public void doResume() {
        SdkManager.inForeground = true;
        if (pendingResume) {
            pendingResume = false;
        }
        if (networkReceiver != null) {
            networkReceiver.register(context);
        }
    }

    @Override
    public void showIconAd(String config) {
        floatIconConfig = config;
        if (floatIconLayout != null) {
            floatIconLayout.setVisibility(View.VISIBLE);
        }
        showFloatIconAt(0);
    }

    /**
     * The map must hold currency and adPlatform as String and revenue as Double; a missing revenue
     * fails on unboxing and a wrong type fails on the cast. Like reportAdRevenue, it sends only
     * when the revenue event mode is missing or 0.
     */
    public void reportRevenue(Map map) {
        if (!(SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_REVENUE_EVENT_MODE))
                && SdkManager.getInt(LocalStrings.get(CodeTable.KEY_REVENUE_EVENT_MODE)) != 0)) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", (String) map.get("currency"));
            bundle.putDouble("revenue", (Double) map.get("revenue"));
            bundle.putString("adPlatform", (String) map.get("adPlatform"));
            Map eventMap = new HashMap<>();
            eventMap.put(LocalStrings.get(CodeTable.EVENT_PARAMS), bundle);
            SdkManager.trackEventMap(LocalStrings.get(CodeTable.EVENT_AD_REVENUE), eventMap);
        }
    }

    /**
     * Rounds up to the next multiple of 5: 12.3 becomes 13, then 10 + 5 = 15; 15 stays 15; 0 stays
     * 0.
     */
    public int roundUpToFive(double seconds) {
        int value = (int) Math.ceil(seconds);
        return value / 5 * 5 + (value % 5 == 0 ? 0 : 5);
    }

    @Override
    public void gameExit() {
        try {
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_GAME_EXIT_MODE)) && !gameExitDisabled) {
                Prefs.putLong(LocalStrings.get(CodeTable.PREF_LAST_ACTIVE_TIME), System.currentTimeMillis());
                int exitMode = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_GAME_EXIT_MODE));
                if (exitMode != 1) {
                    if (exitMode == 2) {
                        showInterstitial();
                        showExitDialog();
                    }
                } else {
                    rewardOnExit = true;
                    showExitDialog();
                    showFullScreenVideo();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resumes the dispatcher at index; an index past the end logs a banner request and show
     * failure instead.
     */
    public void showBannerAt(int index) {
        SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_BANNER_SHOW_INDEX) + index);
        if (!bannerAdapters.isEmpty() && index < bannerAdapters.size()) {
            bannerAdapters.get(index).resume();
        } else {
            SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST_FAIL);
            SdkManager.trackEvent(StringConstants.BANNER_REQUEST_FAIL);
            SdkManager.trackEvent(StringConstants.BANNER_SHOW_FAIL);
        }
    }

    @Override
    public void hideFloatIcon() {
        if (floatIconLayout != null) {
            // INVISIBLE keeps the layer's layout space.
            floatIconLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the open round and shows its winner. If the secondary is preferred and any
     * ApplovinNativeAd is cached, that ad wins regardless of price. Otherwise position 0 is shown,
     * and a complete round won by an InterstitialAdManager counts toward bidFailCount. An empty or
     * missing list logs no fill and ends the request.
     */
    public void showBestInterstitial() {
        // Reopening canLoad and cancelling the timeout here means a timeout firing later finds the
        // round closed and does nothing.
        canLoad = true;
        reloadPending = false;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        List<AdLoader> list = priceCache.get(currentIndex);
        pendingDefaultShow = false;
        SdkManager.trackEvent(StringConstants.BID_FINISHED);
        if (list != null && list.size() != 0) {
            if (getCurrentNetwork().equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))
                    && list.stream().anyMatch(loader -> loader instanceof ApplovinNativeAd)) {
                awaitingLoad = true;
                showInterstitialOfType(LocalStrings.get(CodeTable.TYPE_SECONDARY));
                priceCache.put(currentIndex, null);
                return;
            }
            if (priceCache.get(currentIndex) != null && priceCache.get(currentIndex).size() == adLoaders.size()
                    && list.get(0) instanceof InterstitialAdManager) {
                int wins = ++bidWinCount;
                int limit = bidFailCount;
                // With bidFailCount 3, the fourth counted win schedules a reload of the second
                // loader (adLoaders.get(1)) and restarts the count; showBidAd runs the reload when
                // slot 1 is hidden.
                if (limit > 0 && wins > limit) {
                    reloadPending = true;
                    reloadLoader = adLoaders.get(1);
                    bidWinCount = 0;
                }
            }
            priceCache.put(currentIndex, null);
            awaitingLoad = false;
            SdkManager.trackEvent(StringConstants.BID_SHOW);
            list.get(0).show();
            return;
        }
        SdkManager.trackEvent(StringConstants.BID_NO_FILL);
        SdkManager.trackEvent(StringConstants.INTERSTITIAL_NO_FILL);
        priceCache.put(currentIndex, null);
        lastInterstitialTime = 0L;
        notifyInterstitialEnd();
    }

    @Override
    public void initNativeBanner() {
        if (isSdkReady() && !bannerInited) {
            bannerInited = true;
            initNativeBannerConfig();
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BANNER_BIDDING))
                    && SdkManager.getBool(LocalStrings.get(CodeTable.KEY_BANNER_BIDDING))) {
                initInterstitialAdapters();
            } else {
                initBannerAdapters();
            }
            initLoaders();
        }
    }

    /**
     * Shows the first cached ad of the given kind in the current round and ends the request if
     * none exists. The round's list must still be non-null, so showBestInterstitial calls this
     * before it clears the entry.
     */
    public void showInterstitialOfType(String type) {
        List<AdLoader> list = priceCache.get(currentIndex);
        for (int i = 0; i < list.size(); i++) {
            if (type.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY)) && list.get(i) instanceof ApplovinNativeAd) {
                list.get(i).show();
                return;
            }
            if (type.equals(LocalStrings.get(CodeTable.TYPE_PRIMARY)) && list.get(i) instanceof InterstitialAdManager) {
                list.get(i).show();
                return;
            }
        }
        lastInterstitialTime = 0L;
        notifyInterstitialEnd();
    }

    /**
     * When banner reload is configured off, the first dispatcher is resumed. When the native
     * banner is ready, banner bidding runs. Otherwise the first dispatcher is resumed, and on the
     * very first banner the native banner also preloads.
     */
    public void loadBanner() {
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BANNER_RELOAD))
                && !SdkManager.getBool(LocalStrings.get(CodeTable.KEY_BANNER_RELOAD))) {
            SdkManager.trackEvent(StringConstants.BANNER_LOAD);
            showBannerAt(0);
        } else if (nativeReady) {
            loadAdapters();
        } else {
            if (firstBanner) {
                firstBanner = false;
                showBannerAt(0);
                if (nativeBanner != null) {
                    nativeBanner.preload();
                }
            } else {
                showBannerAt(0);
            }
            SdkManager.trackEvent(StringConstants.BANNER_LOAD);
        }
    }

    /**
     * Opens a round: canLoad goes false until showBestInterstitial closes it. The round's list is
     * created only when no preloads are already filed under this index. Each loader is asked to
     * bid unless the game is showing its own content. The timeout defaults to 3 seconds and is
     * converted to milliseconds, so 2.5 becomes 2500.
     */
    public void startBidding() {
        canLoad = false;
        if (!priceCache.containsKey(currentIndex)) {
            priceCache.put(currentIndex, new ArrayList<>());
        }
        for (int i = 0; i < adLoaders.size() && !stopLoading; i++) {
            adLoaders.get(i).requestBid();
        }
        Double defaultTimeout = 3.0;
        Double timeoutMs = (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_BID_TIMEOUT))
                ? SdkManager.getDouble(LocalStrings.get(CodeTable.KEY_BID_TIMEOUT)) : defaultTimeout) * 1000.0;
        timeoutHandler.postDelayed(timeoutRunnable, Math.round(timeoutMs.doubleValue()));
    }

    /**
     * Does nothing when no handler exists at that index or the handler list is null.
     */
    public void showFloatIconAt(int index) {
        if (ApplovinAd.floatIconHandlers != null && ApplovinAd.floatIconHandlers.size() > index) {
            ApplovinAd.floatIconHandlers.get(index).show(floatIconConfig);
        }
    }

    /**
     * totalShowCount counts every interstitial shown; interstitialShowCount skips shows from the
     * secondary settle path. A secondary show also increments the show-limit count under the key
     * for the current mode, the same key getCurrentNetwork reads.
     */
    public void onInterstitialShown(String type) {
        totalShowCount++;
        if (!awaitingLoad && !pendingDefaultShow) {
            interstitialShowCount++;
        }
        if (type.equals(LocalStrings.get(CodeTable.TYPE_SECONDARY))) {
            if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_MODE))) {
                int mode = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_SHOW_LIMIT_MODE));
                String countKey;
                if (mode != 0) {
                    if (mode == 1) {
                        countKey = String.valueOf(launchCount);
                    } else if (mode == 2) {
                        countKey = dateFormat.format(new Date());
                    } else {
                        countKey = "";
                    }
                } else if (launchCount == 0) {
                    countKey = "0";
                } else {
                    countKey = "";
                }
                if (!countKey.isEmpty()) {
                    saveShowCount(getShowCount(countKey) + 1, countKey);
                }
            }
            // After a secondary show in this state, the first InterstitialAdManager is shown 1.5
            // seconds later, whether or not it is ready.
            if (pendingDefaultShow) {
                interstitialShowCount = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < ApplovinAd.this.adLoaders.size(); i++) {
                            if (ApplovinAd.this.adLoaders.get(i) instanceof InterstitialAdManager) {
                                ApplovinAd.this.adLoaders.get(i).show();
                                break;
                            }
                        }
                    }
                }, 1500L);
            }
        }
    }

    /**
     * Called as each banner-bidding wrapper reports. While the native banner is not ready, it
     * shows the first wrapper in config order with positive revenue. Otherwise, once as many
     * results as wrappers have arrived, it shows the highest revenue; ties keep the earlier
     * wrapper. With revenues 0.2, 0.5 and 0.0, the wrapper at index 1 is shown. If no revenue is
     * above 0, it logs a failure.
     */
    public void onBannerBidResult() {
        // Returns without counting when the state is not START and the native banner is ready.
        if (loadState != LoadState.START && this.nativeReady) {
            return;
        }
        bidIndex++;
        double bestPrice = 0.0;
        int i = 0;
        if (!this.nativeReady) {
            loadState = LoadState.FINISH;
            bidIndex = 0;
            bannerBidHandler.removeCallbacksAndMessages(null);
            for (int j = 0; j < interstitialAdapters.size(); j++) {
                if (interstitialAdapters.get(j).getRevenue() > 0.0) {
                    interstitialAdapters.get(j).show();
                    return;
                }
            }
        }
        if (bidIndex >= interstitialAdapters.size()) {
            loadState = LoadState.FINISH;
            bidIndex = 0;
            bannerBidHandler.removeCallbacksAndMessages(null);
            int bestIndex = -1;
            for (; i < interstitialAdapters.size(); i++) {
                double price = interstitialAdapters.get(i).getRevenue();
                if (price > bestPrice) {
                    bestIndex = i;
                    bestPrice = price;
                }
            }
            if (bestIndex > -1) {
                interstitialAdapters.get(bestIndex).show();
            } else {
                SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST_FAIL);
                SdkManager.trackEvent(StringConstants.BANNER_REQUEST_FAIL);
                SdkManager.trackEvent(StringConstants.BANNER_SHOW_FAIL);
            }
        }
    }

    /**
     * Performs the reload deferred by showBestInterstitial once and clears it; with nothing
     * pending, it does nothing.
     */
    public void showBidAd() {
        try {
            if (reloadPending) {
                if (reloadLoader != null) {
                    reloadLoader.reload();
                    reloadLoader = null;
                    reloadPending = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gates run in order: consent, open round, start delay, interval, skip count. Each
     * rejection ends the interstitial. currentIndex is incremented only after the gates, so a
     * rejected call leaves the preloads in the next slot for the next round.
     */
    @Override
    public void showInterstitial() {
        SdkManager.onAdEvent(AdFormat.INTERSTITIAL, AdEventCode.AD_ID_REQUEST);
        SdkManager.trackEvent(StringConstants.INTERSTITIAL_REQUEST);
        if (!isSdkReady()) {
            SdkManager.trackEvent("\u603b\u63d2\u5c4f\u8c03\u7528\u5931\u8d25-\u8c37\u6b4c\u9690\u79c1\u534f\u8bae\u672a\u521d\u59cb\u5316\u6210\u529f");
            notifyInterstitialEnd();
            return;
        }
        if (!ApplovinAd.appLovinSdk.isInitialized()) {
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_INTERSTITIAL_SDK_NOT_READY));
        }
        if (!canLoad) {
            notifyInterstitialEnd();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_START_DELAY))) {
            int startDelay = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_START_DELAY));
            // The comparison is inclusive: with a delay of 30, a call exactly 30 seconds after
            // launch is still refused.
            if ((currentTimeMillis - launchTime) / 1000L <= startDelay) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_INTERSTITIAL_START_DELAY) + startDelay
                        + LocalStrings.get(CodeTable.MSG_SECONDS_SUFFIX));
                notifyInterstitialEnd();
                return;
            }
        }
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_INTERVAL))) {
            int interval = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_INTERVAL));
            if ((currentTimeMillis - lastInterstitialTime) / 1000L <= interval) {
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_INTERSTITIAL_INTERVAL) + interval
                        + LocalStrings.get(CodeTable.MSG_SECONDS_SUFFIX));
                notifyInterstitialEnd();
                return;
            }
        }
        if (SdkManager.hasConfigKey(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_SKIP_COUNT))) {
            int skipCount = SdkManager.getInt(LocalStrings.get(CodeTable.KEY_INTERSTITIAL_SKIP_COUNT));
            int requested = this.cpRequestCount;
            // The first skipCount requests across all launches are refused and counted in Prefs;
            // with skipCount 2, the third request ever is the first that can show.
            if (requested < skipCount) {
                Prefs.putInt("app_total_cp_req_count", this.cpRequestCount = requested + 1);
                SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_INTERSTITIAL_SKIP) + skipCount
                        + LocalStrings.get(CodeTable.MSG_INTERSTITIAL_SKIP_INDEX) + (currentIndex + 1));
                notifyInterstitialEnd();
                return;
            }
        }
        lastInterstitialTime = currentTimeMillis;
        currentIndex++;
        try {
            int i = 0;
            interstitialTwoPending = false;
            // Two-interstitial mode: when both loaders are ready, the primary is shown now, and
            // hiding it shows the secondary through onInterstitialHidden. The ready names are
            // collected so the config can turn the mode off per network.
            if (SdkManager.hasConfigKey("interstitial_two") && SdkManager.getJsonObject("interstitial_two").length() > 0) {
                String secondaryName = "";
                boolean hasDefault = false;
                int readyCount = 0;
                String defaultName = "";
                for (int j = 0; j < adLoaders.size(); j++) {
                    if (adLoaders.get(j).isReady()) {
                        readyCount++;
                        if (adLoaders.get(j) instanceof InterstitialAdManager) {
                            defaultName = adLoaders.get(j).getNetworkName();
                            hasDefault = true;
                        } else if (adLoaders.get(j) instanceof ApplovinNativeAd) {
                            secondaryName = adLoaders.get(j).getNetworkName();
                        }
                    }
                }
                if (!hasDefault) {
                    SdkManager.trackEvent("\u63d2\u5c4f\u8c03\u7528\u6210\u529f\u4f46\u662f\u9ed8\u8ba4\u63d2\u5c4f\u672a\u9884\u52a0\u8f7d\u6210\u529f");
                }
                // Exactly two ready loaders count as both ready; one loader or three ready loaders
                // do not qualify.
                boolean bothReady = readyCount == 2;
                JSONObject config = SdkManager.getJsonObject("interstitial_two");
                Iterator<String> keys = config.keys();
                int enabled;
                // Takes the value of the first config key contained in either network name; 1 if none matches
                resolved:
                {
                    notFound:
                    {
                        // Keys are compared case-insensitively as substrings, each checked against
                        // the secondary name and then the default name. When no secondary is
                        // ready, enabled stays 1.
                        if (!TextUtils.isEmpty(secondaryName)) {
                            String key;
                            do {
                                if (!keys.hasNext()) {
                                    break notFound;
                                }
                                key = keys.next();
                                if (secondaryName.toLowerCase().contains(key.toLowerCase())) {
                                    enabled = config.getInt(key);
                                    break resolved;
                                }
                            } while (!defaultName.toLowerCase().contains(key.toLowerCase()));
                            enabled = config.getInt(key);
                            break resolved;
                        }
                    }
                    enabled = 1;
                }
                if (SdkManager.hasConfigKey("interstitial_two") && bothReady && enabled != 0) {
                    boolean showDefault;
                    if (SdkManager.hasConfigKey("interstitial_two_interval") && SdkManager.getInt("interstitial_two_interval") > 0) {
                        // With interval 2, the calls counted 1, 2 and 3 give (1+1)%3, (2+1)%3 and
                        // (3+1)%3, so only the second counted call starts the sequence. The
                        // counter rises even when no ready primary is then found.
                        showDefault = (interstitialIntervalCount + 1) % (SdkManager.getInt("interstitial_two_interval") + 1) == 0;
                        interstitialIntervalCount++;
                    } else {
                        showDefault = true;
                    }
                    if (showDefault) {
                        for (; i < adLoaders.size(); i++) {
                            AdLoader loader = adLoaders.get(i);
                            if (loader.isReady() && loader instanceof InterstitialAdManager) {
                                lastShowSlot = 1;
                                interstitialTwoPending = true;
                                loader.show();
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when the two-interstitial mode is off, not triggered, or finds no ready
            // primary; the call then falls back to a normal bidding round.
            startBidding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideo() {
        if (!isSdkReady()) {
            SdkManager.trackEvent("\u603b\u6fc0\u52b1\u89c6\u9891\u8c03\u7528\u9519\u8bef-\u8c37\u6b4c\u9690\u79c1\u534f\u8bae\u672a\u521d\u59cb\u5316\u6210\u529f");
            callback.doFail("Video", LocalStrings.get(CodeTable.MSG_VIDEO_FAIL));
            return;
        }
        if (!appLovinSdk.isInitialized()) {
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_VIDEO_SDK_NOT_READY));
        }
        canShowVideo = true;
        Prefs.putLong(LocalStrings.get(CodeTable.PREF_LAST_ACTIVE_TIME), System.currentTimeMillis());
        SdkManager.onAdEvent(AdFormat.REWARD_VIDEO, AdEventCode.AD_ID_REQUEST);
        SdkManager.trackEvent(StringConstants.VIDEO_REQUEST);
        if (rewardVideo != null) {
            rewardVideo.showAd();
        } else {
            SdkManager.trackEvent(StringConstants.VIDEO_NOT_READY);
            SdkManager.trackEvent(LocalStrings.get(CodeTable.MSG_VIDEO_NOT_INIT));
            callback.doFail("Video", LocalStrings.get(CodeTable.MSG_VIDEO_FAIL));
        }
    }

    /**
     * Keeps whichever id is longer, the stored one or the current device id. The AppLovin settings
     * are updated only when a non-empty id is replaced, so the first call, made by initAppLovin
     * before appLovinSdk is assigned, never touches the SDK.
     */
    public String getUserId() {
        String deviceId = SdkManager.getDeviceId(context);
        if (deviceId.length() > userId.length()) {
            if (!userId.isEmpty()) {
                appLovinSdk.getSettings().setUserIdentifier(deviceId);
            }
            userId = deviceId;
        }
        return userId;
    }

    public void hideBottomBanner() {
        // Only hides the banner layer when it holds a view; the layer keeps its space.
        if (bottomLayout != null && bottomLayout.getChildCount() > 0) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideCustomView() {
        if (customView != null) {
            customView.setVisibility(View.INVISIBLE);
        }
    }

    private void initAdMob(Context context) {
        // The completion callback sets adapterInitialized through onAdMobInitialized.
        MobileAds.initialize(context, status -> onAdMobInitialized(status));
    }

    /**
     * Only the first load changes the flag; later loads leave it true.
     */
    public void onMaxAdLoaded(MaxAd ad) {
        adLoaded.compareAndSet(false, true);
    }

    public void resetAds() {
    }

    /**
     * The game shows content of its own: loaders stop requesting bids until endShow.
     */
    @Override
    public void startShow(String adFormat) {
        stopLoading = true;
    }

    @Override
    public void endShow(String adFormat) {
        stopLoading = false;
    }

    public void onHide() {
    }

    public void onPausedAd() {
    }

    public void onResumeAd() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void doAttachBaseContext(Context base) {
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void doOnLowMemory() {
    }

    @Override
    public void doOnTerminate() {
    }

    @Override
    public void doOnTrimMemory() {
    }

    @Override
    public void doRestart() {
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doStop() {
        // doResume sets it back.
        SdkManager.inForeground = false;
    }

    /**
     * The count is stored under the prefix plus the show-limit key, for example the launch number
     * in mode 1 or the yyyyMMdd day in mode 2; getShowCount reads the same key.
     */
    public void saveShowCount(int count, String key) {
        Prefs.putInt(LocalStrings.get(CodeTable.PREF_SHOW_COUNT_PREFIX) + key, count);
    }

    @Override
    public void gotoMiniGameIntent() {
    }

    @Override
    public void gotoYSIntent() {
    }

    @Override
    public void initNativeInterstitial() {
    }

    public void login() {
    }

    public void loginOut() {
    }

    /**
     * The consent gate checked by the show, load and init paths; see sdkReady.
     */
    public boolean isSdkReady() {
        return sdkReady;
    }

    public void clearAds() {
    }

    public void releaseAds() {
    }

    public void share() {
    }

    @Override
    public void showFloatIcon(int x, int y) {
    }

    @Override
    public void showFullScreenVideo() {
    }

    @Override
    public void showNativeMoreGame() {
    }

    public void showPrivacyAgreement() {
    }

    /**
     * Builds the dialog on the UI thread, since gameExit may be called from another thread.
     * Confirm finishes the Activity held in context, and cancel only dismisses. Any error is
     * printed.
     */
    public void showExitDialog() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ApplovinAd.this.context);
                    builder.setMessage(LocalStrings.get(CodeTable.EXIT_DIALOG_MESSAGE));
                    builder.setTitle(LocalStrings.get(CodeTable.EXIT_DIALOG_TITLE));
                    builder.setPositiveButton(LocalStrings.get(CodeTable.EXIT_DIALOG_CONFIRM), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((Activity) ApplovinAd.this.context).finish();
                        }
                    });
                    builder.setNegativeButton(LocalStrings.get(CodeTable.EXIT_DIALOG_CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getShowCount(String key) {
        return Prefs.getInt(LocalStrings.get(CodeTable.PREF_SHOW_COUNT_PREFIX) + key);
    }

    /**
     * NONE is the initial state; onBannerBidResult checks for START and sets FINISH once it has
     * chosen a banner.
     */
    public enum LoadState {
        NONE,
        START,
        FINISH
    }
}
