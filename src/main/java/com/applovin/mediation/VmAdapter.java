package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.constants.AdFormat;
import app.constants.AdNetwork;
import app.constants.EmptyStringConstants;
import app.constants.EventTable;

import support.ResourceStrings;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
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
import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import ads.applovin.PlacementInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import sdk.core.SdkManager;

import res.IdRes;
import res.LayoutIds;

public class VmAdapter
        extends MediationAdapterBase
        implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, MaxNativeAdAdapter {

    private static final String TAG = "VmAdapter";

    RelativeLayout nativeInsertAdContainer;

    /**
     * Shared by all instances, so a second initialize reports the first one's result.
     */
    private static MaxAdapter.InitializationStatus status;

    private static final AtomicBoolean initialized = new AtomicBoolean();

    private static TPNative mTpNative;
    private static TPNative mTpNativeInterstitial;
    private static TPNative mTpNativeBanner;
    private static TPBanner mBannerView;
    private static TPInterstitial mInterstitialAd;
    private static TPReward mRewardVideoAd;

    private NativeAd mNativeAd;
    private NativeAd mNativeInterAd;

    /**
     * Static ad objects and infos are shared across adapter instances. Each load replaces the
     * previous one for its format.
     */
    private static TPBaseAd curLoadedNativeBaseAd;

    private static TPAdInfo curLoadedNativeAdInfo;
    private static TPAdInfo curLoadedNativeInterAdInfo;
    private static TPAdInfo curLoadedBannerAdInfo;
    private static TPAdInfo curLoadedInterAdInfo;
    private static TPAdInfo curLoadedNativeBannerAdInfo;
    private static TPAdInfo curLoadedVideoAdInfo;
    private static String appId;
    private static String appKey;

    /**
     * Runs on the main looper so the lock-mask timers can change view visibility.
     */
    Handler timeOutRemove = new Handler(Looper.getMainLooper());
    /**
     * Load times in epoch milliseconds; 0 means no ad of that kind has loaded yet.
     */
    public static Long lastLoadedRewardAdTime = 0L;
    public static Long lastLoadedInterstitialAdTime = 0L;
    public static Long lastLoadedNativeInterstitialAdTime = 0L;
    public static Long lastLoadedNativeAdTime = 0L;
    public static Long lastLoadedBannerAdTime = 0L;
    /**
     * Last recorded bid prices, compared with placement floors in checkLastEcpm.
     */
    private static double lastBannerAdEcpm = 0.0;
    private static double lastInterAdEcpm = 0.0;
    private static double lastRewardVideoAdEcpm = 0.0;
    private static double lastNativeAdEcpm = 0.0;
    private static double lastNativeInterAdEcpm = 0.0;
    private static double lastNativeBannerAdEcpm = 0.0;

    Map<String, Boolean> nativeDisplayCache = new HashMap<>();
    Map<String, Object> localMap = null;

    /**
     * Per-format counters for checkLastEcpm, keyed by AdFormat.formatId. They are kept per adapter
     * instance.
     */
    Map<Integer, Integer> adBidCountCache = new HashMap<>();
    private TPCustomNativeAd tpCustomNativeAd;
    private static boolean isTestModel = false;


    /**
     * A validTime of 0 means the cache never expires. Otherwise, start 10000 and now 15000 with
     * validTime 6000 gives 5000 < 6000, so the ad is still valid.
     */
    private boolean checkCacheAdValidTime(long startTime, long validTime) {
        if (validTime == 0) {
            return true;
        }
        return (System.currentTimeMillis() - startTime) < validTime;
    }

    @Override
    public String getSdkVersion() {
        return TradPlus.getTradPlusVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0.0";
    }

    /**
     * Floor check for a loaded ad. A null info or placement, or a price that does not parse,
     * always fails. The price is parsed before the level check, so an unparsable price fails even
     * when level is above 0.
     */
    private boolean checkEcpm(TPAdInfo adInfo, PlacementInfo placementInfo) {
        if (adInfo == null || placementInfo == null) {
            return false;
        }
        try {
            double price = Double.parseDouble(adInfo.ecpm);
            // A positive level accepts any price. Otherwise a floor of 0 or below rejects, and a
            // set floor accepts price >= ecpm * ecpmRange. For example, floor 2.0 with range 0.8
            // accepts 1.6 and rejects 1.5.
            if (placementInfo.level > 0) {
                return true;
            }
            if (placementInfo.ecpm <= 0) {
                return false;
            }
            if (price >= placementInfo.ecpm * placementInfo.ecpmRange) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only once every few calls: while the placement floor is at or above the last
     * recorded bid price, each call raises a per-format counter, and the call that takes it past
     * AdapterUtils.MaxBidFailCount resets it to 0 and returns true. For example, with a limit of 2
     * the calls return false, false, true, then start over.
     */
    private boolean checkLastEcpm(PlacementInfo placementInfo, AdFormat adFormat) {
        double lastBidPrice = 0;
        boolean isBidEcpm = false;
        if (adFormat == AdFormat.BANNER) {
            lastBidPrice = lastBannerAdEcpm;
        } else if (adFormat == AdFormat.INTERSTITIAL) {
            lastBidPrice = lastInterAdEcpm;
        } else if (adFormat == AdFormat.REWARD_VIDEO) {
            lastBidPrice = lastRewardVideoAdEcpm;
        } else if (adFormat == AdFormat.NATIVE) {
            lastBidPrice = lastNativeAdEcpm;
        } else if (adFormat == AdFormat.NATIVE_INTERSTITIAL) {
            lastBidPrice = lastNativeInterAdEcpm;
        }
        // No recorded bid price, or a format with no branch above, returns false and leaves the
        // counter untouched.
        if (lastBidPrice <= 0) {
            return false;
        }
        if (placementInfo.ecpm >= lastBidPrice) {
            isBidEcpm = true;
        }
        if (isBidEcpm) {
            int bidFailCount = 0;
            if (adBidCountCache.containsKey(adFormat.formatId)) {
                bidFailCount = adBidCountCache.get(adFormat.formatId);
            }
            bidFailCount++;
            if (bidFailCount > AdapterUtils.MaxBidFailCount) {
                adBidCountCache.put(adFormat.formatId, 0);
                return true;
            } else {
                adBidCountCache.put(adFormat.formatId, bidFailCount);
            }
        }
        return false;
    }

    /**
     * Names listed in EventTable are swapped for their stored form before tracking. Every event,
     * listed or not, gets the "Vm-" prefix.
     */
    private void eventWithName(String eventName) {
        String useName = eventName;
        if (EventTable.entries.containsKey(eventName)) {
            useName = SdkManager.stripKey(SdkManager.intsToString((int[]) EventTable.entries.get((eventName))));
        }
        SdkManager.trackEvent("Vm-" + useName);
    }

    private void printLogs(AdFormat adFormat, String log) {
    }

    public VmAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener) {
        // Runs the SDK init once per process across all adapter instances; later calls just report
        // the shared status. If anything throws, status stays INITIALIZING and the completion
        // listener is still called.
        if (initialized.compareAndSet(false, true)) {
            status = MaxAdapter.InitializationStatus.INITIALIZING;

            final Context applicationContext = (null != activity) ? activity.getApplicationContext() : getApplicationContext();

            try {
                Bundle serverParameters = parameters.getServerParameters();
                appId = serverParameters.getString("app_id");

                TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
                    @Override
                    public void onInitSuccess() {

                    }
                });
                TradPlusSdk.initSdk(applicationContext, appId);
                // Success is set as soon as initSdk returns, without waiting for the init
                // listener's callback.
                status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
                updateConsentStatus(parameters, applicationContext);

            } catch (Exception e) {
                e.printStackTrace();
            }
            onCompletionListener.onCompletion(status, null);
        } else {
            onCompletionListener.onCompletion(status, null);
        }
    }

    private void updateConsentStatus(final MaxAdapterInitializationParameters parameters,
                                     final Context context) {
        final Boolean hasConsent = parameters.hasUserConsent();
        // A null value means unknown, and the SDK's own setting is left untouched. Consent true
        // passes 0 and false passes 1. The CCPA call receives the inverse of isDoNotSell.
        if (hasConsent != null) {
            TradPlusSdk.setGDPRDataCollection(context, hasConsent ? 0 : 1);
        }

        final Boolean isDoNotSell = parameters.isDoNotSell();
        if (isDoNotSell != null) {
            TradPlusSdk.setCCPADoNotSell(context, !isDoNotSell);
        }

        final Boolean isAgeRestrictedUser = parameters.isAgeRestrictedUser();
        if (isAgeRestrictedUser != null) {
            TradPlusSdk.setCOPPAIsAgeRestrictedUser(context, isAgeRestrictedUser);
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters,
                                   Activity activity,
                                   MaxInterstitialAdapterListener listener) {
        PlacementInfo placementInfo = initCustomParameter(parameters);
        String locationId = placementInfo.placementId;

        // Placement ids of 3 characters or fewer are reported as no fill before any SDK object is
        // created.
        if (locationId.length() <= 3) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        // A cached ad is reused only if it is ready, its info is present, it has not expired, and
        // it clears this request's floor. Otherwise a new ad replaces the shared one.
        if (mInterstitialAd != null
                && mInterstitialAd.isReady()
                && curLoadedInterAdInfo != null) {
            if (!AdapterUtils.adHasExpired(AdFormat.INTERSTITIAL, lastLoadedInterstitialAdTime)) {
                if (checkEcpm(curLoadedInterAdInfo, placementInfo)) {
                    listener.onInterstitialAdLoaded();
                    return;
                }
            }
        }
        mInterstitialAd = new TPInterstitial(activity, locationId);
        // Info is cleared before the load so the ecpm getters return 0 until the new ad arrives.
        curLoadedInterAdInfo = null;
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // Time, flag and info are stored even when the floor check below fails. A later
                // request with a lower floor can then reuse this ad through the cache branch
                // instead of loading again.
                lastLoadedInterstitialAdTime = System.currentTimeMillis();
                SdkManager.rateShownFlag.set(true);
                setCurLoadedInterAdInfo(tpAdInfo);
                eventWithName(EventTable.interLoaded);
                if (mInterstitialAd.isReady() && checkEcpm(tpAdInfo, placementInfo)) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                }

            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                eventWithName(EventTable.interLoadFailed);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
        });

        mInterstitialAd.setAutoLoadCallback(true);
        mInterstitialAd.loadAd();
        eventWithName(EventTable.interLoad);
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameter, Activity activity, MaxInterstitialAdapterListener listener) {
        initCustomParameter(parameter);

        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            // Replaces the load listener for the show. A load reported here refreshes the cached
            // info without notifying MAX.
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    lastLoadedInterstitialAdTime = System.currentTimeMillis();
                    SdkManager.rateShownFlag.set(true);
                    setCurLoadedInterAdInfo(tpAdInfo);


                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    reportRevenue(tpAdInfo, AdFormat.INTERSTITIAL, false);
                    SdkManager.rateShownFlag.set(false);
                    listener.onInterstitialAdDisplayed();
                    // Clearing the info on impression keeps a shown ad from being offered again
                    // through the cache branch.
                    setCurLoadedInterAdInfo(null);
                    eventWithName(EventTable.interImpression);
                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    listener.onInterstitialAdClicked();
                    eventWithName(EventTable.interClicked);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    listener.onInterstitialAdHidden();
                }
            });
            mInterstitialAd.showAd(activity, null);
        } else {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters,
                               Activity activity,
                               MaxRewardedAdapterListener listener) {
        PlacementInfo placementInfo = initCustomParameter(parameters);
        String locationId = placementInfo.placementId;
        if (locationId.length() <= 3) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()
                && curLoadedVideoAdInfo != null) {
            if (!AdapterUtils.adHasExpired(AdFormat.REWARD_VIDEO, lastLoadedRewardAdTime)) {
                if (checkEcpm(curLoadedVideoAdInfo, placementInfo)) {
                    listener.onRewardedAdLoaded();
                    return;
                }
            }
        }
        curLoadedVideoAdInfo = null;
        mRewardVideoAd = new TPReward(activity, locationId);
        mRewardVideoAd.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                setCurLoadedVideoAdInfo(tpAdInfo);
                lastLoadedRewardAdTime = System.currentTimeMillis();
                SdkManager.startedFlag.set(true);
                eventWithName(EventTable.rewardLoaded);
                if (mRewardVideoAd.isReady() && checkEcpm(tpAdInfo, placementInfo)) {
                    listener.onRewardedAdLoaded();
                } else {
                    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                }

            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                eventWithName(EventTable.rewardLoadFailed);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdReward(TPAdInfo tpAdInfo) {

            }
        });

        mRewardVideoAd.setAutoLoadCallback(true);
        mRewardVideoAd.loadAd();
        eventWithName(EventTable.rewardLoad);
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        initCustomParameter(parameters);

        if (mRewardVideoAd == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            return;
        }

        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.setAdListener(new RewardAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    setCurLoadedVideoAdInfo(tpAdInfo);
                    lastLoadedRewardAdTime = System.currentTimeMillis();
                    SdkManager.startedFlag.set(true);

                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    eventWithName(EventTable.rewardImpression);
                    reportRevenue(tpAdInfo, AdFormat.REWARD_VIDEO, false);
                    // Clears the cached info and pending flag once shown, so the next load request
                    // starts a fresh ad.
                    setCurLoadedVideoAdInfo(null);
                    SdkManager.startedFlag.set(false);

                    listener.onRewardedAdDisplayed();

                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    listener.onRewardedAdClicked();
                    eventWithName(EventTable.rewardClicked);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    listener.onRewardedAdHidden();
                }

                @Override
                public void onAdReward(TPAdInfo tpAdInfo) {
                    // The reward amount and label come from the base adapter's getReward.
                    MaxReward reward = getReward();
                    listener.onUserRewarded(reward);
                    eventWithName(EventTable.rewardRewarded);
                }
            });

            mRewardVideoAd.showAd(activity, null);
        } else {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }

    }

    /**
     * The ad objects are static, so destroying one adapter instance destroys them for every
     * instance. The references are kept.
     */
    @Override
    public void onDestroy() {
        if (mTpNative != null) {
            mTpNative.onDestroy();
        }
        if (mBannerView != null) {
            mBannerView.onDestroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.onDestroy();
        }
        if (mTpNativeInterstitial != null) {
            mTpNativeInterstitial.onDestroy();
        }
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
        PlacementInfo placementInfo = initCustomParameter(parameters);
        final String locationId = placementInfo.placementId;

        if (locationId.length() <= 3) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        // No null check on the info is needed here, because checkEcpm fails on null info and the
        // flow falls through to a new load.
        if (mBannerView != null
                && mBannerView.isReady()
                && !AdapterUtils.adHasExpired(AdFormat.BANNER, lastLoadedBannerAdTime)
        ) {
            if (checkEcpm(curLoadedBannerAdInfo, placementInfo)) {
                listener.onAdViewAdLoaded(mBannerView);
                return;
            }
        }

        curLoadedBannerAdInfo = null;

        mBannerView = new TPBanner(activity);
        // The banner does not destroy or show itself on load; it is shown when getBannerAdView
        // calls showAd.
        mBannerView.setAutoDestroy(false);
        mBannerView.closeAutoShow();
        mBannerView.setAdListener(new BannerAdListener() {


            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                setCurLoadedBannerAdInfo(tpAdInfo);
                lastLoadedBannerAdTime = System.currentTimeMillis();
                eventWithName(EventTable.bannerLoaded);


                if (mBannerView.isReady() && checkEcpm(tpAdInfo, placementInfo)) {
                    listener.onAdViewAdLoaded(mBannerView);
                } else {
                    // A floor rejection records this placement's floor as the last banner bid
                    // price, which is what checkLastEcpm compares against for BANNER.
                    lastBannerAdEcpm = placementInfo.ecpm;
                    listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                eventWithName(EventTable.bannerLoadFailed);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                SdkManager.trackEvent("默认Banner-展示成功");
                reportRevenue(tpAdInfo, AdFormat.BANNER, false);
                listener.onAdViewAdDisplayed();
                setCurLoadedBannerAdInfo(null);
                eventWithName(EventTable.bannerImpression);

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                listener.onAdViewAdClicked();
                eventWithName(EventTable.bannerClicked);

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                try {
                    listener.onAdViewAdCollapsed();

                } catch (Exception e) {
                    e.printStackTrace();
                    eventWithName("默认Banner-关闭异常-" + e.getMessage());
                }
            }
        });
        mBannerView.loadAd(locationId);
        eventWithName(EventTable.bannerLoad);

    }

    @Override
    public void loadNativeAd(MaxAdapterResponseParameters parameters,
                             Activity activity,
                             MaxNativeAdAdapterListener listener) {
        PlacementInfo placementInfo = initCustomParameter(parameters);
        final String locationId = placementInfo.placementId;

        if (locationId.length() <= 3) {
            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }

        if (mTpNative != null && mTpNative.isReady() && curLoadedNativeAdInfo != null) {
            if (!AdapterUtils.adHasExpired(AdFormat.NATIVE, lastLoadedNativeAdTime)) {
                if (checkEcpm(curLoadedNativeAdInfo, placementInfo)) {
                    // The null ad only signals readiness here. The real MaxNativeAd is delivered
                    // later by renderNativeAd through a second onNativeAdLoaded call.
                    listener.onNativeAdLoaded(null, null);
                    return;
                }
            }
        }
        curLoadedNativeAdInfo = null;
        mTpNative = new TPNative(activity, locationId);
        mTpNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                setCurLoadedNativeAdInfo(tpAdInfo);
                // The base ad is kept for renderNativeAd, which uses its render view when no
                // structured native view exists.
                setCurLoadedNativeBaseAd(tpBaseAd);
                lastLoadedNativeAdTime = System.currentTimeMillis();
                SdkManager.configReadyFlag.set(true);

                eventWithName(EventTable.nativeLoaded);
                if (mTpNative.isReady() && checkEcpm(tpAdInfo, placementInfo)) {
                    listener.onNativeAdLoaded(null, null);
                } else {
                    listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                }

            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                eventWithName(EventTable.nativeLoadFailed);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
        });
        mTpNative.setAutoLoadCallback(true);
        mTpNative.loadAd();
        eventWithName(EventTable.nativeLoad);
    }

    public void loadNativeInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        PlacementInfo placementInfo = initCustomParameter(parameters);
        String locationId = placementInfo.placementId;

        if (locationId.length() <= 3) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        if (mTpNativeInterstitial != null
                && mTpNativeInterstitial.isReady()
                && curLoadedNativeInterAdInfo != null) {

            if (!AdapterUtils.adHasExpired(AdFormat.NATIVE_INTERSTITIAL, lastLoadedNativeInterstitialAdTime)) {
                if (checkEcpm(curLoadedNativeInterAdInfo, placementInfo)) {
                    listener.onInterstitialAdLoaded();
                    return;
                }
            }


        }

        curLoadedNativeInterAdInfo = null;

        mTpNativeInterstitial = new TPNative(activity, locationId);
        mTpNativeInterstitial.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                setCurLoadedNativeInterAdInfo(tpAdInfo);
                lastLoadedNativeInterstitialAdTime = System.currentTimeMillis();
                SdkManager.initDoneFlag.set(true);
                eventWithName(EventTable.nativeInterLoaded);

                if (mTpNativeInterstitial.isReady() && checkEcpm(tpAdInfo, placementInfo)) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                }

            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);

            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
        });
        mTpNativeInterstitial.setAutoLoadCallback(true);
        mTpNativeInterstitial.loadAd();
        eventWithName(EventTable.nativeInterLoad);

    }

    /**
     * Needs the shared TPNative, the base ad from the last load and its custom native ad; if any
     * is missing it reports AD_NOT_READY. Replacing the listener moves impression and click
     * handling here. Views are built on the UI thread.
     */
    public void renderNativeAd(MaxNativeAdAdapterListener listener) {

        tpCustomNativeAd = mTpNative != null ? mTpNative.getNativeAd() : null;
        if (mTpNative == null
                || curLoadedNativeBaseAd == null
                || tpCustomNativeAd == null) {
            listener.onNativeAdLoadFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }
        mTpNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {

            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                SdkManager.configReadyFlag.set(false);
                eventWithName(EventTable.nativeImpression);
                reportRevenue(tpAdInfo, AdFormat.NATIVE, true);

                if (listener != null) {
                    listener.onNativeAdDisplayed(null);
                }

            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                eventWithName(EventTable.nativeClicked);
                if (listener != null) {
                    listener.onNativeAdClicked(null);
                }

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
        });


        final TPNativeAdView tpNativeAdView = tpCustomNativeAd.getNativeAdView();
        final View renderView = curLoadedNativeBaseAd.getRenderView();
        final Context context = getApplicationContext();

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // No native ad view: hand the prerendered view over as the media view
                if (tpNativeAdView == null && renderView != null) {
                    MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                            .setAdFormat(MaxAdFormat.NATIVE)
                            .setMediaView(renderView);

                    String key = getCurLoadedNativeAdInfo().adSourceName;
                    MaxTPManagerNativeAd maxTPManagerNativeAd = new MaxTPManagerNativeAd(builder, key);
                    listener.onNativeAdLoaded(maxTPManagerNativeAd, null);
                }
                if (tpNativeAdView != null) {
                    Drawable iconDrawable = tpNativeAdView.getIconImage();
                    String iconUrl = tpNativeAdView.getIconImageUrl();
                    MaxNativeAd.MaxNativeAdImage iconImage = null;
                    if (iconDrawable != null) {
                        iconImage = new MaxNativeAd.MaxNativeAdImage(iconDrawable);
                    } else {
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ImageView icon = new ImageView(context);
                            TPImageLoader.getInstance().loadImage(icon, iconUrl);
                            iconImage = new MaxNativeAd.MaxNativeAdImage(icon.getDrawable());
                        }
                    }

                    String advertiser = tpNativeAdView.getAdvertiserName();
                    String authorName = tpNativeAdView.getAuthorName();
                    MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                            .setAdFormat(MaxAdFormat.NATIVE)
                            .setTitle(tpNativeAdView.getTitle())
                            .setAdvertiser(TextUtils.isEmpty(advertiser) ? authorName : advertiser)
                            .setBody(tpNativeAdView.getSubTitle())
                            .setCallToAction(tpNativeAdView.getCallToAction())
                            .setIcon(iconImage);
                    View iconView = tpNativeAdView.getIconView();
                    if (iconView != null) {
                        builder.setIconView(iconView);
                    }
                    View mediaView = tpNativeAdView.getMediaView();
                    View mainView = null;
                    Drawable mainImageDrawable = tpNativeAdView.getMainImage();
                    String mainImageUrl = tpNativeAdView.getMainImageUrl();
                    // Main view priority: the network's media view, then an ImageView from the
                    // drawable, then an ImageView loaded from the URL. If none exists, the media
                    // view is set to null.
                    if (mediaView != null) {
                        mainView = mediaView;
                    } else if (mainImageDrawable != null) {
                        ImageView mainImageView = new ImageView(context);
                        mainImageView.setImageDrawable(mainImageDrawable);
                        mainView = mainImageView;
                        // The main image field is set only when the AppLovin SDK version code is
                        // at or above this threshold; the media view is set either way.
                        if (AppLovinSdk.VERSION_CODE >= 11040399) {
                            builder.setMainImage(new MaxNativeAd.MaxNativeAdImage(mainImageDrawable));
                        }
                    } else if (!TextUtils.isEmpty(mainImageUrl)) {
                        ImageView mainImageView = new ImageView(context);
                        TPImageLoader.getInstance().loadImage(mainImageView, mainImageUrl);
                        mainImageView.setImageDrawable(mainImageView.getDrawable());
                        mainView = mainImageView;
                        if (AppLovinSdk.VERSION_CODE >= 11040399) {
                            builder.setMainImage(new MaxNativeAd.MaxNativeAdImage(mainImageView.getDrawable()));
                        }
                    }
                    builder.setMediaView(mainView);

                    String adChoiceUrl = tpNativeAdView.getAdChoiceUrl();
                    Drawable adChoiceDrawable = tpNativeAdView.getAdChoiceImage();
                    Object adChoiceObj = tpNativeAdView.getAdChoiceView();
                    View view = null;
                    // Ad-choices priority: URL, then drawable, then a network-supplied object,
                    // which is used only if it is a View.
                    if (!TextUtils.isEmpty(adChoiceUrl)) {
                        ImageView imageView = new ImageView(context);
                        TPImageLoader.getInstance().loadImage(imageView, adChoiceUrl);
                        view = imageView;
                    } else if (adChoiceDrawable != null) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageDrawable(adChoiceDrawable);
                        view = imageView;
                    } else if (adChoiceObj instanceof View) {
                        view = (View) adChoiceObj;
                    }
                    if (view != null) {
                        builder.setOptionsView(view);
                    }
                    if (AppLovinSdk.VERSION_CODE >= 11040000) {
                        // Catching Throwable also covers linkage errors such as NoSuchMethodError,
                        // not only exceptions, so a failure here only drops the aspect ratio.
                        try {
                            builder.setMediaContentAspectRatio(tpNativeAdView.getAspectRatio());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (AppLovinSdk.VERSION_CODE >= 11070000) {
                        builder.setStarRating(tpNativeAdView.getStarRating());
                    }

                    String key = getCurLoadedNativeAdInfo().adSourceId;

                    MaxTPManagerNativeAd maxTPManagerNativeAd = new MaxTPManagerNativeAd(builder, key);
                    listener.onNativeAdLoaded(maxTPManagerNativeAd, null);
                }


            }
        });


    }



    /**
     * Wraps a native ad from the com.anythink SDK. Its main view is moved into an ATNativeAdView,
     * and the MAX text, icon and media views are registered for clicks.
     */
    private class MaxCustomNativeAd extends MaxNativeAd {
        NativeAd nativeAd;
        Context mContext;

        public MaxCustomNativeAd(Builder builder, NativeAd nativeAd, Context mContext) {
            super(builder);
            this.nativeAd = nativeAd;
            this.mContext = mContext;
        }

        @Override
        public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView) {
            ATNativeAdView atNativeAdView = new ATNativeAdView(maxNativeAdView.getContext());
            View contentView = maxNativeAdView.getMainView();
            // An Android View can have only one parent, so the content view must be detached
            // before it is handed to renderAdContainer inside the new ATNativeAdView.
            maxNativeAdView.removeView(contentView);
            maxNativeAdView.addView(atNativeAdView);
            nativeAd.renderAdContainer(atNativeAdView, contentView);

            List<View> clickableViews = new ArrayList<>(6);
            if (AppLovinSdkUtils.isValidString(getTitle()) && maxNativeAdView.getTitleTextView() != null) {
                clickableViews.add(maxNativeAdView.getTitleTextView());
            }

            if (AppLovinSdkUtils.isValidString(getAdvertiser()) && maxNativeAdView.getAdvertiserTextView() != null) {
                clickableViews.add(maxNativeAdView.getAdvertiserTextView());
            }

            if (AppLovinSdkUtils.isValidString(getBody()) && maxNativeAdView.getBodyTextView() != null) {
                clickableViews.add(maxNativeAdView.getBodyTextView());
            }
            if (AppLovinSdkUtils.isValidString(getCallToAction()) && maxNativeAdView.getCallToActionButton() != null) {
                clickableViews.add(maxNativeAdView.getCallToActionButton());
            }

            if (getIcon() != null && maxNativeAdView.getIconImageView() != null) {
                clickableViews.add(maxNativeAdView.getIconImageView());
            }

            if (getMediaView() != null && maxNativeAdView.getMediaContentViewGroup() != null) {
                clickableViews.add(maxNativeAdView.getMediaContentViewGroup());
            }

            ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();

            prepareInfo.setTitleView(maxNativeAdView.getTitleTextView());
            prepareInfo.setDescView(maxNativeAdView.getBodyTextView());
            prepareInfo.setCtaView(maxNativeAdView.getCallToActionButton());
            prepareInfo.setAdLogoView(maxNativeAdView.getOptionsContentViewGroup());
            prepareInfo.setParentView(contentView);
            prepareInfo.setMainImageView(maxNativeAdView.getMediaContentViewGroup());
            prepareInfo.setIconView(maxNativeAdView.getIconImageView());
            prepareInfo.setClickViewList(clickableViews);


            nativeAd.prepare(atNativeAdView, prepareInfo);


        }
    }


    /**
     * MAX native ad backed by the adapter's current TPCustomNativeAd. adSourceId is passed to the
     * renderer that draws into the MAX view.
     */
    private class MaxTPManagerNativeAd extends MaxNativeAd {
        private String adSourceId;

        public MaxTPManagerNativeAd(Builder builder, String adSourceId) {
            super(builder);
            this.adSourceId = adSourceId;
        }

        @Override
        public boolean prepareForInteraction(List<View> clickableViews, final ViewGroup container) {

            if (container instanceof MaxNativeAdView) {
                final MaxNativeAdView adView = (MaxNativeAdView) container;
                View mainView = adView.getMainView();
                ViewGroup mediaContentViewGroup = adView.getMediaContentViewGroup();
                ViewGroup optionsContentViewGroup = adView.getOptionsContentViewGroup();
                View mediaView = getMediaView();
                View optionsView = getOptionsView();
                // Views that already have a parent are left where they are, because addView would
                // throw IllegalStateException for them. The slot is cleared only when a view is
                // actually added.
                if (mediaView != null && mediaView.getParent() == null) {
                    mediaContentViewGroup.removeAllViews();
                    mediaContentViewGroup.addView(mediaView);
                }
                if (optionsView != null && optionsView.getParent() == null) {
                    optionsContentViewGroup.removeAllViews();
                    optionsContentViewGroup.addView(optionsView);
                }

                if (getTpCustomNativeAd(VmAdapter.this) != null) {
                    getTpCustomNativeAd(VmAdapter.this)
                            .showAd(container, new CustomNativeAdRender(adView, mainView, mediaView, adSourceId), null);

                }
            }
            // Returns true even when the container is not a MaxNativeAdView and nothing was
            // attached.
            return true;
        }

        @Override
        public void prepareViewForInteraction(MaxNativeAdView adView) {
            List<View> clickableViews = new ArrayList<>(6);

            if (AppLovinSdkUtils.isValidString(getTitle()) && adView.getTitleTextView() != null) {
                clickableViews.add(adView.getTitleTextView());
            }

            if (AppLovinSdkUtils.isValidString(getAdvertiser()) && adView.getAdvertiserTextView() != null) {
                clickableViews.add(adView.getAdvertiserTextView());
            }

            if (AppLovinSdkUtils.isValidString(getBody()) && adView.getBodyTextView() != null) {
                clickableViews.add(adView.getBodyTextView());
            }

            if (AppLovinSdkUtils.isValidString(getCallToAction()) && adView.getCallToActionButton() != null) {
                clickableViews.add(adView.getCallToActionButton());
            }

            if (getIcon() != null && adView.getIconImageView() != null) {
                clickableViews.add(adView.getIconImageView());
            }

            if (getMediaView() != null && adView.getMediaContentViewGroup() != null) {
                clickableViews.add(adView.getMediaContentViewGroup());
            }

            // With no clickable views the ad is not prepared at all; only an error is logged.
            if (clickableViews.isEmpty()) {
                VmAdapter.this.e("No clickable views to prepare");
            } else {
                prepareForInteraction(clickableViews, adView);
            }
        }
    }

    /**
     * Maps the MAX ad view's title, body, call-to-action and icon onto TradPlus render slots, and
     * adds the media view as an extra click target.
     */
    public class CustomNativeAdRender extends TPNativeAdRender {
        private MaxNativeAdView maxNativeAdView;
        private View mainView;
        private View mediaViewObject;
        private String adSourceId;


        public CustomNativeAdRender(MaxNativeAdView maxNativeAdView, View mainView, View mediaViewObject, String adSourceId) {
            this.maxNativeAdView = maxNativeAdView;
            this.mainView = mainView;
            this.mediaViewObject = mediaViewObject;
            this.adSourceId = adSourceId;
        }

        @Override
        public ViewGroup createAdLayoutView() {


            setTitleView(maxNativeAdView.getTitleTextView(), true);
            setSubTitleView(maxNativeAdView.getBodyTextView(), true);
            setCallToActionView(maxNativeAdView.getCallToActionButton(), true);
            setIconView(maxNativeAdView.getIconImageView(), true);
            getClickViews().add(mediaViewObject);


            // mainView must be a ViewGroup, otherwise this cast throws ClassCastException during
            // rendering.
            return (ViewGroup) mainView;
        }
    }

    /**
     * Returns 0 unless a ready ad with info exists. Unlike checkEcpm, a price that does not parse
     * throws here.
     */
    public double getCurrentRewardAdEcpm() {
        double ecpm = 0;
        if (mRewardVideoAd != null
                && mRewardVideoAd.isReady()
                && curLoadedVideoAdInfo != null) {
            ecpm = Double.parseDouble(curLoadedVideoAdInfo.ecpm);
        }
        return ecpm;
    }

    public Double getCurrentNativeInterAdEcpm() {
        double ecpm = 0;
        if (mTpNativeInterstitial != null
                && mTpNativeInterstitial.isReady()
                && curLoadedNativeInterAdInfo != null) {
            ecpm = Double.parseDouble(curLoadedNativeInterAdInfo.ecpm);
        }
        return ecpm;
    }

    public double getCurrentInterAdEcpm() {
        double ecpm = 0;
        if (mInterstitialAd != null
                && mInterstitialAd.isReady()
                && curLoadedInterAdInfo != null) {
            ecpm = Double.parseDouble(curLoadedInterAdInfo.ecpm);
        }
        return ecpm;
    }

    public Double getCurrentNativeBannerAdEcpm() {
        return 0.0D;
    }

    public Double getCurrentNativeAdEcpm() {
        double ecpm = 0;
        if (mTpNative != null
                && mTpNative.isReady()
                && curLoadedNativeAdInfo != null) {
            ecpm = Double.parseDouble(curLoadedNativeAdInfo.ecpm);

        }
        return ecpm;
    }

    /**
     * Every call triggers showAd on the shared banner before returning it.
     */
    public View getBannerAdView() {
        if (mBannerView != null) {
            mBannerView.showAd();
        }
        return mBannerView;
    }

    public double getCurrentBannerAdEcpm() {
        double ecpm = 0;
        if (mBannerView != null
                && mBannerView.isReady()
                && curLoadedBannerAdInfo != null) {
            ecpm = Double.parseDouble(curLoadedBannerAdInfo.ecpm);
        }
        return ecpm;
    }

    public void showNativeInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        if (mTpNativeInterstitial != null && mTpNativeInterstitial.isReady()) {
            showNativeInterAd(activity, mTpNativeInterstitial, listener);
        } else {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
        }
    }

    /**
     * The container is only made invisible, not removed, so the next show can reuse it.
     */
    public void hideNativeInterView() {
        try {
            if (nativeInsertAdContainer != null) {

                nativeInsertAdContainer.setVisibility(View.INVISIBLE);
            }
            if (timeOutRemove != null) {
                timeOutRemove.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys that are missing keep PlacementInfo's defaults. The key is id and floor joined by a
     * dash, for example "abcd-1.5". A null bundle is caught and yields the default info.
     */
    public PlacementInfo initCustomParameter(final MaxAdapterResponseParameters parameters) {
        Bundle customParameters = parameters.getCustomParameters();
        PlacementInfo placementInfo = new PlacementInfo();
        try {
            if (customParameters.containsKey("id")) {
                placementInfo.placementId = customParameters.getString("id");
            }
            if (customParameters.containsKey("ecpm")) {
                placementInfo.ecpm = customParameters.getDouble("ecpm");
            }
            placementInfo.key = placementInfo.placementId + "-" + placementInfo.ecpm;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return placementInfo;

    }

    /**
     * The full-screen container is created once per adapter instance and added to the activity. It
     * is emptied before each show and reused after hideNativeInterView.
     */
    public void showNativeInterAd(final Activity mActivity,
                                  final TPNative tpn,
                                  final MaxInterstitialAdapterListener listener) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nativeInsertAdContainer == null) {
                        nativeInsertAdContainer = new RelativeLayout(mActivity);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        mActivity.addContentView(nativeInsertAdContainer, layoutParams);
                    }
                    nativeInsertAdContainer.setVisibility(View.VISIBLE);
                    if (nativeInsertAdContainer != null && nativeInsertAdContainer.getChildCount() > 0) {
                        nativeInsertAdContainer.removeAllViews();
                    }

                    // This listener replaces the load listener, so impression, click and close
                    // from here on go to this show's MAX listener.
                    getTpNativeInterstitial().setAdListener(new NativeAdListener() {
                        @Override
                        public void onAdLoadFailed(TPAdError tpAdError) {
                           listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            SdkManager.initDoneFlag.set(false);
                            eventWithName(EventTable.nativeInterImpression);

                            updateClickRange(tpAdInfo, nativeInsertAdContainer);
                            reportRevenue(tpAdInfo, AdFormat.NATIVE_INTERSTITIAL, true);
                            if (listener != null) {
                                listener.onInterstitialAdDisplayed();
                            }
                        }

                        @Override
                        public void onAdVideoStart(TPAdInfo tpAdInfo) {

                        }

                        @Override
                        public void onAdVideoEnd(TPAdInfo tpAdInfo) {

                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            listener.onInterstitialAdClicked();
                            eventWithName(EventTable.nativeInterClicked);
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            listener.onInterstitialAdHidden();
                        }
                    });
                    getTpNativeInterstitial().showAd(nativeInsertAdContainer, new TPNativeAdRender() {
                        @Override
                        public ViewGroup createAdLayoutView() {
                            // The layout is chosen from the orientation at show time; rotating
                            // later does not re-inflate it.
                            int layoutId = mActivity.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE
                                    ? LayoutIds.native_interstitial_landscape : LayoutIds.native_interstitial_portrait;
                            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutId,
                                    null);

                            TextView title = viewGroup.findViewById(IdRes.ad_title);
                            setTitleView(title, true);
                            TextView subTitle = viewGroup.findViewById(IdRes.ad_subtitle);
                            setSubTitleView(subTitle, true);
                            TextView cta = viewGroup.findViewById(IdRes.ad_call_to_action);
                            setCallToActionView(cta, true);
                            ImageView icon = viewGroup.findViewById(IdRes.ad_icon);
                            setIconView(icon, true);
                            ImageView imageView = viewGroup.findViewById(IdRes.ad_image);
                            setImageView(imageView, true);
                            FrameLayout adChoicesContainer = viewGroup.findViewById(IdRes.ad_choices_container);
                            setAdChoicesContainer(adChoicesContainer, false);
                            View close = viewGroup.findViewById(IdRes.ad_close);
                            // The close button first tells MAX the ad is hidden, then hides the
                            // container and cancels lock timers.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onInterstitialAdHidden();
                                    hideNativeInterView();
                                }
                            });
                            return viewGroup;
                        }
                    }, "");

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                    eventWithName("原生插屏渲染失败-" + e.getMessage());
                }
            }
        });

    }

    private void updateClickRange(final TPAdInfo tpAdInfo,
                                  final View nativeInsertAdContainer) {
        try {
            // The close area is shown when the config key is absent or set to true; only an
            // explicit false hides it. This runs before the lock parsing, so a failure there does
            // not affect it.
            if (!SdkManager.hasConfigKey(ResourceStrings.get(EmptyStringConstants.closeButtonConfigKey))
                    || SdkManager.getBool(ResourceStrings.get(EmptyStringConstants.closeButtonConfigKey))) {
                View closeView = nativeInsertAdContainer.findViewById(IdRes.close_area);
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);

                }
            }

            if (SdkManager.hasConfigKey(ResourceStrings.get(EmptyStringConstants.clickLockConfigKey))) {
                String sourceName = tpAdInfo.adSourceName;

                JSONObject jsonObject = SdkManager.getJsonObject(ResourceStrings.get(EmptyStringConstants.clickLockConfigKey));
                boolean isHas = false;
                double seconds = 3;
                // The first key found inside the lowercased adSourceName sets the lock time. For
                // example, key "abc" with value 2.5 matches source "XAbcY" and locks for 2.5 s. An
                // "all_lock" entry overrides any match.
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    if (sourceName.toLowerCase().contains(key.toLowerCase())) {
                        isHas = true;
                        seconds = jsonObject.getDouble(key);
                        break;
                    }
                }

                if (jsonObject.has("all_lock")) {
                    seconds = jsonObject.getDouble("all_lock");
                    isHas = true;
                }
                if (isHas) {
                    // Seconds become milliseconds, for example 1.5 gives 1500. A value of 0 or
                    // below leaves the masks as they are and posts no timer.
                    final double lockMillis = seconds * 1000;

                    final View imageLock0 = nativeInsertAdContainer.findViewById(IdRes.filter_mask_1);
                    final View imageLock1 = nativeInsertAdContainer.findViewById(IdRes.filter_mask_2);
                    if (lockMillis > 0) {
                        if (imageLock0 != null) {
                            imageLock0.setVisibility(View.VISIBLE);
                        }
                        if (imageLock1 != null) {
                            imageLock1.setVisibility(View.VISIBLE);
                        }
                        // The timer runs on timeOutRemove, so hideNativeInterView cancels a
                        // pending unlock along with every other callback on that handler.
                        timeOutRemove.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (imageLock0 != null) {
                                    imageLock0.setVisibility(View.GONE);
                                }
                                if (imageLock1 != null) {
                                    imageLock1.setVisibility(View.GONE);
                                }
                            }
                        }, (long) lockMillis);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reportRevenue(TPAdInfo tpAdInfo, AdFormat adFormat, boolean native_express) {
        try {
            // The reported price is per thousand impressions, so dividing by 1000 gives the
            // revenue of one impression. For example, "2.5" gives 0.0025 USD. A price that does
            // not parse skips all three reports.
            double ecpm = Double.parseDouble(tpAdInfo.ecpm) / 1000;
            SdkManager.reportAdImpression(tpAdInfo.adSourceName,
                    tpAdInfo.tpAdUnitId,
                    adFormat.formatName,
                    tpAdInfo.adSourceId,
                    ecpm,
                    adFormat.formatId,
                    native_express,
                    AdNetwork.TRADPLUS.networkId,
                    0.0);

            Map<String, Object> reportParameters = new HashMap<>();

            reportParameters.put("currency", "USD");
            reportParameters.put("revenue", ecpm);
            reportParameters.put("adPlatform", ResourceStrings.get(EmptyStringConstants.adPlatformName));
            SdkManager.trackAdRevenue(reportParameters);
            SdkManager.reportAdRevenue(ResourceStrings.get(EmptyStringConstants.adPlatformName),
                    tpAdInfo.adSourceName,
                    adFormat.formatName,
                    tpAdInfo.tpAdUnitId,
                    ecpm,
                    "USD",
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View initializePlayer(Context context, String videoPath) {
        VideoView videoView = new VideoView(context);
        Uri videoUri = Uri.parse(videoPath);
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        videoView.start();
        return videoView;
    }

    static TPCustomNativeAd getTpCustomNativeAd(VmAdapter adapter) {
        return adapter.tpCustomNativeAd;
    }

    static boolean checkBidEcpm(VmAdapter adapter, TPAdInfo tpAdInfo, PlacementInfo placementInfo) {
        return adapter.checkEcpm(tpAdInfo, placementInfo);
    }

    static void reportEvent(VmAdapter adapter, String key) {
        adapter.eventWithName(key);
    }

    static void reportRevenueFor(VmAdapter adapter, TPAdInfo tpAdInfo, AdFormat adFormat, boolean native_express) {
        adapter.reportRevenue(tpAdInfo, adFormat, native_express);
    }

    static void updateClickRangeFor(VmAdapter adapter, TPAdInfo tpAdInfo, View nativeInsertAdContainer) {
        adapter.updateClickRange(tpAdInfo, nativeInsertAdContainer);
    }

    static TPAdInfo getCurLoadedNativeAdInfo() {
        return curLoadedNativeAdInfo;
    }

    static void setCurLoadedNativeAdInfo(TPAdInfo curLoadedNativeAdInfo) {
        VmAdapter.curLoadedNativeAdInfo = curLoadedNativeAdInfo;
    }

    static TPNative getTpNative() {
        return mTpNative;
    }

    static TPNative getTpNativeInterstitial() {
        return mTpNativeInterstitial;
    }

    static TPBanner getBannerView() {
        return mBannerView;
    }

    static TPInterstitial getInterstitialAd() {
        return mInterstitialAd;
    }

    static TPReward getRewardVideoAd() {
        return mRewardVideoAd;
    }

    static void setCurLoadedNativeBaseAd(TPBaseAd tpBaseAd) {
        VmAdapter.curLoadedNativeBaseAd = tpBaseAd;
    }

    static void setCurLoadedNativeInterAdInfo(TPAdInfo tpAdInfo) {
        VmAdapter.curLoadedNativeInterAdInfo = tpAdInfo;
    }

    static void setCurLoadedBannerAdInfo(TPAdInfo tpAdInfo) {
        VmAdapter.curLoadedBannerAdInfo = tpAdInfo;
    }

    static void setCurLoadedInterAdInfo(TPAdInfo tpAdInfo) {
        VmAdapter.curLoadedInterAdInfo = tpAdInfo;
    }

    static void setCurLoadedVideoAdInfo(TPAdInfo tpAdInfo) {
        VmAdapter.curLoadedVideoAdInfo = tpAdInfo;
    }

    static void setLastBannerAdEcpm(double lastBannerAdEcpm) {
        VmAdapter.lastBannerAdEcpm = lastBannerAdEcpm;
    }
}
