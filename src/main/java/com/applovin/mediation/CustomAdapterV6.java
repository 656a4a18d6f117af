package com.applovin.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.applovin.ReflectionUtils;

import strings.LocalStrings;

import app.codes.StringConstants;
import app.constants.AdFormat;

import sdk.core.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CustomAdapterV6 extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter {

    /**
     * Set by the first initialize call through compareAndSet, so the children are built and
     * initialized only once; nothing in this class clears it again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * One flag per format, claimed with compareAndSet at the start of a load and released when the
     * request answers or is rejected for having no adapters. A second load of the same format
     * while one is pending fails at once with BAD_REQUEST.
     */
    private static final AtomicBoolean nativeAdIsLoading = new AtomicBoolean();
    private static final AtomicBoolean interAdIsLoading = new AtomicBoolean();
    private static final AtomicBoolean bannerAdIsLoading = new AtomicBoolean();
    private static final AtomicBoolean rewardVideoAdIsLoading = new AtomicBoolean();
    /**
     * Set by a format's timeout runnable so its counting callback answers even when some children
     * never report; cleared at the start of each load of that format.
     */
    private static final AtomicBoolean rewardVideoAdIsTimeOut = new AtomicBoolean();
    private static final AtomicBoolean bannerAdIsTimeOut = new AtomicBoolean();
    private static final AtomicBoolean nativeAdIsTimeOut = new AtomicBoolean();
    private static final AtomicBoolean interAdIsTimeOut = new AtomicBoolean();
    /**
     * Set once a format's request has answered its MAX listener; the counting callbacks check it
     * first, so child results and timeouts that arrive after the answer are ignored.
     */
    private static final AtomicBoolean rewardVideoAdCallBackIsExecuted = new AtomicBoolean();
    private static final AtomicBoolean bannerAdCallBackIsExecuted = new AtomicBoolean();
    private static final AtomicBoolean interAdCallBackIsExecuted = new AtomicBoolean();
    private static final AtomicBoolean nativeAdCallBackIsExecuted = new AtomicBoolean();
    /**
     * Keyed by the "name" from config, such as "VmAdapter". It is written only during initialize
     * and read by the parsers and load methods.
     */
    private static Map<String, MediationAdapterBase> adapterCache = new HashMap<>();
    /**
     * Incremented by the completion listener every child receives in initialize; the MAX caller is
     * answered without waiting for it.
     */
    private static int complateAdapterCount = 0;
    /**
     * Per-format count of results in the current request, where each child load, child failure and
     * timeout adds one; compared with the entry count to decide when the request ends. Reset to
     * zero at each load.
     */
    private static int nativeAdLoadedCount = 0;
    private static int rewardAdLoadedCount = 0;
    private static int bannerAdLoadedCount = 0;
    private static int interAdLoadedCount = 0;
    /**
     * Becomes true once any child of the current request reports a load, and decides between a
     * result and NO_FILL when the request ends.
     */
    private static boolean nativeAdLoadedSuccess = false;
    private static boolean rewardAdLoadedSuccess = false;
    private static boolean bannerAdLoadedSuccess = false;
    private static boolean interAdLoadedSuccess = false;
    private static MaxNativeAd curLoadedMaxNativeAd = null;
    private static int totalNativeAdapterCount = 0;
    private static List<MediationAdapterBase> requestRewardAdAdapterList = new ArrayList<>();
    private static List<MediationAdapterBase> requestInterAdAdapterList = new ArrayList<>();
    private static List<MediationAdapterBase> requestBannerAdAdapterList = new ArrayList<>();
    private static List<MediationAdapterBase> requestNativeAdAdapterList = new ArrayList<>();
    /**
     * The parsed entries of the latest request of each format. The load loops add the child object
     * to each entry under "adapterClass", and the load-end callbacks and show methods pick the
     * winner from these arrays.
     */
    private static JSONArray requestInterAdArray = new JSONArray();
    private static JSONArray requestNativeAdArray = new JSONArray();
    private static JSONArray requestVideoAdArray = new JSONArray();
    private static JSONArray requestBannerAdArray = new JSONArray();
    /**
     * Milliseconds before an unfinished interstitial, native or rewarded request is forced to
     * answer. initialize may replace it from the "adapter_ad_timeout" config value, given in
     * seconds. A value of zero or less posts no timeout, and the banner path uses its own fixed
     * 5000 ms.
     */
    private static long ADAPTER_TIME_OUT = 10000L;

    /**
     * Main-thread handler that carries only the banner timeout; clearing it with
     * removeCallbacksAndMessages(null) drops every pending banner timeout of this instance.
     */
    private Handler timeOutHandle;
    private static boolean hasTp = false;
    private static boolean hasXm = false;
    private static boolean hasPg = false;
    /**
     * Result of the first initialize, handed again to every later caller.
     */
    private static InitializationStatus status;
    /**
     * Price of the last banner request that was sent to the children. It changes only on a reload,
     * which needs a price at least this high, so it never decreases.
     */
    private static double lastBannerAdEcpm = 0;
    private static double lastInterAdEcpm = 0;
    private static double lastRewardVideoAdEcpm = 0;
    private static double lastNativeAdEcpm = 0;
    private static double lastNativeInterAdEcpm = 0;

    /**
     * Joined with a config name, for example "VmAdapter" becomes
     * "com.applovin.mediation.VmAdapter".
     */
    private static final String BASE_ADAPTER_CLASS_PATH = "com.applovin.mediation.";
    private static final String TAG = "CustomAdapterV6";

    /**
     * The handler is bound to the main looper, so the banner timeout runs on the main thread
     * whichever thread started the load.
     */
    public CustomAdapterV6(AppLovinSdk sdk) {
        super(sdk);
        timeOutHandle = new Handler(Looper.getMainLooper());
    }

    /**
     * Both version methods return the same fixed string.
     */
    @Override
    public String getAdapterVersion() {
        return "5.0.0";
    }

    @Override
    public String getSdkVersion() {
        return "5.0.0";
    }

    @Override
    public void initialize(@NonNull MaxAdapterInitializationParameters parameters, @Nullable Activity activity, @NonNull MaxAdapter.OnCompletionListener onCompletionListener) {
        // Only the first caller gets past compareAndSet; it builds the child list, creates and
        // initializes the children, and stores the status that every caller receives.
        if (initialized.compareAndSet(false, true)) {
            // The "app_id" server parameter may carry the whole JSON config; when it is absent,
            // null or not a JSON object, the list is built from SdkManager config keys instead.
            String configJsonStr = parameters.getServerParameters().getString("app_id", null);
            try {

                // The config value is in seconds and is multiplied by 1000, so 15 becomes 15000
                // ms.
                if (SdkManager.hasConfigKey("adapter_ad_timeout"))
                    ADAPTER_TIME_OUT = SdkManager.getInt("adapter_ad_timeout") * 1000;


                JSONArray adapterArray = null;
                if (isValidJson(configJsonStr)) {
                    JSONObject configJson = new JSONObject(configJsonStr);
                    // The JSON form must have an "ad_adapters" array; without it a JSONException
                    // ends in INITIALIZED_FAILURE. Each element needs a "name" and may carry
                    // app_id, app_key and app_secret.
                    adapterArray = configJson.getJSONArray("ad_adapters");
                } else {
                    adapterArray = new JSONArray();
                    // Each network is added only when all of its keys exist. Both Tp entries share
                    // the name "VmAdapter", so both are created and initialized, but the cache
                    // keeps the later one.
                    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.TP_APP_ID)) && SdkManager.hasConfigKey(LocalStrings.get(StringConstants.TP_APP_KEY))) {
                        JSONObject tp = new JSONObject();
                        tp.put("name", "VmAdapter");
                        tp.put("app_id", SdkManager.getString(LocalStrings.get(StringConstants.TP_APP_ID)));
                        tp.put("app_key", SdkManager.getString(LocalStrings.get(StringConstants.TP_APP_KEY)));
                        adapterArray.put(tp);
                        hasTp = true;
                    }
                    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.TP_APP_ID_ALT)) && SdkManager.hasConfigKey(LocalStrings.get(StringConstants.TP_APP_KEY_ALT))) {
                        JSONObject tp = new JSONObject();
                        tp.put("name", "VmAdapter");
                        tp.put("app_id", SdkManager.getString(LocalStrings.get(StringConstants.TP_APP_ID_ALT)));
                        tp.put("app_key", SdkManager.getString(LocalStrings.get(StringConstants.TP_APP_KEY_ALT)));
                        adapterArray.put(tp);
                        hasTp = true;
                    }

                    // Pg needs only an app id. As with Tp, two Pg entries can both be named
                    // "PgAdapter"; each is initialized with its own app_id, but the cache keeps
                    // the later one.
                    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.PG_APP_ID))) {
                        JSONObject pg = new JSONObject();
                        pg.put("name", "PgAdapter");
                        pg.put("app_id", SdkManager.getString(LocalStrings.get(StringConstants.PG_APP_ID)));
                        adapterArray.put(pg);
                        hasPg = true;
                    }

                    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.PG_APP_ID_ALT))) {
                        JSONObject pg = new JSONObject();
                        pg.put("name", "PgAdapter");
                        pg.put("app_id", SdkManager.getString(LocalStrings.get(StringConstants.PG_APP_ID_ALT)));
                        adapterArray.put(pg);
                        hasPg = true;
                    }

                    // Xm needs both an id and a secret, and only one Xm entry can be added.
                    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.XM_APP_ID)) && SdkManager.hasConfigKey(LocalStrings.get(StringConstants.XM_APP_SECRET))) {
                        JSONObject xm = new JSONObject();
                        xm.put("name", "XmAdapter");
                        xm.put("app_id", SdkManager.getString(LocalStrings.get(StringConstants.XM_APP_ID)));
                        xm.put("app_secret", SdkManager.getString(LocalStrings.get(StringConstants.XM_APP_SECRET)));
                        adapterArray.put(xm);
                        hasXm = true;
                    }
                }

                // An empty adapter list is reported as INITIALIZED_FAILURE.
                if (adapterArray != null && adapterArray.length() > 0) {
                    // The caller is told INITIALIZING once the children have been started; the
                    // children report to adapterCompletionListener, not to the caller.
                    status = MaxAdapter.InitializationStatus.INITIALIZING;

                    // One listener is shared by all children; it ignores the status they report
                    // and only counts calls.
                    MaxAdapter.OnCompletionListener adapterCompletionListener = new MaxAdapter.OnCompletionListener() {
                        @Override
                        public void onCompletion(MaxAdapter.InitializationStatus initializationStatus, @Nullable String status) {
                            complateAdapterCount++;
                        }
                    };
                    for (int i = 0; i < adapterArray.length(); i++) {
                        JSONObject adapter = adapterArray.getJSONObject(i);
                        String sdkName = adapter.getString("name");
                        // The child class name is BASE_ADAPTER_CLASS_PATH joined with the config
                        // name, and it is constructed with the wrapping SDK. A null result skips
                        // the entry, so it is neither cached nor initialized, and initParams later
                        // leaves out request segments that point to it.
                        Object obj = ReflectionUtils.newInstance(BASE_ADAPTER_CLASS_PATH + sdkName, new Object[]{super.getWrappingSdk()});
                        if (obj != null) {
                            // All children share one server-parameter Bundle, so an entry's keys
                            // must be written just before its initialize call; a key an entry
                            // lacks still holds the value left there by an earlier entry.
                            Bundle serverParameters = parameters.getServerParameters();
                            if (adapter.has("app_id")) serverParameters.putString("app_id", adapter.getString("app_id"));
                            if (adapter.has("app_key")) serverParameters.putString("app_key", adapter.getString("app_key"));
                            if (adapter.has("app_secret"))
                                serverParameters.putString("app_secret", adapter.getString("app_secret"));
                            adapterCache.put(sdkName, (MediationAdapterBase) obj);
                            ReflectionUtils.invokeMethod(obj, "initialize", new Class[]{MaxAdapterInitializationParameters.class, Activity.class, MaxAdapter.OnCompletionListener.class}, parameters, activity, adapterCompletionListener);
                        }
                    }
                } else {
                    status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
            }
            // The status is fully decided by this point, so the caller is answered synchronously.
            onCompletionListener.onCompletion(status, null);

        } else {
            // Later calls only echo the stored status.
            onCompletionListener.onCompletion(status, null);
        }

    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener adViewAdapterListener) {
        // This is the request's own custom Bundle. The loop below writes id, ecpm and isReload
        // into it before each child load, and the same Bundle goes back with the loaded view.
        Bundle customParameters = parameters.getCustomParameters();
        // initParams never returns null. Without "i" and "v" it returns the shared empty object,
        // which has no "adapters" key and leads to BAD_REQUEST below. Parsing happens before the
        // loading flag is checked.
        JSONObject tempParams = initParams(parameters.getCustomParameters(), "banner");
        // Only one banner request can run at a time across all instances; a second call while one
        // is pending fails with BAD_REQUEST and leaves the pending one alone.
        if (bannerAdIsLoading.compareAndSet(false, true)) {
            if (!tempParams.has("adapters")) {
                bannerAdIsLoading.set(false);
                adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
                return;
            }
            // Per-request state is reset before any child is asked, because the counting callback
            // reads these static fields to decide when and how to answer.
            bannerAdLoadedCount = 0;
            bannerAdLoadedSuccess = false;
            requestBannerAdAdapterList.clear();
            bannerAdIsTimeOut.set(false);
            bannerAdCallBackIsExecuted.set(false);
            try {
                // Replaces the previous request's entries; both branches below choose their winner
                // from this array.
                requestBannerAdArray = tempParams.getJSONArray("adapters");
                // A missing "ecpm" falls back to AdapterUtils.ADAPTER_DEFAULT_ECPM, but initParams
                // always writes a price whenever it writes adapters.
                final double ecpm = tempParams.has("ecpm") ? tempParams.getDouble("ecpm") : AdapterUtils.ADAPTER_DEFAULT_ECPM;
                // A new request is issued only when the incoming ecpm is at least the last banner
                // ecpm. For example, with a last value of 2.5, an ecpm of 3.0 reloads, while 2.0
                // reuses already loaded adapters through adLoadFinishFunc(array, ecpm).
                final boolean isReload = checkLastEcpm(ecpm, AdFormat.BANNER);
                if (isReload) {
                    // Stored before any child answers, so the next banner request is compared with
                    // this price whatever the outcome of this one.
                    lastBannerAdEcpm = ecpm;
                    // Runs once per child result and once on timeout. It answers when the count
                    // reaches the number of entries or the timeout flag is set. For example, with
                    // two entries a load and then a failure give counts 1 and 2, and the second
                    // call returns the view of the entry with the highest current ecpm. After
                    // answering it marks the request done, so later calls change nothing.
                    final Runnable loadedCallBack = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray adapters = tempParams.getJSONArray("adapters");
                                int allLength = adapters.length();
                                if (!bannerAdCallBackIsExecuted.get()) {
                                    bannerAdLoadedCount++;
                                    // When initParams skipped every segment the array is empty and
                                    // no child is asked, so only the timeout runs this; the count
                                    // becomes 1, which is at least 0, and NO_FILL is reported
                                    // after 5000 ms.
                                    if (bannerAdLoadedCount >= allLength || bannerAdIsTimeOut.get()) {
                                        if (bannerAdLoadedSuccess) {
                                            try {
                                                // The winner is chosen by each child's current ecpm,
                                                // not by which child loaded first; the winning
                                                // entry's isNative flag decides whether its
                                                // native-banner view or its banner view is fetched.
                                                JSONObject adLoadFinishMap = adLoadFinishFunc(requestBannerAdArray);
                                                MediationAdapterBase adapterBase = (MediationAdapterBase) adLoadFinishMap.get("Class");
                                                View adView = adLoadFinishMap.getBoolean("isNative") ? ReflectionUtils.invokeGetter(adapterBase, "getNativeBannerAdView", View.class) : ReflectionUtils.invokeGetter(adapterBase, "getBannerAdView", View.class);

                                                adViewAdapterListener.onAdViewAdLoaded(adView, customParameters);
                                            } catch (Exception err) {
                                                err.printStackTrace();
                                                adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
                                            }

                                        } else {
                                            adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                                        }
                                        // The flag is released and the request marked done only on
                                        // this answering call; removeCallbacksAndMessages(null)
                                        // then cancels the pending banner timeout.
                                        bannerAdIsLoading.set(false);
                                        bannerAdCallBackIsExecuted.set(true);
                                        timeOutHandle.removeCallbacksAndMessages(null);
                                    }
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                    };
                    // Every child of this request reports through this one listener. Only load
                    // results are counted; click, display, display-failure, expand, collapse and
                    // hide events go straight to the MAX listener, with or without their Bundle.
                    MaxAdViewAdapterListener loadListener = new MaxAdViewAdapterListener() {
                        @Override
                        public void onAdViewAdLoaded(View view) {
                            // The success flag is set before counting, so the counting call that
                            // ends the request already sees it.
                            bannerAdLoadedSuccess = true;
                            loadedCallBack.run();

                        }

                        @Override
                        public void onAdViewAdClicked() {
                            adViewAdapterListener.onAdViewAdClicked();

                        }

                        @Override
                        public void onAdViewAdCollapsed() {
                            adViewAdapterListener.onAdViewAdCollapsed();

                        }

                        @Override
                        public void onAdViewAdDisplayFailed(MaxAdapterError maxAdapterError) {

                            adViewAdapterListener.onAdViewAdDisplayFailed(maxAdapterError);
                        }

                        @Override
                        public void onAdViewAdDisplayed() {
                            adViewAdapterListener.onAdViewAdDisplayed();
                        }

                        @Override
                        public void onAdViewAdExpanded() {
                            adViewAdapterListener.onAdViewAdExpanded();

                        }

                        @Override
                        public void onAdViewAdHidden() {
                            adViewAdapterListener.onAdViewAdHidden();
                        }

                        @Override
                        public void onAdViewAdClicked(@Nullable Bundle bundle) {
                            adViewAdapterListener.onAdViewAdClicked(bundle);

                        }

                        @Override
                        public void onAdViewAdCollapsed(@Nullable Bundle bundle) {
                            adViewAdapterListener.onAdViewAdCollapsed(bundle);

                        }

                        @Override
                        public void onAdViewAdDisplayFailed(MaxAdapterError maxAdapterError, @Nullable Bundle bundle) {

                            adViewAdapterListener.onAdViewAdDisplayFailed(maxAdapterError, bundle);
                        }

                        @Override
                        public void onAdViewAdDisplayed(@Nullable Bundle bundle) {
                            adViewAdapterListener.onAdViewAdDisplayed(bundle);
                        }

                        @Override
                        public void onAdViewAdExpanded(@Nullable Bundle bundle) {
                            adViewAdapterListener.onAdViewAdExpanded(bundle);

                        }

                        @Override
                        public void onAdViewAdHidden(@Nullable Bundle bundle) {
                            adViewAdapterListener.onAdViewAdHidden(bundle);
                        }

                        @Override
                        public void onAdViewAdLoaded(View view, @Nullable Bundle bundle) {
                            bannerAdLoadedSuccess = true;
                            loadedCallBack.run();

                        }

                        // A failure adds to the count without setting success, so NO_FILL is
                        // reported only if no child has loaded by the time the request ends.
                        @Override
                        public void onAdViewAdLoadFailed(MaxAdapterError maxAdapterError) {
                            loadedCallBack.run();
                        }
                    };

                    // Posted before any child is asked, so an answer that ends the request during
                    // the loop can still cancel it through removeCallbacksAndMessages. The 5000 ms
                    // here is fixed and does not follow ADAPTER_TIME_OUT.
                    timeOutHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerAdIsTimeOut.set(true);
                            loadedCallBack.run();
                        }
                    }, 5000);
                    // Children are asked in segment order; each load call sees its own id in the
                    // shared Bundle, since the next turn of the loop overwrites it.
                    for (int i = 0; i < requestBannerAdArray.length(); i++) {
                        JSONObject curAdapter = requestBannerAdArray.getJSONObject(i);
                        customParameters.putString("id", curAdapter.getString("id"));
                        customParameters.putDouble("ecpm", ecpm);
                        customParameters.putBoolean("isReload", isReload);
                        String className = curAdapter.getString("className");
                        MediationAdapterBase adapterObject = adapterCache.get(className);
                        // Stores the live adapter object inside the JSON entry.
                        // adLoadFinishFunc(array) reads it back from "adapterClass";
                        // adLoadFinishFunc(array, ecpm) reads "Class", which initParams(bundle,
                        // type) sets.
                        curAdapter.put("adapterClass", adapterObject);
                        // Native entries, from segments starting with tn, pn or mn, load through
                        // the child's loadNativeBannerAd rather than loadAdViewAd, using the same
                        // counting listener.
                        if (!curAdapter.getBoolean("isNative")) {
                            ReflectionUtils.invokeMethod(adapterObject, "loadAdViewAd", new Class[]{MaxAdapterResponseParameters.class, MaxAdFormat.class, Activity.class, MaxAdViewAdapterListener.class}, parameters, adFormat, activity, loadListener);
                        } else {
                            ReflectionUtils.invokeMethod(adapterObject, "loadNativeBannerAd", new Class[]{MaxAdapterResponseParameters.class, MaxAdFormat.class, Activity.class, MaxAdViewAdapterListener.class}, parameters, adFormat, activity, loadListener);
                        }
                    }

                } else {

                    // With a lower price nothing new is loaded; the winner is chosen among the
                    // cached children whose current banner ecpm reaches the new price, read from
                    // the "Class" values initParams wrote into each entry.
                    JSONObject adLoadFinishMap = adLoadFinishFunc(requestBannerAdArray, ecpm);
                    if (adLoadFinishMap != null) {
                        final MediationAdapterBase tempAdapter = (MediationAdapterBase) adLoadFinishMap.get("Class");
                        View adView = adLoadFinishMap.getBoolean("isNative") ? ReflectionUtils.invokeGetter(tempAdapter, "getNativeBannerAdView", View.class) : ReflectionUtils.invokeGetter(tempAdapter, "getBannerAdView", View.class);

                        adViewAdapterListener.onAdViewAdLoaded(adView, customParameters);
                    } else {
                        // NO_FILL when no child reaches the price or none has a positive ecpm.
                        adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                    // This branch answers synchronously, so the flag is released here instead of
                    // in a callback.
                    bannerAdIsLoading.set(false);
                    bannerAdCallBackIsExecuted.set(true);
                    timeOutHandle.removeCallbacksAndMessages(null);
                }


            } catch (Exception err) {
                err.printStackTrace();
                adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            }

        } else {
            adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener interstitialAdapterListener) {
        // The same custom Bundle is reused for every child call and holds the id and ecpm of the
        // child being asked.
        Bundle customParameters = parameters.getCustomParameters();
        JSONObject tempParams = initParams(parameters.getCustomParameters(), "interstitial");
        // Parsing runs first, then the flag is claimed; a second interstitial request while one is
        // pending fails with BAD_REQUEST.
        if (!interAdIsLoading.compareAndSet(false, true)) {
            interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }

        // No "adapters" key means "i" or "v" was missing or could not be parsed, so the flag is
        // released and the request rejected.
        if (!tempParams.has("adapters")) {
            interAdIsLoading.set(false);
            interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        interAdLoadedCount = 0;
        interAdLoadedSuccess = false;
        interAdCallBackIsExecuted.set(false);
        interAdIsTimeOut.set(false);

        // A new main-thread handler for each request carries only this request's timeout, so
        // clearing it cannot cancel another format's timeout.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Counts each child result and the timeout. When the count reaches the entry count, or the
        // timeout has fired, it reports loaded if any child loaded and NO_FILL otherwise. No
        // winner is chosen here; showInterstitialAd chooses one when showing.
        final Runnable loadedCallBack = new Runnable() {
            @Override
            public void run() {

                if (!interAdCallBackIsExecuted.get()) {
                    try {
                        JSONArray adapters = tempParams.getJSONArray("adapters");
                        int allLength = adapters.length();
                        interAdLoadedCount++;
                        if (interAdLoadedCount >= allLength || interAdIsTimeOut.get()) {
                            // For example, with three entries and a 10000 ms timeout, one load at
                            // 2 s and no other answers give a count of 1; the timeout at 10 s
                            // brings it to 2 with the flag set, and onInterstitialAdLoaded is
                            // reported.
                            if (interAdLoadedSuccess) {
                                interstitialAdapterListener.onInterstitialAdLoaded();
                            } else {
                                interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                            }
                            interAdIsLoading.set(false);
                            interAdCallBackIsExecuted.set(true);
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

            }
        };
        // Only the load callbacks reach loadedCallBack; every other event, with or without a
        // Bundle, is passed to the MAX listener unchanged.
        MaxInterstitialAdapterListener loadListener = new MaxInterstitialAdapterListener() {
            @Override
            public void onInterstitialAdClicked() {
                interstitialAdapterListener.onInterstitialAdClicked();

            }

            @Override
            public void onInterstitialAdDisplayFailed(MaxAdapterError maxAdapterError) {

                interstitialAdapterListener.onInterstitialAdDisplayFailed(maxAdapterError);
            }

            @Override
            public void onInterstitialAdLoadFailed(MaxAdapterError maxAdapterError) {

                loadedCallBack.run();
            }

            @Override
            public void onInterstitialAdDisplayed() {
                interstitialAdapterListener.onInterstitialAdDisplayed();

            }

            @Override
            public void onInterstitialAdHidden() {
                interstitialAdapterListener.onInterstitialAdHidden();

            }

            @Override
            public void onInterstitialAdClicked(@Nullable Bundle bundle) {
                interstitialAdapterListener.onInterstitialAdClicked(bundle);

            }

            @Override
            public void onInterstitialAdDisplayFailed(MaxAdapterError maxAdapterError, @Nullable Bundle bundle) {
                interstitialAdapterListener.onInterstitialAdDisplayFailed(maxAdapterError, bundle);
            }

            @Override
            public void onInterstitialAdDisplayed(@Nullable Bundle bundle) {

                interstitialAdapterListener.onInterstitialAdDisplayed(bundle);

            }

            @Override
            public void onInterstitialAdHidden(@Nullable Bundle bundle) {
                interstitialAdapterListener.onInterstitialAdHidden(bundle);
            }

            @Override
            public void onInterstitialAdLoaded() {
                // Success is set before counting so the call that ends the request sees it.
                interAdLoadedSuccess = true;
                loadedCallBack.run();

            }

            @Override
            public void onInterstitialAdLoaded(@Nullable Bundle bundle) {
                interAdLoadedSuccess = true;
                loadedCallBack.run();
            }
        };

        try {
            // With a timeout of zero or less the request ends only once every child has answered.
            if (ADAPTER_TIME_OUT > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        interAdIsTimeOut.set(true);
                        loadedCallBack.run();
                    }
                }, ADAPTER_TIME_OUT);
            }
            // Kept in a static field for showInterstitialAd, which picks its winner from these
            // entries.
            requestInterAdArray = tempParams.getJSONArray("adapters");
            final double ecpm = tempParams.has("ecpm") ? tempParams.getDouble("ecpm") : AdapterUtils.ADAPTER_DEFAULT_ECPM;

            for (int i = 0; i < requestInterAdArray.length(); i++) {
                JSONObject curAdapter = requestInterAdArray.getJSONObject(i);
                curAdapter.getString("name");
                customParameters.putString("id", curAdapter.getString("id"));
                customParameters.putDouble("ecpm", ecpm);
                String className = curAdapter.getString("className");
                MediationAdapterBase adapterObject = adapterCache.get(className);
                // The child object is stored in the entry so the show step can read it back under
                // "adapterClass".
                curAdapter.put("adapterClass", adapterObject);
                // Native entries load through the child's loadNativeInterstitialAd, and the winner
                // search then reads the native interstitial ecpm getter for them.
                if (curAdapter.getBoolean("isNative")) {
                    ReflectionUtils.invokeMethod(adapterObject, "loadNativeInterstitialAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxInterstitialAdapterListener.class}, parameters, activity, loadListener);
                } else {
                    ReflectionUtils.invokeMethod(adapterObject, "loadInterstitialAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxInterstitialAdapterListener.class}, parameters, activity, loadListener);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();

            // A parse or reflection error reports BAD_REQUEST directly; children asked before the
            // error still report through loadListener.
            interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    @Override
    public void loadNativeAd(MaxAdapterResponseParameters parameters, Activity activity, MaxNativeAdAdapterListener nativeAdAdapterListener) {
        Bundle customParameters = parameters.getCustomParameters();
        // Parsed with the type "native", which makes the winner search read
        // getCurrentNativeAdEcpm.
        JSONObject tempParams = initParams(parameters.getCustomParameters(), "native");
        if (!nativeAdIsLoading.compareAndSet(false, true)) {
            nativeAdAdapterListener.onNativeAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }

        if (!tempParams.has("adapters")) {
            nativeAdIsLoading.set(false);
            nativeAdAdapterListener.onNativeAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        nativeAdLoadedCount = 0;
        nativeAdLoadedSuccess = false;
        nativeAdIsTimeOut.set(false);
        nativeAdCallBackIsExecuted.set(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Unlike interstitial, the native path picks the winner when the request ends and calls
        // renderNativeAd on that child with the MAX listener, rather than passing on the
        // MaxNativeAd the child reported.
        final Runnable loadedCallBack = new Runnable() {
            @Override
            public void run() {
                try {
                    // The done check comes before counting, so calls after the answer change
                    // nothing.
                    if (nativeAdCallBackIsExecuted.get()) {
                        return;
                    }
                    nativeAdLoadedCount++;
                    JSONArray adapters = tempParams.getJSONArray("adapters");
                    int allLength = adapters.length();
                    if (nativeAdLoadedCount >= allLength || nativeAdIsTimeOut.get()) {
                        if (nativeAdLoadedSuccess) {
                            try {
                                // Reads requestNativeAdArray, which the try block below fills
                                // before any child is asked.
                                JSONObject adLoadFinishMap = adLoadFinishFunc(requestNativeAdArray);
                                MediationAdapterBase adapterBase = (MediationAdapterBase) adLoadFinishMap.get("Class");
                                ReflectionUtils.invokeMethod(adapterBase, "renderNativeAd", new Class[]{MaxNativeAdAdapterListener.class}, nativeAdAdapterListener);
                            } catch (Exception err) {
                                err.printStackTrace();
                                nativeAdAdapterListener.onNativeAdLoadFailed(MaxAdapterError.BAD_REQUEST);
                            }

                        } else {
                            nativeAdAdapterListener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        nativeAdIsLoading.set(false);
                        nativeAdCallBackIsExecuted.set(true);
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        };
        // Posted before the listener and the children are set up; the request ends on it only if
        // some child has not answered by then.
        if (ADAPTER_TIME_OUT > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    nativeAdIsTimeOut.set(true);
                    loadedCallBack.run();
                }
            }, ADAPTER_TIME_OUT);
        }
        // This listener overrides only click, display and load events; the loaded MaxNativeAd is
        // not stored, only the success flag.
        MaxNativeAdAdapterListener loadListener = new MaxNativeAdAdapterListener() {

            @Override
            public void onNativeAdClicked() {
                nativeAdAdapterListener.onNativeAdClicked();
            }

            @Override
            public void onNativeAdClicked(@Nullable Bundle bundle) {
                nativeAdAdapterListener.onNativeAdClicked(bundle);

            }

            @Override
            public void onNativeAdDisplayed(@Nullable Bundle bundle) {
                nativeAdAdapterListener.onNativeAdDisplayed(bundle);
            }

            @Override
            public void onNativeAdLoadFailed(MaxAdapterError maxAdapterError) {
                loadedCallBack.run();
            }

            @Override
            public void onNativeAdLoaded(MaxNativeAd maxNativeAd, @Nullable Bundle bundle) {
                nativeAdLoadedSuccess = true;
                loadedCallBack.run();

            }

        };

        try {
            requestNativeAdArray = tempParams.getJSONArray("adapters");
            final double ecpm = tempParams.has("ecpm") ? tempParams.getDouble("ecpm") : AdapterUtils.ADAPTER_DEFAULT_ECPM;

            for (int i = 0; i < requestNativeAdArray.length(); i++) {
                JSONObject curAdapter = requestNativeAdArray.getJSONObject(i);
                curAdapter.getString("name");
                customParameters.putString("id", curAdapter.getString("id"));
                customParameters.putDouble("ecpm", ecpm);
                String className = curAdapter.getString("className");
                MediationAdapterBase adapterObject = adapterCache.get(className);
                curAdapter.put("adapterClass", adapterObject);
                ReflectionUtils.invokeMethod(adapterObject, "loadNativeAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxNativeAdAdapterListener.class}, parameters, activity, loadListener);

            }
        } catch (Exception err) {
            err.printStackTrace();
            nativeAdAdapterListener.onNativeAdLoadFailed(MaxAdapterError.BAD_REQUEST);
        }
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener rewardedAdapterListener) {
        Bundle customParameters = parameters.getCustomParameters();
        // The type "reward" makes the winner search at show time read getCurrentRewardAdEcpm.
        JSONObject tempParams = initParams(parameters.getCustomParameters(), "reward");

        if (!rewardVideoAdIsLoading.compareAndSet(false, true)) {
            rewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        if (!tempParams.has("adapters")) {
            rewardVideoAdIsLoading.set(false);
            rewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            return;
        }
        rewardAdLoadedCount = 0;
        rewardAdLoadedSuccess = false;
        requestRewardAdAdapterList.clear();
        rewardVideoAdIsTimeOut.set(false);
        rewardVideoAdCallBackIsExecuted.set(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Same counting rule as interstitial: report loaded or NO_FILL once all entries have
        // answered or the timeout has fired, leaving the choice of child to showRewardedAd.
        final Runnable loadedCallBack = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray adapters = tempParams.getJSONArray("adapters");
                    int allLength = adapters.length();
                    if (rewardVideoAdCallBackIsExecuted.get()) {
                        return;
                    }
                    rewardAdLoadedCount++;
                    if (rewardAdLoadedCount >= allLength || rewardVideoAdIsTimeOut.get()) {
                        if (rewardAdLoadedSuccess) {
                            rewardedAdapterListener.onRewardedAdLoaded();
                        } else {
                            rewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        rewardVideoAdIsLoading.set(false);
                        rewardVideoAdCallBackIsExecuted.set(true);
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        };
        if (ADAPTER_TIME_OUT > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    rewardVideoAdIsTimeOut.set(true);
                    loadedCallBack.run();
                }
            }, ADAPTER_TIME_OUT);
        }
        MaxRewardedAdapterListener loadListener = new MaxRewardedAdapterListener() {

            @Override
            public void onRewardedAdClicked() {
                rewardedAdapterListener.onRewardedAdClicked();

            }

            @Override
            public void onRewardedAdDisplayFailed(MaxAdapterError maxAdapterError) {
                rewardedAdapterListener.onRewardedAdDisplayFailed(maxAdapterError);
            }

            @Override
            public void onRewardedAdDisplayed() {

                rewardedAdapterListener.onRewardedAdDisplayed();
            }

            @Override
            public void onRewardedAdHidden() {
                rewardedAdapterListener.onRewardedAdHidden();

            }

            @Override
            public void onRewardedAdLoadFailed(MaxAdapterError maxAdapterError) {
                loadedCallBack.run();
            }

            @Override
            public void onUserRewarded(MaxReward maxReward) {
                // The child's reward is replaced by getReward() from the base class before
                // forwarding; the Bundle variant below forwards the child's reward unchanged.
                maxReward = getReward();
                rewardedAdapterListener.onUserRewarded(maxReward);
            }

            @Override
            public void onRewardedAdClicked(@Nullable Bundle bundle) {
                rewardedAdapterListener.onRewardedAdClicked(bundle);

            }

            @Override
            public void onRewardedAdDisplayFailed(MaxAdapterError maxAdapterError, @Nullable Bundle bundle) {
                rewardedAdapterListener.onRewardedAdDisplayFailed(maxAdapterError, bundle);
            }

            @Override
            public void onRewardedAdDisplayed(@Nullable Bundle bundle) {

                rewardedAdapterListener.onRewardedAdDisplayed(bundle);
            }

            @Override
            public void onRewardedAdHidden(@Nullable Bundle bundle) {
                rewardedAdapterListener.onRewardedAdHidden(bundle);


            }

            @Override
            public void onRewardedAdLoaded() {
                rewardAdLoadedSuccess = true;
                loadedCallBack.run();

            }

            @Override
            public void onUserRewarded(MaxReward maxReward, @Nullable Bundle bundle) {
                rewardedAdapterListener.onUserRewarded(maxReward, bundle);
            }

            @Override
            public void onRewardedAdLoaded(@Nullable Bundle bundle) {
                rewardAdLoadedSuccess = true;
                loadedCallBack.run();
            }
        };

        try {
            // Kept in a static field for showRewardedAd.
            requestVideoAdArray = tempParams.getJSONArray("adapters");
            final double ecpm = tempParams.has("ecpm") ? tempParams.getDouble("ecpm") : AdapterUtils.ADAPTER_DEFAULT_ECPM;
            for (int i = 0; i < requestVideoAdArray.length(); i++) {
                JSONObject curAdapter = requestVideoAdArray.getJSONObject(i);
                customParameters.putString("id", curAdapter.getString("id"));
                customParameters.putDouble("ecpm", ecpm);
                String className = curAdapter.getString("className");
                MediationAdapterBase adapterObject = adapterCache.get(className);
                // Stored so the show step can read the child back under "adapterClass".
                curAdapter.put("adapterClass", adapterObject);
                ReflectionUtils.invokeMethod(adapterObject, "loadRewardedAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxRewardedAdapterListener.class}, parameters, activity, loadListener);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener interstitialAdapterListener) {
        // The winner is recomputed at show time from the latest interstitial request's entries by
        // reading each child's current ecpm; a null result, when no child has a positive ecpm,
        // fails the display.
        JSONObject adLoadFinishMap = adLoadFinishFunc(requestInterAdArray);
        if (adLoadFinishMap != null) {
            try {
                MediationAdapterBase adaterBase = (MediationAdapterBase) adLoadFinishMap.get("Class");
                // The entry's isNative flag chooses showNativeInterstitialAd or
                // showInterstitialAd. The MAX listener goes straight to the child, so display
                // events bypass the load listener.
                ReflectionUtils.invokeMethod(adaterBase, adLoadFinishMap.getBoolean("isNative") ? "showNativeInterstitialAd" : "showInterstitialAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxInterstitialAdapterListener.class}, parameters, activity, interstitialAdapterListener);
            } catch (Exception e) {
                // Any error while reading the entry or invoking the child is reported as
                // AD_DISPLAY_FAILED.
                interstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }

        } else {
            interstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener rewardedAdapterListener) {
        // Works like the interstitial show, but every winner is shown through showRewardedAd,
        // since rewarded entries are always loaded through loadRewardedAd.
        JSONObject adLoadFinishMap = adLoadFinishFunc(requestVideoAdArray);
        if (adLoadFinishMap != null) {
            MediationAdapterBase adaterBase = null;
            try {
                adaterBase = (MediationAdapterBase) adLoadFinishMap.get("Class");
                ReflectionUtils.invokeMethod(adaterBase, "showRewardedAd", new Class[]{MaxAdapterResponseParameters.class, Activity.class, MaxRewardedAdapterListener.class}, parameters, activity, rewardedAdapterListener);
            } catch (Exception e) {
                e.printStackTrace();
                rewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }
        } else {
            rewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    @Override
    public void onDestroy() {
    }

    private JSONObject initParams(String integrationName, String type) {
        JSONObject tempParams = null;
        try {
            String[] segments = integrationName.split("-");
            tempParams = new JSONObject();
            JSONArray adapters = new JSONArray();
            for (int i = 0; i < segments.length - 2; i++) {
                JSONObject tempAdapter = new JSONObject();
                String adData = segments[i];
                String adId = adData.substring(adData.indexOf("_") + 1, adData.length());
                tempAdapter.put("id", adId);

                if (adData.toLowerCase().startsWith("t")) {
                    if (adapterCache.containsKey(getBaseAdapterName("tp"))) {
                        tempAdapter.put("name", "tp");
                        tempAdapter.put("className", getBaseAdapterName("tp"));
                        tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("tp")));
                    } else {
                        continue;
                    }
                } else if (adData.toLowerCase().startsWith("p")) {
                    if (adapterCache.containsKey(getBaseAdapterName("pg"))) {
                        tempAdapter.put("name", "pg");
                        tempAdapter.put("className", getBaseAdapterName("pg"));
                        tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("pg")));
                    } else {
                        continue;
                    }
                } else if (adData.toLowerCase().startsWith("m")) {
                    if (adapterCache.containsKey(getBaseAdapterName("xm"))) {
                        tempAdapter.put("name", "xm");
                        tempAdapter.put("className", getBaseAdapterName("xm"));
                        tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("xm")));
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
                boolean isNative = adData.toLowerCase().startsWith("tn") || adData.toLowerCase().startsWith("pn") || adData.toLowerCase().startsWith("mn");
                tempAdapter.put("isNative", isNative);
                tempAdapter.put("type", type);

                adapters.put(tempAdapter);

            }
            String ecpm = segments[segments.length - 1];
            tempParams.put("adapters", adapters);
            tempParams.put("ecpm", Double.parseDouble(ecpm));

        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
        return tempParams;
    }

    /**
     * Builds the request from the "i" and "v" custom parameters. "i" is split on dashes; each
     * segment's first letter picks a child (t for VmAdapter, p for PgAdapter, m for XmAdapter),
     * and the text after its first underscore becomes the id. For i "t_101-pn_202" and v 3, the
     * result holds a tp entry with id 101, a native pg entry with id 202, and ecpm 3.0.
     */
    private JSONObject initParams(Bundle bundle, String type) {
        JSONObject tempParams = null;
        try {
            if (bundle.containsKey("i") && bundle.containsKey("v")) {
                String integrationName = bundle.getString("i");
                Object obj = bundle.get("v");
                // "v" may arrive as an Integer or a Double; any other type fails the cast, which
                // turns the whole result into the empty object.
                double ecpm = 0;
                if (obj instanceof Integer) {
                    ecpm = (int) obj;
                } else {
                    ecpm = (double) obj;
                }
                tempParams = new JSONObject();
                JSONArray adapters = new JSONArray();
                String[] segments = integrationName.split("-");
                Set<String> sdkNames = new HashSet<>();
                for (int i = 0; i < segments.length; i++) {
                    JSONObject tempAdapter = new JSONObject();
                    String adData = segments[i];
                    // Without an underscore indexOf gives -1 and the id would be the whole
                    // segment, but the prefix extraction below then throws and the whole request
                    // becomes empty.
                    String adId = adData.substring(adData.indexOf("_") + 1, adData.length());
                    tempAdapter.put("id", adId);
                    String sdkName = adData.substring(0, adData.indexOf("_"));
                    // Only the first segment with a given prefix is kept: in "t_1-t_2-tn_3" the
                    // second is dropped, while tn_3 stays because "tn" differs from "t". A prefix
                    // is recorded even when its child turns out to be missing.
                    if (sdkNames.contains(sdkName)) {
                        continue;
                    } else {
                        sdkNames.add(sdkName);
                    }

                    // Matching uses the lowercased first letter. A segment whose child is not in
                    // adapterCache is left out instead of failing the request, and segments with
                    // any other first letter are ignored.
                    if (adData.toLowerCase().startsWith("t")) {
                        if (adapterCache.containsKey(getBaseAdapterName("tp"))) {
                            tempAdapter.put("name", "tp");
                            tempAdapter.put("className", getBaseAdapterName("tp"));
                            // "Class" holds the live child, so a price-floor search can rank the
                            // entries without any load loop having run.
                            tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("tp")));
                        } else {
                            continue;
                        }
                    } else if (adData.toLowerCase().startsWith("p")) {
                        if (adapterCache.containsKey(getBaseAdapterName("pg"))) {
                            tempAdapter.put("name", "pg");
                            tempAdapter.put("className", getBaseAdapterName("pg"));
                            tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("pg")));
                        } else {
                            continue;
                        }
                    } else if (adData.toLowerCase().startsWith("m")) {
                        if (adapterCache.containsKey(getBaseAdapterName("xm"))) {
                            tempAdapter.put("name", "xm");
                            tempAdapter.put("className", getBaseAdapterName("xm"));
                            tempAdapter.put("Class", adapterCache.get(getBaseAdapterName("xm")));
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    // A lowercased second letter n marks the native variant, for example "tn_5" or
                    // "MN_5".
                    boolean isNative = adData.toLowerCase().startsWith("tn") || adData.toLowerCase().startsWith("pn") || adData.toLowerCase().startsWith("mn");
                    tempAdapter.put("isNative", isNative);
                    tempAdapter.put("type", type);

                    adapters.put(tempAdapter);
                }
                // Written even when every segment was skipped, so callers see an empty adapters
                // array rather than a missing key.
                tempParams.put("adapters", adapters);
                tempParams.put("ecpm", ecpm);
            }
        } catch (Exception err) {
            err.printStackTrace();
            tempParams = null;
        }
        // Never null: a missing "i" or "v", or any exception, yields the shared emtyJSON, and the
        // load methods treat its missing "adapters" key as a bad request.
        if (tempParams == null) tempParams = emtyJSON;
        return tempParams;
    }

    /**
     * Holds placement settings with defaults of ecpm 99999, ecpmRange 0.95 and cpmLevel 0;
     * toString prints every field on one line.
     */
    private class MyCustomParameter {
        public String placementId;
        public double ecpm = 99999;
        public double ecpmRange = 0.95;
        public int cpmLevel = 0;
        public String key;
        public boolean isNative = false;

        @NonNull
        @Override
        public String toString() {

            return "#placementId=" + placementId + " #ecpm=" + ecpm + " #key=" + key + " #level=" + cpmLevel + " #ecpmRange=" + ecpmRange + "#isNative=" + isNative;
        }
    }

    /**
     * Starts from the defaults and replaces cpmLevel and ecpmRange from the "adapters" sub-Bundle
     * when those keys exist, then forms key from the current placementId and ecpm joined by a
     * dash. Any exception, such as a missing sub-Bundle, is printed and the partly filled object
     * is still returned.
     */
    public MyCustomParameter initMyCustomParameter(MaxAdapterResponseParameters parameters) {
        Bundle customParameters = parameters.getCustomParameters();
        Bundle adaptersParam = customParameters.getBundle("adapters");
        MyCustomParameter customParam = new MyCustomParameter();
        try {
            if (adaptersParam.containsKey(LocalStrings.get(StringConstants.CPM_LEVEL))) {
                customParam.cpmLevel = adaptersParam.getInt(LocalStrings.get(StringConstants.CPM_LEVEL));
            }
            if (adaptersParam.containsKey(LocalStrings.get(StringConstants.ECPM_RANGE))) {
                customParam.ecpmRange = adaptersParam.getDouble(LocalStrings.get(StringConstants.ECPM_RANGE));
            }
            customParam.key = customParam.placementId + "-" + customParam.ecpm;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return customParam;
    }


    /**
     * 广告加载结束方法
     */
    private MediationAdapterBase adLoadFinishFunc(List<MediationAdapterBase> list, String type) {
        MediationAdapterBase maxEcpmAdapter = null;
        double maxEcpm = 0;
        for (MediationAdapterBase mediationAdapterBase : list) {
            String funcName = "";
            if (type.equals("reward")) {
                funcName = "getCurrentRewardAdEcpm";
            } else if (type.equals("banner")) {
                funcName = "getCurrentBannerAdEcpm";
            } else if (type.equals("interstitial")) {
                funcName = "getCurrentInterAdEcpm";
            } else if (type.equals("nativeInterstitial")) {
                funcName = "getCurrentNativeInterAdEcpm";
            } else if (type.equals("native")) {
                funcName = "getCurrentNativeAdEcpm";
            }
            Double tempEcpm = 0.0;
            try {
                tempEcpm = ReflectionUtils.invokeGetter(mediationAdapterBase, funcName, Double.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tempEcpm > maxEcpm) {
                maxEcpm = tempEcpm;
                maxEcpmAdapter = mediationAdapterBase;
            }
        }
        return maxEcpmAdapter;
    }

    /**
     * Shared empty result of initParams(Bundle); the load methods only read it, so one object
     * serves every failed parse of this instance.
     */
    JSONObject emtyJSON = new JSONObject();

    /**
     * Converts a Bundle to JSON recursively. Strings, ints, booleans and doubles are copied,
     * nested Bundles and Maps are converted, an ArrayList is read as a list of Bundles, and arrays
     * and other types such as long are left out. A null Bundle returns null.
     */
    public JSONObject bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject map = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object obj = bundle.get(key);
            // Errors are caught per key, so one bad value drops only that key: a null value fails
            // at getClass(), and an ArrayList holding items that are not Bundles fails its cast
            // while being walked.
            try {
                if (obj instanceof String || obj instanceof Integer || obj instanceof Boolean || obj instanceof Double) {
                    map.put(key, obj);
                } else if (obj instanceof Bundle) {
                    map.put(key, bundleToJson((Bundle) obj));
                } else if (obj.getClass().isArray()) {
                    continue;
                } else if (obj instanceof ArrayList) {
                    List<Bundle> list = (List<Bundle>) obj;
                    JSONArray array = new JSONArray();
                    for (Bundle bundle2 : list) {
                        array.put(bundleToJson(bundle2));
                    }
                    map.put(key, array);
                } else if (obj instanceof Map) {
                    map.put(key, mapToJson((Map) obj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Each entry goes through convertValueToJson; an entry whose put fails is skipped and the rest
     * are kept.
     */
    private JSONObject mapToJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), convertValueToJson(entry.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Recurses into Maps and Bundles; any other value, lists included, is returned as it is for
     * JSONObject.put.
     */
    private Object convertValueToJson(Object value) {
        if (value instanceof Map) {
            return mapToJson((Map<String, Object>) value);
        } else if (value instanceof Bundle) {
            return bundleToJson((Bundle) value);
        } else {
            return value;
        }
    }

    /**
     * Picks the adapter entry with the highest current ecpm and reports each lost comparison.
     */
    private JSONObject adLoadFinishFunc(JSONArray array) {
        // Starting the maximum at 0 means only children with a positive ecpm can win; when none
        // has one, null is returned.
        double maxEcpm = 0;
        String maxEcpmSdkName = "";
        String maxEcpmSdkType = "";
        JSONObject mapObj = null;
        boolean isNativeTemp = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject curAdapter = array.getJSONObject(i);
                String type = curAdapter.getString("type");
                boolean isNative = curAdapter.getBoolean("isNative");
                // The child comes from "adapterClass", which the load loops put into each entry;
                // an entry that no load loop has visited lacks the key, and the scan stops in the
                // catch.
                MediationAdapterBase mediationAdapterBase = (MediationAdapterBase) curAdapter.get("adapterClass");
                String sdkName = curAdapter.getString("name");
                String funcName = "";
                // The getter depends on request type and native flag; for example, a native
                // interstitial entry reads getCurrentNativeInterAdEcpm.
                if (type.equals("reward")) {
                    funcName = "getCurrentRewardAdEcpm";
                } else if (type.equals("banner")) {
                    if (isNative) {
                        funcName = "getCurrentNativeBannerAdEcpm";
                    } else {
                        funcName = "getCurrentBannerAdEcpm";
                    }
                } else if (type.equals("interstitial")) {
                    if (isNative) {
                        funcName = "getCurrentNativeInterAdEcpm";
                    } else {
                        funcName = "getCurrentInterAdEcpm";
                    }
                } else if (type.equals("native")) {
                    funcName = "getCurrentNativeAdEcpm";
                }
                Double tempEcpm = ReflectionUtils.invokeGetter(mediationAdapterBase, funcName, Double.class);
                String tempStr = "";
                // Strict greater-than keeps the earlier entry on a tie. With tp 2.0, pg 3.5 and xm
                // 1.0, tp becomes the maximum with no event, pg beats it and an event names tp as
                // the loser, then xm loses to pg and a second event is sent; the pg entry is
                // returned.
                if (tempEcpm > maxEcpm) {
                    if (maxEcpm > 0) {
                        tempStr = maxEcpmSdkName + (isNativeTemp ? "原生" : "默认") + type + "比价失败-" + "另一个平台-" + sdkName + "-" + (isNative ? "原生" : "默认") + type;
                    }
                    maxEcpm = tempEcpm;

                    maxEcpmSdkName = sdkName;
                    maxEcpmSdkType = type;
                    isNativeTemp = isNative;
                    mapObj = curAdapter;

                } else if (maxEcpm > 0) {
                    tempStr = sdkName + "-" + (isNative ? "原生" : "默认") + type + "比价失败-" + "另一个平台-" + maxEcpmSdkName + "-" + (isNativeTemp ? "原生" : "默认") + type;
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    SdkManager.trackEvent(tempStr);
                }


            }
            // A win event is tracked only when the winner's name is xm; other winners produce no
            // win event.
            if (maxEcpmSdkName.equalsIgnoreCase("xm")) {
                String winStr = maxEcpmSdkName + "-" + (isNativeTemp ? "原生" : "默认") + maxEcpmSdkType + "比价胜出";
                printLogs(winStr);
                SdkManager.trackEvent(winStr);
            }
        } catch (Exception err) {
            // Any failure, such as a missing key or a null getter result, ends the scan and
            // returns the best entry found before it.
            err.printStackTrace();
        }
        return mapObj;
    }

    /**
     * Like adLoadFinishFunc(JSONArray), but skips adapters whose ecpm is below toLimitPrice.
     */
    private JSONObject adLoadFinishFunc(JSONArray array, double toLimitPrice) {
        double maxEcpm = 0;
        String maxEcpmSdkName = "";
        String maxEcpmSdkType = "";
        JSONObject mapObj = null;
        boolean isNativeTemp = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject curAdapter = array.getJSONObject(i);
                String type = curAdapter.getString("type");
                boolean isNative = curAdapter.getBoolean("isNative");
                // Reads "Class", which initParams writes, so this works on a freshly parsed array
                // that no load loop has visited.
                MediationAdapterBase mediationAdapterBase = (MediationAdapterBase) curAdapter.get("Class");
                String sdkName = curAdapter.getString("name");
                String funcName = "";
                if (type.equals("reward")) {
                    funcName = "getCurrentRewardAdEcpm";
                } else if (type.equals("banner")) {
                    if (isNative) {
                        funcName = "getCurrentNativeBannerAdEcpm";
                    } else {
                        funcName = "getCurrentBannerAdEcpm";
                    }
                } else if (type.equals("interstitial")) {
                    if (isNative) {
                        funcName = "getCurrentNativeInterAdEcpm";
                    } else {
                        funcName = "getCurrentInterAdEcpm";
                    }
                } else if (type.equals("native")) {
                    funcName = "getCurrentNativeAdEcpm";
                }
                Double tempEcpm = ReflectionUtils.invokeGetter(mediationAdapterBase, funcName, Double.class);
                // Entries below the floor are skipped before any comparison and produce no events.
                // With a floor of 2.0 and children at 1.5 and 2.4, only the 2.4 entry is a
                // candidate; it wins with no loss event.
                if (tempEcpm >= toLimitPrice) {
                    String tempStr = "";
                    if (tempEcpm > maxEcpm) {
                        if (maxEcpm > 0) {
                            tempStr = maxEcpmSdkName + (isNativeTemp ? "原生" : "默认") + type + "比价失败-" + "另一个平台-" + sdkName + "-" + (isNative ? "原生" : "默认") + type;
                        }
                        maxEcpm = tempEcpm;
                        maxEcpmSdkName = sdkName;
                        isNativeTemp = isNative;
                        maxEcpmSdkType = type;
                        mapObj = curAdapter;

                    } else if (maxEcpm > 0) {
                        tempStr = sdkName + "-" + (isNative ? "原生" : "默认") + type + "比价失败-" + "另一个平台-" + maxEcpmSdkName + "-" + (isNativeTemp ? "原生" : "默认") + type;
                    }

                    if (!TextUtils.isEmpty(tempStr)) {
                        SdkManager.trackEvent(tempStr);
                    }
                }

            }
            if (maxEcpmSdkName.equalsIgnoreCase("xm")) {
                String winStr = maxEcpmSdkName + "-" + (isNativeTemp ? "原生" : "默认") + maxEcpmSdkType + "比价胜出";
                printLogs(winStr);
                SdkManager.trackEvent(winStr);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return mapObj;
    }


    /**
     * One-method callback that hands back an untyped result.
     */
    public interface AdapterNativeCallBack {
        void onResult(Object obj);
    }


    /**
     * Maps the short network names used in request entries to the config names that key
     * adapterCache, ignoring case: tp gives VmAdapter, pg gives PgAdapter and xm gives XmAdapter.
     * Any other input gives an empty string.
     */
    private String getBaseAdapterName(String str) {
        if (str.equalsIgnoreCase("tp")) {
            return "VmAdapter";
        } else if (str.equalsIgnoreCase("pg")) {
            return "PgAdapter";
        } else if (str.equalsIgnoreCase("xm")) {
            return "XmAdapter";
        } else {
            return "";
        }
    }

    /**
     * 是否不低于上次填充的ecpm
     */
    private boolean checkLastEcpm(double ecpm, AdFormat adFormat) {
        double lastEcpm = 0;
        if (adFormat == AdFormat.BANNER) {
            lastEcpm = lastBannerAdEcpm;
        }
        if (ecpm >= lastEcpm) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the whole string parses as a JSON object; null, blank or array text
     * returns false, because any exception counts as invalid.
     */
    private static boolean isValidJson(String string) {
        try {
            new JSONObject(string);
        } catch (Exception err) {
            return false;
        }
        return true;
    }

    private void printLogs(String content) {
    }
}
