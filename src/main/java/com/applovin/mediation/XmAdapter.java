/*
 * Connects AppLovin MAX mediation to the columbus ad SDK for interstitial, rewarded, native,
 * native-banner and native-interstitial ads. A load call rejects devices that fail the XiaomiUtil
 * device and GAID checks and reads the placement id and floor eCPM. It then either reuses a cached
 * ad that is still valid or starts a thread that fetches a bid, passes its token and payload to
 * the SDK ad, and calls loadAd. Inner listener classes compare the bid eCPM with the floor and
 * report loaded or NO_FILL to MAX. Ads, bids, eCPMs and load times live in static fields shared by
 * all instances, so each load overwrites the previous one.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.constants.AdFormat;
import app.constants.AdNetwork;
import app.constants.EmptyStringConstants;

import support.ResourceStrings;

import com.anythink.core.api.ATSDK;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import ads.applovin.PlacementInfo;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdChoicesView;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.MediaView;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.AdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener;

import sdk.core.SdkManager;

import res.IdRes;
import res.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on MediationAdapterBase for getApplicationContext, createDrawableFuture,
 * getCachingExecutorService, getReward and the e logger. Most of its state is static, so separate
 * instances created by MAX still read and write the same ads and bids.
 */
public class XmAdapter extends MediationAdapterBase
        implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, MaxNativeAdAdapter {
    private static final String TAG              = "XmAdapter";
    /**
     * Credentials read from the server parameters app_id and app_secret during the first
     * initialize call and passed to AdGlobalSdk.initialize.
     */
    private static       String appId;
    private static       String appSecret;
    private static       AdSize mAdSize;
    /**
     * Banner sizes. initialize adds one 320x50 entry, only on the first pass and only when
     * AdGlobalSdk.initialize did not throw, because the add sits inside that try block and the
     * compareAndSet branch.
     */
    private static       List<AdSize>     mAdSizes = new ArrayList<>();
    /**
     * SDK ad objects, one per format. They are static, so each load thread replaces the object for
     * its format, and later show, render and eCPM queries act on whichever object was created
     * last.
     */
    private static       BannerAdView              mBannerAdView;
    private static       InterstitialAd            mInterstitialAd;
    private static       RewardedVideoAd           mRewardVideoAd;
    private static       NativeAd                  mNativeAd;
    private static       NativeAd                  mNativeBannerAd;
    /**
     * Root of the most recently inflated native-banner layout. renderNativeBannerAdView sets it,
     * and getBannerAdView and getNativeBannerAdView return it, because the banner load callback
     * hands MAX a null view.
     */
    private static       View mNativeBannerView;
    private static       NativeAd                  mNativeInterAd;
    /**
     * Result of the single real initialization pass. Every later initialize call replays this
     * value unchanged.
     */
    private static       MaxAdapter.InitializationStatus status;
    /**
     * Flipped once by compareAndSet, so only the first initialize call does the setup even when
     * calls overlap.
     */
    private static final AtomicBoolean             initialized    = new AtomicBoolean();
    /**
     * Wall-clock millisecond stamps written in each format's onAdLoaded callback; 0 means nothing
     * has loaded yet. The load methods compare them with a validity window to decide whether a
     * cached ad may be reused.
     */
    public static Long lastLoadedRewardAdTime = 0L;
    public static Long lastLoadedInterstitialAdTime = 0L;
    public static Long lastLoadedNativeInterstitialAdTime = 0L;
    public static Long lastLoadedNativeAdTime = 0L;
    public static Long lastLoadedBannerAdTime = 0L;
    private static       String token                          = "YOUR_TOKEN";
    /**
     * Floor eCPM of the placement that last turned down a loaded bid, stored whenever checkEcpm
     * causes a NO_FILL. checkLastEcpm reads these values, and a value of 0 or less there means no
     * refusal has been recorded.
     */
    private static       double lastBannerAdEcpm               = 0;
    private static       double lastInterAdEcpm                = 0;
    private static       double lastRewardVideoAdEcpm          = 0;
    private static       double lastNativeAdEcpm               = 0;
    private static       double lastNativeInterAdEcpm               = 0;
    private static       double lastNativeBannerAdEcpm               = 0;
    /**
     * eCPM of the newest bid for each format, computed as the bid price divided by 100 (a price of
     * 250 gives 2.5). The impression handlers reset the interstitial, native, native-interstitial,
     * rewarded and banner values to 0.
     */
    private static       double curBannerAdEcpm                = 0;
    private static       double curInterAdEcpm                 = 0;
    private static       double curRewardVideoAdEcpm           = 0;
    private static       double curNativeAdEcpm                = 0;
    private static       double curNativeInterAdEcpm                = 0;
    private static       double curNativeBannerAdEcpm                = 0;
    /**
     * JSON handed to setBid, holding bidToken and payload. A non-null value means a bid was
     * obtained and no impression has used it yet. The load methods rely on this to decide whether
     * to report the earlier bid and whether a cached ad can be served.
     */
    private static       JSONObject                curInterBidInfo              = null;
    private static       JSONObject                curNativeInterBidInfo              = null;
    private static       JSONObject                curNativeBidInfo             = null;
    private static       JSONObject                curRewardVideoBidInfo        = null;
    private static       JSONObject                curBannerBidInfo             = null;
    /**
     * When true, initialize switches the SDK into debug and staging modes before starting it.
     */
    private static boolean isTestModel = false;
    private static Boolean validGaid = false;
    /**
     * Lets loadNativeBannerAd track the missing-GAID event only the first time the GAID check
     * fails in the process.
     */
    private static boolean isReportGAIDError = false;

    /**
     * Full-screen overlay that holds the native interstitial. It is rebuilt whenever the activity
     * passed to renderNativeInterAd is not the one the overlay was created with.
     */
    private static RelativeLayout nativeInsertAdContainer;

    /**
     * Holders reused across renders. Each render fills them with views from a freshly inflated
     * layout, so they always point at the latest layout.
     */
    private static AdViewHolder nativeBannerAdViewHolder;
    private static AdViewHolder nativeInterAdViewHolder;

    /**
     * Placement id of the latest native-interstitial request. It is assigned before the length
     * check, so it can hold an id that was then rejected. The load thread, the previous-bid report
     * and the load listener all read this field instead of a local copy.
     */
    private static String nativeInterAdPlacementId = "";

    /**
     * Per-instance counter, keyed by AdFormat.formatId, of how often checkLastEcpm met a placement
     * floor at or above the last refused floor. It is not static, so each adapter instance counts
     * separately.
     */
    Map<Integer, Integer> adBidCountCache = new HashMap<>();

    public XmAdapter(final AppLovinSdk sdk) {
        super(sdk);
    }

    public double getCurrentBannerAdEcpm() {
        return 0;
    }

    /**
     * Returns the pending bid's eCPM only while an interstitial is loaded and its bid has not yet
     * been used by an impression. Any other state yields 0.
     */
    public double getCurrentInterAdEcpm() {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded() && curInterBidInfo != null) {
            return curInterAdEcpm;
        }
        return 0;
    }

    /**
     * Returns curNativeAdEcpm whenever a native ad object exists and reports itself loaded; unlike
     * the interstitial getter, the bid info is not consulted.
     */
    public Double getCurrentNativeAdEcpm(){
        if (mNativeAd != null && mNativeAd.isAdLoaded() && mNativeAd != null) {
            return curNativeAdEcpm;
        }
        return 0.0;
    }

    /**
     * The loaded state comes from mNativeBannerAd, while the gating bid and the returned value
     * come from curBannerBidInfo and curBannerAdEcpm, which the native-banner load thread fills.
     */
    public Double getCurrentNativeBannerAdEcpm(){
        if (mNativeBannerAd != null && mNativeBannerAd.isAdLoaded() && curBannerBidInfo != null) {
            return curBannerAdEcpm;
        }
        return 0.0;
    }

    public Double getCurrentNativeInterAdEcpm(){
        if (mNativeInterAd != null && mNativeInterAd.isAdLoaded() && curNativeInterBidInfo != null) {
            return curNativeInterAdEcpm;
        }
        return 0.0;
    }

    /**
     * Same rule as the interstitial getter, applied to the rewarded ad and its pending bid.
     */
    public double getCurrentRewardAdEcpm() {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdLoaded() && curRewardVideoBidInfo != null) {
            return curRewardVideoAdEcpm;
        }
        return 0;
    }

    public String getAdapterVersion() {
        return "5.0.0";
    }

    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    /**
     * Returns whether an ad loaded at last_load_time is still inside the availableTime window in
     * milliseconds; a window of 0 disables expiry. Example: loaded at 1,000,000, window 30,000,
     * now 1,045,000. The gap of 45,000 reaches the window, so the method returns false and the
     * caller starts a fresh load.
     */
    private boolean checkCacheAdValidTime(long last_load_time, long availableTime){
        boolean cacheValidTime = true;
        if(availableTime == 0){
            cacheValidTime = true;
        }else{
            if (System.currentTimeMillis() - last_load_time >= availableTime) {
                cacheValidTime = false;
            } else {
                cacheValidTime = true;
            }
        }
        return cacheValidTime;
    }

    /**
     * Decides whether a bid eCPM clears the placement floor. A non-positive bid or null info
     * fails. A positive info.level accepts any positive bid. Otherwise the threshold is info.ecpm
     * times info.ecpmRange, and a non-positive info.ecpm fails. Example: bid 1.2, level 0, ecpm
     * 1.0, ecpmRange 1.1 gives a threshold of 1.1, so 1.2 passes and 1.05 fails.
     */
    private boolean checkEcpm(double ecpm, PlacementInfo info) {
        boolean is_ecpm_charge = false;
        if (ecpm <= 0 || info == null) {
            is_ecpm_charge = false;
        } else {
            try {
                if(info.level > 0){
                    is_ecpm_charge =  true;
                }else{
                    if(info.ecpm <= 0 ){
                        is_ecpm_charge =  false;
                    }else{
                        if (ecpm >= info.ecpm * info.ecpmRange) {
                            is_ecpm_charge =  true;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                is_ecpm_charge = false;
            }
        }
        return is_ecpm_charge;
    }

    /**
     * Returns true only when a placement whose floor is at least the format's last refused floor
     * has been seen more than AdapterUtils.MaxBidFailCount times; the count then resets to 0. If
     * no refusal is recorded, or the floor is lower, it returns false and leaves the count
     * unchanged. With MaxBidFailCount at 2, the third qualifying call returns true and the fourth
     * starts again at 1.
     */
    private boolean checkLastEcpm(PlacementInfo placementInfo, AdFormat adFormat) {
        double lastEcpm = 0;
        if (adFormat == AdFormat.BANNER) {
            lastEcpm = lastBannerAdEcpm;
        } else if (adFormat == AdFormat.INTERSTITIAL) {
            lastEcpm = lastInterAdEcpm;
        } else if (adFormat == AdFormat.REWARD_VIDEO) {
            lastEcpm = lastRewardVideoAdEcpm;
        } else if (adFormat == AdFormat.NATIVE) {
            lastEcpm = lastNativeAdEcpm;
        }else if(adFormat == AdFormat.NATIVE_INTERSTITIAL){
            lastEcpm = lastNativeInterAdEcpm;
        }

        // Formats missing from the chain above, such as NATIVE_BANNER, keep lastEcpm at 0 and
        // therefore always return false here.
        if (lastEcpm <= 0) {
            return false;
        }

        boolean checkEcpmSuss = false;

        if (placementInfo.ecpm >= lastEcpm) {
            checkEcpmSuss = true;
        }

        if (checkEcpmSuss) {
            int hasAdNoBidCount;
            if (adBidCountCache.containsKey(adFormat.formatId)) {
                hasAdNoBidCount = adBidCountCache.get(adFormat.formatId);
            } else {
                hasAdNoBidCount = 0;
            }
            hasAdNoBidCount++;
            if (hasAdNoBidCount > AdapterUtils.MaxBidFailCount) {
                checkEcpmSuss = true;
                adBidCountCache.put(adFormat.formatId, 0);
            } else {
                adBidCountCache.put(adFormat.formatId, hasAdNoBidCount);
                checkEcpmSuss = false;
            }
        } else {
            checkEcpmSuss = false;
        }
        return checkEcpmSuss;
    }

    /**
     * Builds PlacementInfo from the MAX custom parameters. "id" becomes placementId, "ecpm"
     * becomes the floor, and key joins the two, so id abc123 with ecpm 1.5 gives abc123-1.5.
     * Missing keys keep PlacementInfo's defaults. Any exception while reading is printed, and the
     * partly filled info is returned.
     */
    public PlacementInfo initCustomParameter(MaxAdapterResponseParameters parameters) {
        BaseBundle customParameters = parameters.getCustomParameters();
        PlacementInfo info = new PlacementInfo();
        try {
            if (customParameters.containsKey("id")) {
                info.placementId = customParameters.getString("id");
            }

            if (customParameters.containsKey("ecpm")) {
                info.ecpm = customParameters.getDouble("ecpm");
            }
            info.key = info.placementId + "-" + info.ecpm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Runs the setup once per process. It fills XiaomiUtil's bid parameters and ends with
     * INITIALIZED_FAILURE on devices XiaomiUtil does not accept. Otherwise it starts AdGlobalSdk
     * with the server credentials. The completion listener is called synchronously on every path,
     * and later calls only replay status.
     */
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final MaxAdapter.OnCompletionListener onCompletionListener) {
        if (initialized.compareAndSet(false, true)) {
            XiaomiUtil.initBidStaticParameters(activity);

            boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
            // initialized is already true at this point, so the failure status stays for the whole
            // process and every later call reports it.
            if (!isXmDevice) {
                SdkManager.trackEvent("\u5c0f\u7c73Adapter\u521d\u59cb\u5316\u68c0\u6d4b\u5230\u975e\u5c0f\u7c73\u624b\u673a-" + Build.MANUFACTURER);
                status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
                onCompletionListener.onCompletion(status, null);
                return;
            }
            status = MaxAdapter.InitializationStatus.INITIALIZING;

            if (isTestModel) {
                AdGlobalSdk.setDebugOn(true);
                AdGlobalSdk.setStaging(true);
            }

            // A missing server parameter or an exception from the SDK makes the result
            // INITIALIZED_FAILURE instead of propagating to MAX.
            try {
                final BaseBundle serverParameters = parameters.getServerParameters();
                appId = serverParameters.getString("app_id");
                appSecret = serverParameters.getString("app_secret");
                AdGlobalSdk.setGDPRConsent(Boolean.TRUE);

                AdGlobalSdk.initialize(getApplicationContext(), appId, appSecret);
                mAdSizes.add(new AdSize(320, 50));
                status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
            } catch (final Exception e) {
                e.printStackTrace();
                status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
            }
            // Called after the try on both outcomes, so each call notifies the listener exactly
            // once.
            onCompletionListener.onCompletion(status, null);
        } else {
            onCompletionListener.onCompletion(status, null);
        }
    }

    public void onDestroy() {
    }

    /**
     * Every standard ad-view request is answered with NO_FILL at once. The banner-style path in
     * this class is loadNativeBannerAd.
     */
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final Activity activity, final MaxAdViewAdapterListener listener) {
        listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
    }

    /**
     * Interstitial load. It fails at once with NO_FILL on an unaccepted device, a missing GAID or
     * a placement id of three characters or fewer. Otherwise it reuses a loaded ad whose bid is
     * still pending, or it fetches a new bid and loads.
     */
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
        if (!isXmDevice || !XiaomiUtil.validGaid()) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String placementId = customAdapterParameter.placementId;

        // Any id of three characters or fewer, such as "abc", is rejected before any SDK object or
        // thread is created.
        if (placementId.length() <= 3) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        // The thread is only built here; it starts further down when there is no reusable ad. It
        // creates a new InterstitialAd that replaces the static one, attaches the listener that
        // will judge the bid, and then asks XiaomiUtil for a bid on this placement.
        Thread loadAdThread = new Thread(new Runnable() {
            public void run() {
                mInterstitialAd = new InterstitialAd(activity, placementId);
                mInterstitialAd.setAdEventListener(new CustomInterstitialAdListener(listener, customAdapterParameter));

                // A null bid leaves nothing to load, so the request ends with NO_FILL.
                JSONObject resultJsonObject = XiaomiUtil.getBid(activity,placementId);
                if(resultJsonObject != null){
                    try {
                        curInterBidInfo = new JSONObject();
                        // The bid price divided by 100 is the eCPM that
                        // CustomInterstitialAdListener.onAdLoaded later compares with the floor; a
                        // price of 180 gives 1.8.
                        curInterAdEcpm = resultJsonObject.getDouble("price")/100.0;
                        curInterBidInfo.put("bidToken",resultJsonObject.getString("bidToken"));
                        // The payload may arrive as payLoad or payload and is copied under the key
                        // payload in either case. A bid with neither key is dropped with a
                        // tracking event and NO_FILL.
                        if(resultJsonObject.has("payLoad")){
                            curInterBidInfo.put("payload",resultJsonObject.getString("payLoad"));
                        }else if(resultJsonObject.has("payload")){
                            curInterBidInfo.put("payload",resultJsonObject.getString("payload"));
                        }else{
                            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u56de\u8c03\u672a\u5305\u542bpayLoad\u6216payload\u5b57\u6bb5");
                            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                            return;
                        }

                        // The bid JSON is attached before loadAd is called. The result arrives
                        // later in CustomInterstitialAdListener.onAdLoaded or onAdError, not in
                        // this thread.
                        mInterstitialAd.setBid(curInterBidInfo.toString());

                        mInterstitialAd.loadAd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                }else{
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }
        });

        // A non-null bid info means an earlier bid never reached an impression. Its result is
        // reported to XiaomiUtil with status 0 and a price taken from AdapterUtils before the new
        // round begins.
        if(curInterBidInfo != null){
            XiaomiUtil.callBackBidResult(placementId,0,0.0,AdapterUtils.lastInterstitialAdEcpm);
        }

        // Reuse path: a pending bid with a loaded ad is served from cache while
        // checkCacheAdValidTime says it is fresh, after rechecking it against this request's
        // floor. A stale ad triggers a fresh load. A floor miss stores this placement's floor in
        // lastInterAdEcpm and reports NO_FILL.
        if (curInterBidInfo != null && mInterstitialAd.isAdLoaded()) {
            boolean checkCacheTime = checkCacheAdValidTime(lastLoadedInterstitialAdTime,AdapterUtils.XM_AD_VALID_TIME);
            if (!checkCacheTime) {
                loadAdThread.start();
            } else {
                if (!XmAdapter.this.checkEcpm(curInterAdEcpm, customAdapterParameter)) {
                    lastInterAdEcpm = customAdapterParameter.ecpm;
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        } else {
            loadAdThread.start();
        }
    }

    /**
     * Rewarded load. It follows the same guards, reuse check and bid steps as loadInterstitialAd,
     * using the rewarded fields, RewardedVideoAd and RewardedAdListener.
     */
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
        if (!isXmDevice || !XiaomiUtil.validGaid()) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String placementId = customAdapterParameter.placementId;

        if (placementId.length() <= 3) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        // Creates a new RewardedVideoAd that replaces the static one, so an earlier loaded
        // rewarded ad is no longer reachable through the show path.
        Thread loadAdThread = new Thread(new Runnable() {
            public void run() {
                mRewardVideoAd = new RewardedVideoAd(activity, placementId);
                mRewardVideoAd.setAdListener(new RewardedAdListener(listener, customAdapterParameter));

                JSONObject resultJsonObject = XiaomiUtil.getBid(activity,placementId);
                if(resultJsonObject != null){
                    try {
                        curRewardVideoBidInfo = new JSONObject();
                        // Price divided by 100 gives the eCPM that RewardedAdListener.onAdLoaded
                        // compares with the floor.
                        curRewardVideoAdEcpm = resultJsonObject.getDouble("price")/100.0;
                        curRewardVideoBidInfo.put("bidToken",resultJsonObject.getString("bidToken"));
                        if(resultJsonObject.has("payLoad")){
                            curRewardVideoBidInfo.put("payload",resultJsonObject.getString("payLoad"));
                        }else if(resultJsonObject.has("payload")){
                            curRewardVideoBidInfo.put("payload",resultJsonObject.getString("payload"));
                        }else{
                            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u56de\u8c03\u672a\u5305\u542bpayLoad\u6216payload\u5b57\u6bb5");
                            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                            return;
                        }

                        mRewardVideoAd.setBid(curRewardVideoBidInfo.toString());
                        mRewardVideoAd.loadAd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                }else{
                    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }
        });

        // Reports the earlier unused rewarded bid with status 0 before a new one is requested.
        if(curRewardVideoBidInfo != null){
            XiaomiUtil.callBackBidResult(placementId,0,0.0,AdapterUtils.lastRewardVideoAdEcpm);
        }


        // A cached rewarded ad is reused only while it is loaded, its bid is pending and it lies
        // within AdapterUtils.XM_AD_VALID_TIME; otherwise the thread starts a fresh load.
        if (curRewardVideoBidInfo!= null && mRewardVideoAd.isAdLoaded()) {
            boolean checkCacheTime = checkCacheAdValidTime(lastLoadedRewardAdTime,AdapterUtils.XM_AD_VALID_TIME);
            if (!checkCacheTime) {
                loadAdThread.start();
            } else {
                // A cached ad below this request's floor is reported as NO_FILL, and the floor is
                // stored for checkLastEcpm.
                if (!XmAdapter.this.checkEcpm(curRewardVideoAdEcpm, customAdapterParameter)) {
                    lastRewardVideoAdEcpm = customAdapterParameter.ecpm;
                    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                } else {
                    listener.onRewardedAdLoaded();
                }
            }
        } else {
            loadAdThread.start();
        }
    }

    /**
     * Native load, with the same sequence as the interstitial. On success MAX is told the ad
     * loaded with a null ad and view; renderNativeAd builds the ad that MAX displays.
     */
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxNativeAdAdapterListener listener) {
        boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
        if (!isXmDevice || !XiaomiUtil.validGaid()) {
            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String placementId = customAdapterParameter.placementId;

        if (placementId.length() <= 3) {
            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        // Creates a new NativeAd that replaces mNativeAd, with CustomNativeAdListener judging the
        // bid when the SDK reports the load.
        Thread loadAdThread = new Thread(new Runnable() {
            public void run() {
                mNativeAd = new NativeAd(activity, placementId);
                mNativeAd.setAdEventListener(new CustomNativeAdListener(listener, customAdapterParameter, activity));

                JSONObject resultJsonObject = XiaomiUtil.getBid(activity,placementId);
                if(resultJsonObject != null){
                    try {
                        curNativeBidInfo = new JSONObject();
                        curNativeAdEcpm = resultJsonObject.getDouble("price")/100.0;
                        curNativeBidInfo.put("bidToken",resultJsonObject.getString("bidToken"));
                        if(resultJsonObject.has("payLoad")){
                            curNativeBidInfo.put("payload",resultJsonObject.getString("payLoad"));
                        }else if(resultJsonObject.has("payload")){
                            curNativeBidInfo.put("payload",resultJsonObject.getString("payload"));
                        }else{
                            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u56de\u8c03\u672a\u5305\u542bpayLoad\u6216payload\u5b57\u6bb5");
                            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                            return;
                        }

                        mNativeAd.setBid(curNativeBidInfo.toString());
                        mNativeAd.loadAd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                }else{
                    listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }
        });

        if(curNativeBidInfo != null){
            XiaomiUtil.callBackBidResult(placementId,0,0.0,AdapterUtils.lastInterstitialAdEcpm);
        }

        if (curNativeBidInfo != null && mNativeAd.isAdLoaded()) {
            boolean checkCacheTime = checkCacheAdValidTime(lastLoadedNativeAdTime,AdapterUtils.XM_AD_VALID_TIME);
            if (!checkCacheTime) {
                loadAdThread.start();
            } else {
                if (!XmAdapter.this.checkEcpm(curNativeAdEcpm, customAdapterParameter)) {
                    lastNativeAdEcpm = customAdapterParameter.ecpm;
                    listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                } else {
                    // A cache hit reports a loaded native ad without a MaxNativeAd object;
                    // renderNativeAd supplies the real one.
                    listener.onNativeAdLoaded(null, null);
                }
            }
        } else {
            loadAdThread.start();
        }
    }

    /**
     * Accessors for the banner view. All three return the same static view set by
     * renderNativeBannerAdView, or null before the first render.
     */
    static View getNativeBannerView() {
        return mNativeBannerView;
    }

    static void setNativeBannerView(View xmNativeBannerView) {
        mNativeBannerView = xmNativeBannerView;
    }

    public View getNativeBannerAdView() {
        return mNativeBannerView;
    }

    public View getBannerAdView() {
        return mNativeBannerView;
    }

    /**
     * Loads a native ad shown as a banner. It uses the same flow as the other formats, except that
     * freshness is judged by AdapterUtils.adHasExpired for BANNER and the view is built by
     * renderNativeBannerAdView when the load listener fires.
     */
    public void loadNativeBannerAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat,final Activity activity, final MaxAdViewAdapterListener listener) {
        boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
        if (!isXmDevice || !XiaomiUtil.validGaid()) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            // The GAID event is tracked only on the first GAID failure. A device failure with a
            // valid GAID does not set the flag.
            if(isReportGAIDError == false && !XiaomiUtil.validGaid()) {
                isReportGAIDError = true;
                SdkManager.trackEvent("\u6ca1\u6709GAID\uff0c\u4e0d\u6267\u884c\u5e7f\u544a\u52a0\u8f7d");
            }
            return;
        }

        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String placementId = customAdapterParameter.placementId;

        if (placementId.length() <= 3) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        Thread loadAdThread = new Thread(new Runnable() {
            public void run() {
                // Creates a new NativeAd that replaces mNativeBannerAd. CustomNativeBannerListener
                // receives the activity so it can inflate the banner layout once the ad loads.
                mNativeBannerAd = new NativeAd(activity, placementId);
                mNativeBannerAd.setAdEventListener(new CustomNativeBannerListener(listener, customAdapterParameter, activity));

                JSONObject resultJsonObject = XiaomiUtil.getBid(activity,placementId);
                if(resultJsonObject != null){
                    try {
                        curBannerBidInfo = new JSONObject();
                        curBannerAdEcpm = resultJsonObject.getDouble("price")/100.0;
                        curBannerBidInfo.put("bidToken",resultJsonObject.getString("bidToken"));
                        if(resultJsonObject.has("payLoad")){
                            curBannerBidInfo.put("payload",resultJsonObject.getString("payLoad"));
                        }else if(resultJsonObject.has("payload")){
                            curBannerBidInfo.put("payload",resultJsonObject.getString("payload"));
                        }else{
                            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u56de\u8c03\u672a\u5305\u542bpayLoad\u6216payload\u5b57\u6bb5");
                            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                            return;
                        }

                        mNativeBannerAd.setBid(curBannerBidInfo.toString());
                        mNativeBannerAd.loadAd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                }else{
                    listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }
        });

        if(curBannerBidInfo != null){
            XiaomiUtil.callBackBidResult(placementId,0,0.0,AdapterUtils.lastBannerAdEcpm);
        }

        if (curBannerBidInfo != null && mNativeBannerAd.isAdLoaded()) {
            // checkCacheTime is true while the banner has not expired under AdapterUtils' rule for
            // BANNER; when it is false, a fresh load starts.
            boolean checkCacheTime = !AdapterUtils.adHasExpired(AdFormat.BANNER,lastLoadedBannerAdTime);
            if (!checkCacheTime) {
                loadAdThread.start();
            } else {
                if (!XmAdapter.this.checkEcpm(curBannerAdEcpm, customAdapterParameter)) {
                    lastBannerAdEcpm = customAdapterParameter.ecpm;
                    listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                } else {
                    listener.onAdViewAdLoaded(null);
                }
            }
        } else {
            loadAdThread.start();
        }
    }

    /**
     * Native-interstitial load. It is like loadInterstitialAd but uses a NativeAd, and it keeps
     * the placement id in the static nativeInterAdPlacementId, which the thread and the
     * previous-bid report read.
     */
    public void loadNativeInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        boolean isXmDevice = XiaomiUtil.DEVICE_IS_XIAOMI;
        if (!isXmDevice || !XiaomiUtil.validGaid()) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        final String placementId = customAdapterParameter.placementId;
        nativeInterAdPlacementId = placementId;


        if (placementId.length() <= 3) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        Thread loadAdThread = new Thread(new Runnable() {
            public void run() {
                mNativeInterAd = new NativeAd(activity, nativeInterAdPlacementId);
                mNativeInterAd.setAdEventListener(new CustomNativeInterAdListener(listener, customAdapterParameter, activity));

                JSONObject resultJsonObject = XiaomiUtil.getBid(activity,nativeInterAdPlacementId);
                if(resultJsonObject != null){
                    try {
                        curNativeInterBidInfo = new JSONObject();
                        curNativeInterAdEcpm = resultJsonObject.getDouble("price")/100.0;
                        curNativeInterBidInfo.put("bidToken",resultJsonObject.getString("bidToken"));
                        if(resultJsonObject.has("payLoad")){
                            curNativeInterBidInfo.put("payload",resultJsonObject.getString("payLoad"));
                        }else if(resultJsonObject.has("payload")){
                            curNativeInterBidInfo.put("payload",resultJsonObject.getString("payload"));
                        }else{
                            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u56de\u8c03\u672a\u5305\u542bpayLoad\u6216payload\u5b57\u6bb5");
                            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                            return;
                        }

                        mNativeInterAd.setBid(curNativeInterBidInfo.toString());
                        mNativeInterAd.loadAd();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the other formats, a malformed bid here also tracks an event that
                        // carries the exception message.
                        SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4fBid\u8bf7\u6c42\u5f02\u5e38-" + e.getMessage());
                        listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                    }
                }else{
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }
        });

        if(curNativeInterBidInfo != null){
            XiaomiUtil.callBackBidResult(nativeInterAdPlacementId,0,0.0,AdapterUtils.lastInterstitialAdEcpm);
        }

        // Reuse path for the native interstitial: a loaded ad with a pending bid inside
        // AdapterUtils.XM_AD_VALID_TIME is rechecked against this floor instead of being reloaded.
        if (curNativeInterBidInfo != null && mNativeInterAd.isAdLoaded()) {
            boolean checkCacheTime = checkCacheAdValidTime(lastLoadedNativeInterstitialAdTime,AdapterUtils.XM_AD_VALID_TIME);
            if (!checkCacheTime) {
                loadAdThread.start();
            } else {
                if (!XmAdapter.this.checkEcpm(curNativeInterAdEcpm, customAdapterParameter)) {
                    lastNativeInterAdEcpm = customAdapterParameter.ecpm;
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        } else {
            loadAdThread.start();
        }
    }

    /**
     * Shows the interstitial if it is loaded. It first swaps in a listener bound to this call's
     * MAX listener, so display, click and hide events reach that listener, then starts display
     * through registerViewForInteraction.
     */
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.setAdEventListener(new CustomInterstitialAdListener(listener, customAdapterParameter));
            mInterstitialAd.registerViewForInteraction();
        } else {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    /**
     * Tracks the call and renders the native-interstitial overlay if an ad is loaded; otherwise it
     * reports AD_DISPLAY_FAILED.
     */
    public void showNativeInterstitialAd(final MaxAdapterResponseParameters parameters,
                                         final Activity activity,
                                         final MaxInterstitialAdapterListener listener) {
        SdkManager.trackEvent("\u8c03\u7528\u4e86\u5c55\u793a\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u7684\u65b9\u6cd5");
        if (mNativeInterAd != null && mNativeInterAd.isAdLoaded()) {
            SdkManager.trackEvent("\u8c03\u7528\u4e86\u6e32\u67d3\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u7684\u65b9\u6cd5");
            renderNativeInterAd(activity,listener);
        } else {
            SdkManager.trackEvent("\u5c55\u793a\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u5f02\u5e38-\u5e7f\u544a\u672a\u51c6\u5907\u5c31\u7eea");
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    /**
     * Like showInterstitialAd: it rebinds the SDK listener to this call's MAX listener, then shows
     * the ad. The reward arrives through onRewardedVideoCompleted.
     */
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        final PlacementInfo customAdapterParameter = initCustomParameter(parameters);
        if (mRewardVideoAd != null && mRewardVideoAd.isAdLoaded()) {
            mRewardVideoAd.setAdListener(new RewardedAdListener(listener, customAdapterParameter));
            mRewardVideoAd.show();
        } else {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    /**
     * Turns the loaded native ad into an XmNativeAd for MAX. It replaces the load listener with
     * one that handles impressions and clicks, builds a MediaView and the text fields, fetches the
     * icon and ad-choices images on the caching executor, and delivers the ad on the UI thread.
     * With no native ad it reports NO_FILL with the detail "getNativeAd = null".
     */
    public void renderNativeAd(final MaxNativeAdAdapterListener listener) {
        if (mNativeAd == null) {
            MaxAdapterError noFillError = MaxAdapterError.NO_FILL;
            if (listener != null) {
                listener.onNativeAdLoadFailed(new MaxAdapterError(noFillError.getErrorCode(), noFillError.getErrorMessage(), 1, "getNativeAd = null"));
            }
            return;
        }

        mNativeAd.setAdEventListener(new AdListener() {
            @Override
            public void onLoggingImpression(NativeAd ad) {
                if (listener != null) {
                    try {
                        XiaomiUtil.callBackBidResult(getNativeAd().getAdTagId(),1,getCurNativeAdEcpm(),0.0);
                        XiaomiUtil.removeBidCache(getNativeAd().getAdTagId());
                        SdkManager.trackEvent("\u5c0f\u7c73\u72ec\u7acb\u539f\u751f\u63d2\u5c4f\u5c55\u793a\u6210\u529f-id-" + getNativeAd().getAdTagId());
                        XmAdapter.this.reportRevenue(getNativeAd().getAdTagId(),getCurNativeAdEcpm(),AdFormat.NATIVE,true);
                        SdkManager.resumedFlag.set(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onNativeAdDisplayed(null);
                }
                // The bid is cleared even when no MAX listener was supplied, so the next load
                // always starts without a pending native bid.
                curNativeBidInfo = null;
                curNativeAdEcpm = 0;
            }

            @Override
            public void onAdLoaded(NativeAd ad) {

            }

            @Override
            public void onAdClicked(NativeAd ad) {
                if (listener != null) {
                    listener.onNativeAdClicked(null);
                }
            }

            @Override
            public void onAdError(NativeAdError nativeAdError) {
                SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u5e7f\u544a\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-" + nativeAdError.getErrorCode());
            }
        });

        // unregisterView releases any earlier view binding before a new MediaView is attached to
        // the same ad.
        mNativeAd.unregisterView();
        final MediaView mediaView = new MediaView(getApplicationContext());
        mediaView.setNativeAd(mNativeAd);

        final MaxNativeAd.Builder builder = new MaxNativeAd.Builder().setAdFormat(MaxAdFormat.NATIVE)
                .setTitle(mNativeAd.getAdTitle())
                .setBody(mNativeAd.getAdBody())
                .setCallToAction(mNativeAd.getAdCallToAction())
                .setMediaView(mediaView);

        final String iconUrl = mNativeAd.getAdIconUrl();

        // Image loading waits on futures, so it runs on the base class's caching executor rather
        // than the calling thread. Each image waits at most 5 seconds.
        this.getCachingExecutorService().submit(new Runnable() {
            public void run() {
                try {
                    MaxNativeAd.MaxNativeAdImage iconImage = null;
                    if (!TextUtils.isEmpty(iconUrl)) {
                        Future<Drawable> imageFuture = XmAdapter.this.createDrawableFuture(iconUrl, XmAdapter.this.getApplicationContext().getResources());
                        Drawable iconDrawable = imageFuture.get(5, TimeUnit.SECONDS);
                        if (iconDrawable != null) {
                            iconImage = new MaxNativeAd.MaxNativeAdImage(iconDrawable);
                        }
                    }
                    // A missing, empty or failed icon URL leaves the icon null instead of failing
                    // the ad.
                    builder.setIcon(iconImage);

                    String adChoiceImageUrl = mNativeAd.getAdChoiceImageUrl();
                    if (!TextUtils.isEmpty(adChoiceImageUrl)) {
                        Future<Drawable> imageFuture = XmAdapter.this.createDrawableFuture(adChoiceImageUrl, XmAdapter.this.getApplicationContext().getResources());

                        Drawable iconDrawable = imageFuture.get(5, TimeUnit.SECONDS);
                        ImageView adOptionsImageView = null;
                        if (iconDrawable != null) {
                            adOptionsImageView = new ImageView(XmAdapter.this.getApplicationContext());
                            adOptionsImageView.setImageDrawable(iconDrawable);
                        }
                        // The options view is set only when an ad-choices URL exists; a failed
                        // download sets it to null.
                        builder.setOptionsView(adOptionsImageView);
                    }
                } catch (Throwable th) {
                }

                // Delivery happens on the UI thread, after the builder has been filled on the
                // executor thread.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        XmNativeAd ad = new XmNativeAd(builder);
                        if (listener != null) {
                            listener.onNativeAdLoaded(ad, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 用来收集从sdk拿到的原生广告，该对象代表一个原生的广告
     */
    private class XmNativeAd extends MaxNativeAd {

        public XmNativeAd(MaxNativeAd.Builder builder) {
            super(builder);
        }

        /**
         * Registers the clickable views with the SDK native ad only when the container is a
         * MaxNativeAdView; for any other container it returns true without registering. SDK
         * failures are rethrown as RuntimeException.
         */
        @Override
        public boolean prepareForInteraction(List<View> clickableViews, ViewGroup container) {
            if (getNativeAd() == null) {
                XmAdapter.this.e("Failed to register native ad views: native ad is null.");
                return false;
            }
            if (container instanceof MaxNativeAdView) {
                try {
                    getNativeAd().registerViewForInteraction(container, clickableViews);
                } catch (Throwable th) {
                    throw new RuntimeException(th);
                }
            }
            return true;
        }

        /**
         * Collects the title, advertiser, body, call-to-action and icon views that exist (at most
         * five, matching the list capacity) and registers them with the MaxNativeAdView as
         * container. The media view is not among them.
         */
        @Override
        public void prepareViewForInteraction(MaxNativeAdView maxNativeAdView) {
            List<View> clickableViews = new ArrayList<>(5);
            if (maxNativeAdView.getTitleTextView() != null) {
                clickableViews.add(maxNativeAdView.getTitleTextView());
            }
            if (maxNativeAdView.getAdvertiserTextView() != null) {
                clickableViews.add(maxNativeAdView.getAdvertiserTextView());
            }
            if (maxNativeAdView.getBodyTextView() != null) {
                clickableViews.add(maxNativeAdView.getBodyTextView());
            }
            if (maxNativeAdView.getCallToActionButton() != null) {
                clickableViews.add(maxNativeAdView.getCallToActionButton());
            }
            if (maxNativeAdView.getIconImageView() != null) {
                clickableViews.add(maxNativeAdView.getIconImageView());
            }
            prepareForInteraction(clickableViews, maxNativeAdView);
        }
    }

    static NativeAd getNativeBannerAd() {
        return mNativeBannerAd;
    }

    static NativeAd getNativeInterAd() {
        return mNativeInterAd;
    }

    /**
     * View references from the latest inflated native layout. The banner render fills every field
     * except videoView, and the interstitial render fills all of them.
     */
    private static class AdViewHolder{
        ImageView mIcon;
        TextView mTitle;
        TextView mDescription;
        TextView mDomain;
        Button mCreativeButton;
        FrameLayout mAdLogoView;
        MediaView videoView;
        TextView fullArea;
    }

    private void releaseImageViewResouce(ImageView imageView) {
    }

    static AdViewHolder getNativeBannerAdViewHolder(){
        return nativeBannerAdViewHolder;
    }

    static AdViewHolder getNativeInterAdViewHolder(){
        return nativeInterAdViewHolder;
    }

    /**
     * Builds the banner view on the UI thread. It unbinds the previous view from the SDK ad,
     * reuses or creates the holder, inflates a new native_banner layout, publishes it, fills text
     * and icon, adds an AdChoicesView at index 0 of the logo container and registers the clickable
     * views. Any exception, such as a view missing from the layout, is printed and leaves the view
     * partly bound.
     */
    public void renderNativeBannerAdView(final Context mActivity){
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getNativeBannerAd() != null){
                    getNativeBannerAd().unregisterView();
                }
                if(getNativeBannerAdViewHolder() != null){
                    AdViewHolder holder = getNativeBannerAdViewHolder();
                    releaseImageViewResouce(holder.mIcon);
                }else{
                    nativeBannerAdViewHolder = new AdViewHolder();
                }

                View view = LayoutInflater.from(mActivity).inflate(LayoutIds.native_banner,null);

                // The view is published before binding, so getBannerAdView returns it even if a
                // later step throws.
                setNativeBannerView(view);

                try {
                    getNativeBannerAdViewHolder().mIcon = view.findViewById(IdRes.ad_icon);
                    getNativeBannerAdViewHolder().mTitle = view.findViewById(IdRes.banner_title);
                    getNativeBannerAdViewHolder().mDescription = view.findViewById(IdRes.banner_body);
                    getNativeBannerAdViewHolder().mCreativeButton = view.findViewById(IdRes.banner_call_to_action);
                    getNativeBannerAdViewHolder().mAdLogoView = view.findViewById(IdRes.banner_choices_container);
                    getNativeBannerAdViewHolder().fullArea = view.findViewById(IdRes.full_area);
                    getNativeBannerAdViewHolder().mDomain = view.findViewById(IdRes.ad_domain);

                    getNativeBannerAdViewHolder().mTitle.setText(getNativeBannerAd().getAdTitle());
                    getNativeBannerAdViewHolder().mDescription.setText(getNativeBannerAd().getAdBody());
                    getNativeBannerAdViewHolder().mDomain.setText(getNativeBannerAd().getAdBrand());
                    getNativeBannerAdViewHolder().mCreativeButton.setText(getNativeBannerAd().getAdCallToAction());
                    getNativeBannerAd().setIcon(getNativeBannerAdViewHolder().mIcon);
                    /**
                     * 注册View渲染完成，可将呈现View绑定到sdk，sdk会做埋点上报等后续操作
                     * Data preparation is complete, you can now register your view for interaction in your media view.
                     */
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(getNativeBannerAdViewHolder().mTitle);
                    clickableViews.add(getNativeBannerAdViewHolder().mDomain);
                    clickableViews.add(getNativeBannerAdViewHolder().mDescription);
                    clickableViews.add(getNativeBannerAdViewHolder().fullArea);
                    clickableViews.add(getNativeBannerAdViewHolder().mCreativeButton);
                    clickableViews.add(getNativeBannerAdViewHolder().mIcon);
                    clickableViews.add(view.findViewById(IdRes.close_area));
                    //设置广告Logo视图
                    AdChoicesView mChoicesView = new AdChoicesView(mActivity, getNativeBannerAd());
                    getNativeBannerAdViewHolder().mAdLogoView.addView(mChoicesView, 0);
                    getNativeBannerAd().registerViewForInteraction(view, clickableViews);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Load listener for the plain native ad. Its impression and click handling apply only until
     * renderNativeAd installs its own listener on the same ad.
     */
    private class CustomNativeAdListener implements AdListener {

        final MaxNativeAdAdapterListener listener;
        private final PlacementInfo xiaomiCustomParameter;
        private Context mContext;

        CustomNativeAdListener(final MaxNativeAdAdapterListener listener, final PlacementInfo customParameter , Context context) {
            this.listener = listener;
            this.xiaomiCustomParameter = customParameter;
            mContext = context;
        }

        /**
         * Sets SdkManager.resumedFlag and records the load time, then accepts the ad only if the
         * bid eCPM clears the floor. A miss stores the floor in lastNativeAdEcpm and reports
         * NO_FILL.
         */
        public void onAdLoaded(final NativeAd ad) {
            SdkManager.trackEvent("\u5c0f\u7c73\u72ec\u7acb\u539f\u751f\u63d2\u5c4f\u8bf7\u6c42\u6210\u529f-id-" + ad.getAdTagId());
            SdkManager.resumedFlag.set(true);
            lastLoadedNativeAdTime = System.currentTimeMillis();

            if(getNativeAd().isAdLoaded() && XmAdapter.this.checkEcpm(curNativeAdEcpm,xiaomiCustomParameter)){
                this.listener.onNativeAdLoaded(null,null);
            }else{
                lastNativeAdEcpm = xiaomiCustomParameter.ecpm;
                this.listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        public void onLoggingImpression(final NativeAd ad) {
            listener.onNativeAdDisplayed(null);
            SdkManager.resumedFlag.set(false);
        }

        public void onAdClicked(final NativeAd ad) {
            listener.onNativeAdClicked();
        }

        /**
         * SDK errors are tracked with the error code and the ad's tag id, then reported to MAX as
         * NO_FILL.
         */
        @Override
        public void onAdError(NativeAdError nativeAdError) {
            SdkManager.trackEvent("\u5c0f\u7c73\u72ec\u7acb\u539f\u751f\u63d2\u5c4f\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-" +nativeAdError.getErrorCode());
            SdkManager.trackEvent("\u5c0f\u7c73\u72ec\u7acb\u539f\u751f\u63d2\u5c4f\u8bf7\u6c42\u5931\u8d25-id-" + getNativeAd().getAdTagId());
            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
        }
    }

    /**
     * Shows the native interstitial as an overlay on the UI thread. It refuses expired ads, makes
     * sure an overlay is attached to this activity and empties it, picks a landscape or portrait
     * layout from the current orientation, installs a display listener, binds the ad to the
     * inflated views and wires the close button.
     */
    public void renderNativeInterAd(final Activity mActivity,
                                    final MaxInterstitialAdapterListener listener){

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getNativeInterAd().hasExpired()) {
                    SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u5e7f\u544a\u8fc7\u671f\u4e86");
                    listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                    return;
                }

                // An overlay built for another activity is not part of this screen, so a new one
                // is added over this activity's content and fills it.
                if (getNativeInsertAdContainer() == null || getNativeInsertAdContainer().getContext() != mActivity) {
                    nativeInsertAdContainer = new RelativeLayout(mActivity);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mActivity.addContentView(nativeInsertAdContainer, layoutParams);
                }

                if (getNativeInsertAdContainer().getChildCount() > 0) {
                    getNativeInsertAdContainer().removeAllViews();
                }
                getNativeInsertAdContainer().setVisibility(View.VISIBLE);

                if(getNativeInterAd() != null){
                    getNativeInterAd().unregisterView();
                }
                if(getNativeInterAdViewHolder() != null){
                    AdViewHolder holder = getNativeInterAdViewHolder();
                    releaseImageViewResouce(holder.mIcon);
                }else{
                    nativeInterAdViewHolder = new AdViewHolder();
                }

                // The orientation is read at render time only; the chosen layout stays in place
                // even if the device later rotates while the ad is shown.
                int orientation = mActivity.getResources().getConfiguration().orientation;
                int layoutId;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutId = LayoutIds.native_interstitial_landscape;
                } else {
                    layoutId = LayoutIds.native_interstitial_portrait;
                }

                View view = LayoutInflater.from(mActivity).inflate(layoutId,null);

                // This listener replaces CustomNativeInterAdListener for display. An impression
                // updates the overlay's click setup, reports the win and revenue, clears the bid
                // and resets initDoneFlag. Errors are now reported as display failures.
                getNativeInterAd().setAdEventListener(new AdListener() {
                    @Override
                    public void onLoggingImpression(NativeAd ad) {
                        updateClickRange(getNativeInsertAdContainer());
                        if (listener != null) {
                            try {
                                XiaomiUtil.callBackBidResult(getNativeInterAd().getAdTagId(),1,getCurNativeInterAdEcpm(),0.0);
                                XiaomiUtil.removeBidCache(getNativeInterAd().getAdTagId());
                                SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u5c55\u793a\u6210\u529f-id-" + getNativeInterAd().getAdTagId());
                                XmAdapter.this.reportRevenue(getNativeInterAd().getAdTagId(),getCurNativeInterAdEcpm(),AdFormat.NATIVE_INTERSTITIAL,true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listener.onInterstitialAdDisplayed();
                            curNativeInterBidInfo = null;
                            curNativeInterAdEcpm = 0;
                            SdkManager.initDoneFlag.set(false);
                        }
                    }

                    @Override
                    public void onAdLoaded(NativeAd ad) {
                    }

                    @Override
                    public void onAdClicked(NativeAd ad) {
                        listener.onInterstitialAdClicked();
                    }

                    @Override
                    public void onAdError(NativeAdError nativeAdError) {
                        SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-"+nativeAdError.getErrorCode());
                        SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u8bf7\u6c42\u5931\u8d25-id-" +getNativeInterAd().getAdTagId());
                        listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                    }
                });

                // Any failure while binding, including a view missing from the chosen layout, is
                // tracked with its message. The overlay then stays visible but may be empty.
                try{
                    getNativeInterAdViewHolder().mIcon = view.findViewById(IdRes.ad_icon);
                    getNativeInterAdViewHolder().mTitle = view.findViewById(IdRes.ad_title);
                    getNativeInterAdViewHolder().mDescription = view.findViewById(IdRes.ad_subtitle);
                    getNativeInterAdViewHolder().mCreativeButton = view.findViewById(IdRes.ad_call_to_action);
                    getNativeInterAdViewHolder().mAdLogoView = view.findViewById(IdRes.ad_choices_container);
                    getNativeInterAdViewHolder().videoView = view.findViewById(IdRes.ad_media);
                    getNativeInterAdViewHolder().fullArea = view.findViewById(IdRes.full_area);
                    getNativeInterAdViewHolder().mDomain = view.findViewById(IdRes.ad_domain);

                    getNativeInterAdViewHolder().mTitle.setText(getNativeInterAd().getAdTitle());
                    getNativeInterAdViewHolder().mDescription.setText(getNativeInterAd().getAdBody());
                    getNativeInterAdViewHolder().mDomain.setText(getNativeInterAd().getAdBrand());
                    getNativeInterAdViewHolder().mCreativeButton.setText(getNativeInterAd().getAdCallToAction());
                    getNativeInterAdViewHolder().videoView.setNativeAd(getNativeInterAd());
                    getNativeInterAd().setIcon(getNativeInterAdViewHolder().mIcon);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(getNativeInterAdViewHolder().mTitle);
                    clickableViews.add(getNativeInterAdViewHolder().mDescription);
                    clickableViews.add(getNativeInterAdViewHolder().mDomain);
                    clickableViews.add(getNativeInterAdViewHolder().mIcon);
                    clickableViews.add(getNativeInterAdViewHolder().mCreativeButton);
                    clickableViews.add(view.findViewById(IdRes.close_area));

                    //设置广告Logo视图
                    AdChoicesView mChoicesView = new AdChoicesView(mActivity, getNativeInterAd());
                    // The AdChoicesView goes first in the logo container, and registration happens
                    // before the layout is added to the overlay with MATCH_PARENT size.
                    getNativeInterAdViewHolder().mAdLogoView.addView(mChoicesView, 0);
                    getNativeInterAd().registerViewForInteraction(view, clickableViews);
                    getNativeInsertAdContainer().addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // Tapping ad_close tells MAX the ad was hidden and clears the overlay. This
                    // view is not in the clickable list, so the tap is not sent to the SDK.
                    view.findViewById(IdRes.ad_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onInterstitialAdHidden();
                            hideNativeInterView();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u5e7f\u544a\u6e32\u67d3\u5f02\u5e38\uff1a" + e.getMessage());
                }
            }
        });
    }
    /**
     * Hides and empties the overlay on the UI thread. It also cancels every pending timeOutRemove
     * callback, so a delayed mask reset does not run against removed views.
     */
    public void hideNativeInterView() {
        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getNativeInsertAdContainer().setVisibility(View.INVISIBLE);
                    getNativeInsertAdContainer().removeAllViews();
                    if (timeOutRemove != null) {
                        timeOutRemove.removeCallbacksAndMessages(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared overlay for the native interstitial. It is null until the first render, and
     * hideNativeInterView expects it to exist.
     */
    static RelativeLayout getNativeInsertAdContainer() {
        return nativeInsertAdContainer;
    }

    /**
     * Listener for the native banner. On load it starts the render and applies the floor check; on
     * impression it reports the win and revenue, keyed by the placement id captured at load time.
     */
    private class CustomNativeBannerListener implements AdListener {

        final MaxAdViewAdapterListener listener;
        private final PlacementInfo xiaomiCustomParameter;
        private Context mContext;

        CustomNativeBannerListener(final MaxAdViewAdapterListener listener, final PlacementInfo customParameter , Context context) {
            this.listener = listener;
            this.xiaomiCustomParameter = customParameter;
            mContext = context;
        }

        /**
         * renderNativeBannerAdView only posts work to the UI thread, so the floor check and the
         * MAX callback below run without waiting for the view to be built.
         */
        public void onAdLoaded(final NativeAd ad) {
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751fBanner\u8bf7\u6c42\u6210\u529f-id-" + ad.getAdTagId());
            lastLoadedBannerAdTime = System.currentTimeMillis();
            renderNativeBannerAdView(mContext);

            if(getNativeBannerAd().isAdLoaded() && XmAdapter.this.checkEcpm(curBannerAdEcpm,xiaomiCustomParameter)){
                this.listener.onAdViewAdLoaded(null);
            }else{
                lastBannerAdEcpm = xiaomiCustomParameter.ecpm;
                this.listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        /**
         * The bid result, cache removal and revenue use the stored placement id rather than the
         * ad's tag id. The bid is then cleared, so the next banner load does not report it again
         * as unused.
         */
        public void onLoggingImpression(final NativeAd ad) {
            try {
                XiaomiUtil.callBackBidResult(xiaomiCustomParameter.placementId,1,getCurBannerAdEcpm(),0.0);
                XiaomiUtil.removeBidCache(xiaomiCustomParameter.placementId);
                XmAdapter.this.reportRevenue(xiaomiCustomParameter.placementId,getCurBannerAdEcpm(),AdFormat.NATIVE_BANNER,true);
                SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751fBanner\u5c55\u793a\u6210\u529f-id-" + xiaomiCustomParameter.placementId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            curBannerBidInfo = null;
            curBannerAdEcpm = 0;
            if(listener != null){
                listener.onAdViewAdDisplayed();
            }
        }

        public void onAdClicked(final NativeAd ad) {
            listener.onAdViewAdClicked();
        }

        @Override
        public void onAdError(NativeAdError nativeAdError) {
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751fBanner\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-" +nativeAdError.getErrorCode());
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751fBanner\u8bf7\u6c42\u5931\u8d25-id-" + xiaomiCustomParameter.placementId);
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
        }
    }

    /**
     * Load listener for the native interstitial. renderNativeInterAd replaces it before display,
     * so only the render listener reports the impression's bid result and revenue.
     */
    private class CustomNativeInterAdListener implements AdListener {

        final MaxInterstitialAdapterListener listener;
        private final PlacementInfo xiaomiCustomParameter;
        private Context mContext;

        CustomNativeInterAdListener(final MaxInterstitialAdapterListener listener, final PlacementInfo customParameter , Context context) {
            this.listener = listener;
            this.xiaomiCustomParameter = customParameter;
            mContext = context;
        }

        /**
         * Sets initDoneFlag, records the load time and then applies the floor check; the logged
         * placement id comes from the static field.
         */
        public void onAdLoaded(final NativeAd ad) {
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u8bf7\u6c42\u6210\u529f-id-" + nativeInterAdPlacementId);
            SdkManager.initDoneFlag.set(true);
            lastLoadedNativeInterstitialAdTime = System.currentTimeMillis();

            if(getNativeInterAd().isAdLoaded() && XmAdapter.this.checkEcpm(curNativeInterAdEcpm,xiaomiCustomParameter)){
                this.listener.onInterstitialAdLoaded();
            }else{
                lastNativeInterAdEcpm = xiaomiCustomParameter.ecpm;
                this.listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        public void onLoggingImpression(final NativeAd ad) {
            listener.onInterstitialAdDisplayed();
            SdkManager.initDoneFlag.set(false);
        }

        public void onAdClicked(final NativeAd ad) {
            listener.onInterstitialAdClicked();
        }

        /**
         * Load errors are reported as NO_FILL first and then tracked with the static placement id
         * and the error code.
         */
        @Override
        public void onAdError(NativeAdError nativeAdError) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u8bf7\u6c42\u5931\u8d25-id-" + nativeInterAdPlacementId);
            SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-" +nativeAdError.getErrorCode());
        }
    }

    /**
     * Bridges rewarded SDK callbacks to MAX. The floor check on load mirrors the other formats,
     * and the reward is granted on video completion using the base class's configured reward.
     */
    private class RewardedAdListener implements RewardedVideoAdListener {
        private final MaxRewardedAdapterListener listener;
        private final PlacementInfo xiaomiCustomParameter;
        private boolean hasGrantedReward;

        private RewardedAdListener(final MaxRewardedAdapterListener listener, final PlacementInfo customParameter) {
            this.listener = listener;
            this.xiaomiCustomParameter = customParameter;
        }

        public void onRewardedVideoCompleted() {
            listener.onUserRewarded(getReward());
        }

        /**
         * Records the load time and sets startedFlag, then reports loaded only if the bid clears
         * the floor; otherwise it stores the floor and reports NO_FILL.
         */
        public void onAdLoaded() {
            SdkManager.trackEvent("\u5c0f\u7c73\u6fc0\u52b1\u89c6\u9891\u8bf7\u6c42\u6210\u529f-id-" + getRewardVideoAd().getAdTagId());
            lastLoadedRewardAdTime = System.currentTimeMillis();
            SdkManager.startedFlag.set(true);

            if(getRewardVideoAd().isAdLoaded() && XmAdapter.this.checkEcpm(curRewardVideoAdEcpm,xiaomiCustomParameter)){
                this.listener.onRewardedAdLoaded();
            }else{
                lastRewardVideoAdEcpm = xiaomiCustomParameter.ecpm;
                this.listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        /**
         * Reports the win with the tag id and bid eCPM, removes the bid cache and reports revenue
         * as a non-native format. It then tells MAX the ad was displayed and clears the pending
         * bid.
         */
        public void onLoggingImpression() {
            try {
                XiaomiUtil.callBackBidResult(getRewardVideoAd().getAdTagId(),1,getCurRewardVideoAdEcpm(),0.0);
                XiaomiUtil.removeBidCache(getRewardVideoAd().getAdTagId());
                SdkManager.trackEvent("\u5c0f\u7c73\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u6210\u529f-id-" + getRewardVideoAd().getAdTagId());
                XmAdapter.this.reportRevenue(getRewardVideoAd().getAdTagId(),getCurRewardVideoAdEcpm(),AdFormat.REWARD_VIDEO,false);
                SdkManager.startedFlag.set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onRewardedAdDisplayed();
            curRewardVideoBidInfo = null;
            curRewardVideoAdEcpm = 0;
        }

        public void onAdClicked() {
            listener.onRewardedAdClicked();
        }

        /**
         * Every SDK error is mapped to a NO_FILL load failure.
         */
        public void onError(final NativeAdError nativeAdError) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
        }

        public void onAdClosed() {
            listener.onRewardedAdHidden();
        }
    }

    /**
     * Bridges interstitial SDK callbacks to MAX. It reads the static mInterstitialAd, so it always
     * refers to the most recently created interstitial.
     */
    private class CustomInterstitialAdListener implements InterstitialAdListener {
        private final MaxInterstitialAdapterListener listener;
        private final PlacementInfo xiaomiCustomParameter;

        private CustomInterstitialAdListener(final MaxInterstitialAdapterListener listener, final PlacementInfo customParameter) {
            this.listener = listener;
            this.xiaomiCustomParameter = customParameter;
        }

        /**
         * Records the load time and sets bannerShownFlag, then accepts the ad only if its bid
         * clears the floor; a miss stores the floor in lastInterAdEcpm and reports NO_FILL.
         */
        public void onAdLoaded() {
            SdkManager.trackEvent("\u5c0f\u7c73\u9ed8\u8ba4\u63d2\u5c4f\u8bf7\u6c42\u6210\u529f-id-" + mInterstitialAd.getAdTagId());
            lastLoadedInterstitialAdTime = System.currentTimeMillis();
            SdkManager.bannerShownFlag.set(true);
            if (mInterstitialAd.isAdLoaded() && XmAdapter.this.checkEcpm(curInterAdEcpm, xiaomiCustomParameter)) {
                listener.onInterstitialAdLoaded();
            } else {
                lastInterAdEcpm = xiaomiCustomParameter.ecpm;
                this.listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        /**
         * Reports the win, the cache removal and revenue before telling MAX the ad was displayed.
         * The bid is cleared afterwards so the next load treats the slot as empty.
         */
        public void onLoggingImpression() {
            try {
                XiaomiUtil.callBackBidResult(mInterstitialAd.getAdTagId(),1,getCurInterAdEcpm(),0.0);
                XiaomiUtil.removeBidCache(mInterstitialAd.getAdTagId());
                SdkManager.trackEvent("\u5c0f\u7c73\u9ed8\u8ba4\u63d2\u5c4f\u5c55\u793a\u6210\u529f-id-" + mInterstitialAd.getAdTagId());
                XmAdapter.this.reportRevenue(mInterstitialAd.getAdTagId(),getCurInterAdEcpm(),AdFormat.INTERSTITIAL,false);
                SdkManager.bannerShownFlag.set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onInterstitialAdDisplayed();
            curInterBidInfo = null;
            curInterAdEcpm = 0;
        }

        public void onAdClicked() {
            listener.onInterstitialAdClicked();
        }

        /**
         * The failure goes to MAX before two tracking events record the tag id and the error code.
         */
        public void onAdError(InterstitialAdError error) {
            this.listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            SdkManager.trackEvent("\u5c0f\u7c73\u9ed8\u8ba4\u63d2\u5c4f\u8bf7\u6c42\u5931\u8d25-id-" + mInterstitialAd.getAdTagId());
            SdkManager.trackEvent("\u5c0f\u7c73\u9ed8\u8ba4\u63d2\u5c4f\u52a0\u8f7d\u7d20\u6750\u5f02\u5e38-" + error.getErrorCode());
        }

        public void onAdClosed() {
            listener.onInterstitialAdHidden();
        }
    }

    private void printLogs(final AdFormat adFormat, final String error) {
    }

    /**
     * Parses a bid response and returns the first entry of bids when code is 0 and bids is
     * non-empty; otherwise it tracks the reason and returns null. A null or empty string returns
     * null without tracking. Any parse error, such as missing code, is tracked with its message.
     * Example: a response with code 0 and two bids returns the first.
     */
    private static JSONObject getBidInfo(String str){
        JSONObject bidObj = null;
        try {
            if(!TextUtils.isEmpty(str)){
                JSONObject jsonObject = new JSONObject(str);
                if(jsonObject.getInt("code") == 0 && jsonObject.has("bids") && jsonObject.getJSONArray("bids").length() > 0){
                    bidObj = (JSONObject)jsonObject.getJSONArray("bids").get(0);
                }else{
                    if(jsonObject.getInt("code") != 0){
                        SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u63a5\u53e3\u89e3\u6790\u53c2\u6570\u5f02\u5e38-code-" + jsonObject.getInt("code"));
                    }else if(!jsonObject.has("bids") || jsonObject.getJSONArray("bids").length() <= 0){
                        SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u63a5\u53e3\u89e3\u6790\u53c2\u6570\u5f02\u5e38-bids\u957f\u5ea6\u4e3a\u7a7a");
                    }
                }
            }
        }catch (Exception e){
            SdkManager.trackEvent("\u5c0f\u7c73\u7ade\u4ef7\u63a5\u53e3\u89e3\u6790\u53c2\u6570\u5f02\u5e38-exception-" + e.getMessage());
            e.printStackTrace();
        }
        return bidObj;
    }

    static InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    static RewardedVideoAd getRewardVideoAd() {
        return mRewardVideoAd;
    }

    /**
     * Static accessors over the shared bid state, for use within the package. The setters below
     * replace values directly without checks, so the ad object, its bid info and its eCPM can be
     * changed independently.
     */
    static double getCurBannerAdEcpm() {
        return curBannerAdEcpm;
    }

    static JSONObject getCurBannerBidInfo() {
        return curBannerBidInfo;
    }

    static double getCurInterAdEcpm() {
        return curInterAdEcpm;
    }

    static JSONObject getCurInterBidInfo() {
        return curInterBidInfo;
    }

    static double getCurNativeAdEcpm() {
        return curNativeAdEcpm;
    }

    static JSONObject getCurNativeBidInfo() {
        return curNativeBidInfo;
    }

    static double getCurNativeInterAdEcpm() {
        return curNativeInterAdEcpm;
    }

    static JSONObject getCurNativeInterBidInfo() {
        return curNativeInterBidInfo;
    }

    static double getCurRewardVideoAdEcpm() {
        return curRewardVideoAdEcpm;
    }

    static JSONObject getCurRewardVideoBidInfo() {
        return curRewardVideoBidInfo;
    }

    static NativeAd getNativeAd() {
        return mNativeAd;
    }

    static void setCurBannerAdEcpm(double curBannerAdEcpm) {
        XmAdapter.curBannerAdEcpm = curBannerAdEcpm;
    }

    static void setCurBannerBidInfo(JSONObject curBannerBidInfo) {
        XmAdapter.curBannerBidInfo = curBannerBidInfo;
    }

    static void setCurInterAdEcpm(double curInterAdEcpm) {
        XmAdapter.curInterAdEcpm = curInterAdEcpm;
    }

    static void setCurInterBidInfo(JSONObject curInterBidInfo) {
        XmAdapter.curInterBidInfo = curInterBidInfo;
    }

    static void setCurNativeAdEcpm(double curNativeAdEcpm) {
        XmAdapter.curNativeAdEcpm = curNativeAdEcpm;
    }

    static void setCurNativeBannerAdEcpm(double curNativeBannerAdEcpm) {
        XmAdapter.curNativeBannerAdEcpm = curNativeBannerAdEcpm;
    }

    static void setCurNativeBidInfo(JSONObject curNativeBidInfo) {
        XmAdapter.curNativeBidInfo = curNativeBidInfo;
    }

    static void setCurNativeInterAdEcpm(double curNativeInterAdEcpm) {
        XmAdapter.curNativeInterAdEcpm = curNativeInterAdEcpm;
    }

    static void setCurNativeInterBidInfo(JSONObject curNativeInterBidInfo) {
        XmAdapter.curNativeInterBidInfo = curNativeInterBidInfo;
    }

    static void setCurRewardVideoAdEcpm(double curRewardVideoAdEcpm) {
        XmAdapter.curRewardVideoAdEcpm = curRewardVideoAdEcpm;
    }

    static void setCurRewardVideoBidInfo(JSONObject curRewardVideoBidInfo) {
        XmAdapter.curRewardVideoBidInfo = curRewardVideoBidInfo;
    }

    static void setLastBannerAdEcpm(double lastBannerAdEcpm) {
        XmAdapter.lastBannerAdEcpm = lastBannerAdEcpm;
    }

    static void setLastInterAdEcpm(double lastInterAdEcpm) {
        XmAdapter.lastInterAdEcpm = lastInterAdEcpm;
    }

    static void setLastNativeAdEcpm(double lastNativeAdEcpm) {
        XmAdapter.lastNativeAdEcpm = lastNativeAdEcpm;
    }

    static void setLastNativeInterAdEcpm(double lastNativeInterAdEcpm) {
        XmAdapter.lastNativeInterAdEcpm = lastNativeInterAdEcpm;
    }

    static void setLastRewardVideoAdEcpm(double lastRewardVideoAdEcpm) {
        XmAdapter.lastRewardVideoAdEcpm = lastRewardVideoAdEcpm;
    }

    static void setInterstitialAd(InterstitialAd interstitialAd) {
        mInterstitialAd = interstitialAd;
    }

    static void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    static void setNativeBannerAd(NativeAd nativeBannerAd) {
        mNativeBannerAd = nativeBannerAd;
    }

    static void setNativeInterAd(NativeAd nativeInterAd) {
        mNativeInterAd = nativeInterAd;
    }

    static void setRewardVideoAd(RewardedVideoAd rewardVideoAd) {
        mRewardVideoAd = rewardVideoAd;
    }

    static void setNativeBannerAdViewHolder(AdViewHolder nativeBannerAdViewHolder) {
        XmAdapter.nativeBannerAdViewHolder = nativeBannerAdViewHolder;
    }

    /**
     * Turns an eCPM into the revenue of one impression by dividing by 1000, so 2.5 becomes 0.0025;
     * zero or a negative price stays 0.0. It sends the value three ways through SdkManager: an
     * impression report with the network id, a revenue event map in USD and a revenue report.
     * Failures are tracked with the message and not thrown.
     */
    private void reportRevenue(String adunit_id, double price, AdFormat adFormat,boolean isNative) {
        double ecpmD = 0.0;
        if (price > 0.0) {
            ecpmD = price / 1000.0;
        }
        try {
            SdkManager.reportAdImpression("columbus",adunit_id,adFormat.formatName,adunit_id,ecpmD,adFormat.formatId,isNative,AdNetwork.XM.networkId,0.0);
            Map<String,Object> reportParameters = new HashMap<>();
            reportParameters.put("currency","USD");
            reportParameters.put("revenue", ecpmD);
            reportParameters.put("adPlatform", ResourceStrings.get(EmptyStringConstants.emptyUpperL));
            SdkManager.trackAdRevenue(reportParameters);
            SdkManager.reportAdRevenue(ResourceStrings.get(EmptyStringConstants.emptyUpperL), "columbus",adFormat.formatName,adunit_id, ecpmD,"USD",0);
        } catch (Exception e) {
            SdkManager.trackEvent("XM\u4e0a\u62a5\u6536\u76ca-\u5f02\u5e38-" + e.getMessage());
            e.printStackTrace();
        }

    }

    static void setNativeInterAdViewHolder(AdViewHolder nativeInterAdViewHolder) {
        XmAdapter.nativeInterAdViewHolder = nativeInterAdViewHolder;
    }

    static void setNativeInsertAdContainer(RelativeLayout nativeInsertAdContainer) {
        XmAdapter.nativeInsertAdContainer = nativeInsertAdContainer;
    }

    static String getNativeInterAdPlacementId(){
        return nativeInterAdPlacementId;
    }

    /**
     * Adjusts the overlay after an impression using remote config from SdkManager. close_area is
     * shown unless its flag exists and is false. If a click-rate object exists, the first key
     * contained in "columbus" gives a delay in seconds (default 3), and "all_lock" overrides it. A
     * positive delay shows both filter masks, then hides them after delay times 1000 ms; all_lock
     * 1.5 gives 1500 ms.
     */
    private void updateClickRange(View nativeInsertAdContainer){
        try{
            if(!SdkManager.hasConfigKey(ResourceStrings.get(EmptyStringConstants.emptyUpperW0)) || SdkManager.getBool(ResourceStrings.get(EmptyStringConstants.emptyUpperW0))){
                View closeView = nativeInsertAdContainer.findViewById(IdRes.close_area);
                if(closeView != null){
                    closeView.setVisibility(View.VISIBLE);
                }
            }

            if(SdkManager.hasConfigKey(ResourceStrings.get(EmptyStringConstants.emptyLowerC))){
                boolean hasConfigNetwork = false;
                double priorityRate = 3;
                JSONObject clickRateObj = SdkManager.getJsonObject(ResourceStrings.get(EmptyStringConstants.emptyLowerC));
                Iterator<String> iterator = clickRateObj.keys();
                while(iterator.hasNext()){
                    String currentKey = iterator.next();
                    // The key must be a substring of "columbus", not the other way round, so a key
                    // such as "bus" also matches.
                    if("columbus".toLowerCase().contains(currentKey.toLowerCase())){
                        hasConfigNetwork = true;
                        priorityRate = clickRateObj.getDouble(currentKey);
                        break;
                    }
                }
                // all_lock is checked after the loop, so it overrides any network key that
                // matched.
                if(clickRateObj.has("all_lock")){
                    hasConfigNetwork = true;
                    priorityRate = clickRateObj.getDouble("all_lock");
                }

                if(hasConfigNetwork){
                    SdkManager.trackEvent("\u5c0f\u7c73\u539f\u751f\u63d2\u5c4f\u70b9\u51fb\u533a\u57df\u5f00\u542f\u63a7\u5236-Network-columbus-time-" + priorityRate);
                    double originTimeMills = priorityRate * 1000;
                    final View filterMaskView1 = nativeInsertAdContainer.findViewById(IdRes.filter_mask_1);
                    final View filterMaskView2 = nativeInsertAdContainer.findViewById(IdRes.filter_mask_2);
                    // A zero or negative delay leaves both masks untouched and schedules nothing.
                    if (originTimeMills > 0){
                        if (filterMaskView1 != null) {
                            filterMaskView1.setVisibility(View.VISIBLE);
                        }
                        if (filterMaskView2 != null) {
                            filterMaskView2.setVisibility(View.VISIBLE);
                        }
                        // Hide the click-blocking masks again after the configured delay
                        timeOutRemove.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (filterMaskView1 != null) {
                                    filterMaskView1.setVisibility(View.GONE);
                                }
                                if (filterMaskView2 != null) {
                                    filterMaskView2.setVisibility(View.GONE);
                                }
                            }
                        }, (long) originTimeMills);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Main-looper handler for the mask timers. It is an instance field, so hideNativeInterView
     * cancels only timers posted through the same adapter instance.
     */
    Handler timeOutRemove = new Handler(Looper.getMainLooper());
}
