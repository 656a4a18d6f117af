/*
 * Drives one MAX interstitial ad unit: init builds the ad and registers this object as its
 * listener, requestBid refreshes config limits and then either reuses a fresh cached ad or starts
 * a load, and the MAX callbacks report progress to the shared ApplovinAd. loadRequested decides
 * whether a finished load notifies ApplovinAd. requestBid clears it so the callback fires
 * onAdLoaded, while load sets it so the ad is only cached. lastAdLoadedTime links onAdLoaded,
 * isAdFresh and onAdDisplayed, and loadRetryCount drives the delayed retries in onAdLoadFailed.
 */
package ads.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.applovin.mediation.AdapterUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.yg.ad.applovin.ApplovinAd;

import java.util.concurrent.TimeUnit;

import strings.LocalStrings;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.CodeTable;
import app.codes.StringConstants;

import sdk.core.SdkManager;

import org.json.JSONObject;

/**
 * init must run first: isReady, load and show use interstitial without a null
 * check.
 */
public class InterstitialAdManager extends AdLoader implements MaxAdListener {
    private int failureCount = 0;
    /**
     * Consecutive failed loads. requestBid, a successful load and passing the maxFailures cap each
     * reset it to zero.
     */
    private int loadRetryCount;
    /**
     * True when the current load came from load(), in which case onAdLoaded skips
     * applovinAd.onAdLoaded.
     */
    private boolean loadRequested = false;

    // 核心成员变量
    private MaxInterstitialAd interstitial = null;
    private ApplovinAd applovinAd;
    private String adUnitId = "";
    private int pendingCount = -1;
    private Activity activity;
    private int adLevel = -1;
    /**
     * Default cap on retries in onAdLoadFailed, replaced by the config value in init and
     * requestBid.
     */
    private int maxFailures = 5;
    private int retryLimit = 3;

    Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {}

        @Override
        @NonNull
        public Lifecycle.State getCurrentState() {
            return null;
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {}
    };
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isReady() {
        return  interstitial.isReady();
    }

    @Override
    public String getNetworkName() {
        // maxAd is set in onAdLoaded, so the network name is read only while an ad is ready.
        if(isReady())
        {
            return maxAd.getNetworkName();
        }
        return "";
    }

    @Override
    public void reload() {

    }

    /**
     * Time of the last request made through load. It starts at 0, so the first call passes the
     * throttle.
     */
    long lastAdRequestTime = 0;
    @Override
    public void load() {
        if(!interstitial.isReady())
        {
            long currentTime = System.currentTimeMillis();
            // At most one request every 5 seconds
            if((currentTime-lastAdRequestTime)/1000 < 5)
            {
                return;
            }
            lastAdRequestTime = currentTime;
            loadRequested = true;
            loadInterstitial();
        }
    }

    // 广告加载和显示相关方法
    @Override
    public void requestBid() {
        // Exceptions from config reads or loading are printed and swallowed, so requestBid does
        // not throw.
        try {
            SdkManager.trackEvent(CodeTable.code165);

            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.PRELOAD_KEY))) {
                preload = SdkManager.getBool(LocalStrings.get(StringConstants.PRELOAD_KEY));
            }

            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.RETRY_LIMIT_KEY))) {
                retryLimit = SdkManager.getInt(LocalStrings.get(StringConstants.RETRY_LIMIT_KEY));
            }

            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.MAX_FAILURES_KEY))) {
                maxFailures = SdkManager.getInt(LocalStrings.get(StringConstants.MAX_FAILURES_KEY));
            }

            // When isAdFresh returns true, the ready ad is reported as loaded and no new request
            // is made.
            if (interstitial != null && interstitial.isReady() && isAdFresh()) {
                applovinAd.onAdLoaded(this);
                SdkManager.trackEvent(CodeTable.code169);
                return;
            }

            // A fresh bid restarts the retry count, so onAdLoadFailed backs off from 2 seconds
            // again.
            loadRetryCount = 0;

            // A threshold of zero or less goes through load, so the ready check and the
            // 5-second throttle apply and loadRequested is set.
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.LOAD_THRESHOLD_KEY)) && SdkManager.getDouble(LocalStrings.get(StringConstants.LOAD_THRESHOLD_KEY)) <= 0.0) {
                load();
                return;
            }

            // Clearing loadRequested makes the coming onAdLoaded pass the result to
            // applovinAd.onAdLoaded.
            loadRequested = false;
            loadInterstitial();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Nothing happens when no ad is ready. Otherwise the custom view is hidden before the
            // fullscreen ad is shown in the stored activity.
            if (interstitial.isReady()) {
                applovinAd.hideCustomView();
                interstitial.showAd(adUnitId, activity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    // 重置广告状态
    public void resetAdState() {

        // Called from onAdHidden. It lifts the stopLoading block that onAdDisplayed set, then
        // reports the hidden interstitial.
        applovinAd.stopLoading = false;
        applovinAd.onInterstitialHidden(1);
    }

    private long lastAdLoadedTime = 0;
    private boolean isAdFresh() {
        long currentTime = System.currentTimeMillis();
        // Defaults to applovinAd.cacheSeconds, and a config value replaces it when present.
        long cacheDuration = applovinAd.cacheSeconds;

        if(SdkManager.hasConfigKey(LocalStrings.get(StringConstants.CACHE_SECONDS_KEY)))
        {
            cacheDuration = SdkManager.getInt(LocalStrings.get(StringConstants.CACHE_SECONDS_KEY));
        }

        // Whole seconds since the last load: an ad loaded 90,500 ms ago gives 90, which is stale
        // under a 60-second cache. When lastAdLoadedTime is 0, the gap is the full epoch time, so
        // the ad counts as expired.
        long elapsedTime = (currentTime - lastAdLoadedTime) / 1000;

        if (elapsedTime > cacheDuration ) {// 广告缓存已过期
            SdkManager.trackEvent(LocalStrings.get(StringConstants.CACHE_EXPIRED_MESSAGE));
            return false;
        }

        return true;
    }

    /**
     * Must run before any other call, because it creates the MaxInterstitialAd for adUnitId in the
     * given activity and registers this object as both ad and revenue listener.
     */
    public void init(ApplovinAd appLovinAd, Activity activity, String adUnitId, int adLevel, RelativeLayout adContainer) {
        this.adUnitId = adUnitId;
        this.adLevel = adLevel;
        this.applovinAd = appLovinAd;
        this.activity = activity;
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.PRELOAD_KEY))) {
            preload = SdkManager.getBool(LocalStrings.get(StringConstants.PRELOAD_KEY));
        }
        if(SdkManager.hasConfigKey(LocalStrings.get(StringConstants.RETRY_LIMIT_KEY)))
        {
            retryLimit = SdkManager.getInt(LocalStrings.get(StringConstants.RETRY_LIMIT_KEY));
        }
        if(SdkManager.hasConfigKey(LocalStrings.get(StringConstants.MAX_FAILURES_KEY)))
        {
            maxFailures = SdkManager.getInt(LocalStrings.get(StringConstants.MAX_FAILURES_KEY));
        }
        this.interstitial = new MaxInterstitialAd(adUnitId, activity);
        this.interstitial.setListener(this);
        this.interstitial.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double revenue = ad.getRevenue();
                // eCPM is revenue per thousand impressions, so a revenue of 0.0025 stores 2.5.
                AdapterUtils.lastInterstitialAdEcpm = revenue * 1000.0d;
                appLovinAd.onAdRevenuePaid(ad);
                ad.getNetworkName().toLowerCase();
                LocalStrings.get(StringConstants.REVENUE_LABEL);
                ApplovinAd.formatDecimal(revenue, 8);
                appLovinAd.onInterstitialShown(LocalStrings.get(StringConstants.AD_KEY));
            }
        });
    }

    public void loadInterstitial() {
        SdkManager.trackEvent(CodeTable.code57);
        // Before init there is no ad to load, so only a separate event is tracked.
        if(this.interstitial!=null)
        {
            this.interstitial.loadAd();
        }else{
            SdkManager.trackEvent(CodeTable.code167);
        }

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        try {
            // A failed display starts a new load at once and clears lastInterstitialTime.
            loadInterstitial();
            SdkManager.trackEvent(CodeTable.code60);
            applovinAd.lastInterstitialTime = 0;
        } catch (Exception e) {
            SdkManager.trackEvent(LocalStrings.get(StringConstants.DISPLAY_FAILED_PREFIX) + e.getMessage());
        }

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        try {
            applovinAd.onPausedAd();
            // stopLoading stays true until resetAdState clears it after the ad is hidden.
            applovinAd.stopLoading = true;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(LocalStrings.get(StringConstants.COUNTRY_CODE_FIELD), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
            jSONObject.put(LocalStrings.get(StringConstants.NETWORK_NAME_FIELD), maxAd.getNetworkName());
            jSONObject.put(LocalStrings.get(StringConstants.AD_UNIT_ID_FIELD), maxAd.getAdUnitId());
            jSONObject.put(LocalStrings.get(StringConstants.FORMAT_FIELD), maxAd.getFormat().getLabel());
            jSONObject.put(LocalStrings.get(StringConstants.PLACEMENT_FIELD), maxAd.getPlacement());
            jSONObject.put(LocalStrings.get(StringConstants.CREATIVE_ID_FIELD), maxAd.getCreativeId());
            jSONObject.put(LocalStrings.get(StringConstants.REVENUE_FIELD), maxAd.getRevenue());
            SdkManager.onAdEvent(AdFormat.INTERSTITIAL, AdEventCode.AD_ID_REQUEST_SUCCESS);
            SdkManager.trackEvent(CodeTable.code61);
            SdkManager.trackEvent(CodeTable.code2);
            applovinAd.onHide();
            // Zeroing the load time makes isAdFresh return false, so requestBid will not report the
            // shown ad as loaded again.
            lastAdLoadedTime = 0;
        } catch (Exception e) {
            SdkManager.trackEventWithParam("插屏展示失败", "0105-插屏展示成功-捕捉到异常 erro-" + e.getMessage());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        SdkManager.trackEvent(CodeTable.code62);

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        resetAdState();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            this.maxAd = maxAd;
            SdkManager.trackEvent(CodeTable.code59);
            // Loads started by load() only cache the ad, while loads started by requestBid also
            // notify applovinAd.
            if(!loadRequested){
                applovinAd.onAdLoaded(this);
            }
            // Timestamp that isAdFresh reads and that onAdDisplayed clears again.
            lastAdLoadedTime = System.currentTimeMillis();
            this.applovinAd.onMaxAdLoaded(maxAd);
            SdkManager.trackEvent(CodeTable.code6);
            loadRetryCount = 0;
        } catch (Exception e) {
            SdkManager.trackEvent("总插屏调用失败_插屏请求成功-捕捉到异常 erro-" + e.getMessage());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        try {
            SdkManager.trackEvent(CodeTable.code58);
        } catch (Exception e) {
        }
        // This failure is counted first. Once the count exceeds maxFailures, it resets and no
        // retry is scheduled, so with maxFailures 5 the sixth consecutive failure stops retrying.
        loadRetryCount++;
        if (loadRetryCount > maxFailures) {
            SdkManager.trackEvent(LocalStrings.get(StringConstants.RETRY_LIMIT_REACHED_PREFIX) + maxFailures + LocalStrings.get(StringConstants.RETRY_SUFFIX));
            loadRetryCount = 0;
            return;
        }
        // Exponential backoff: 2^n seconds, capped at 2^6
        long delayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadRetryCount)));
        // The no-argument Handler binds to the calling thread's looper, so the retry runs on the
        // thread that received the failure callback.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkManager.trackEvent(LocalStrings.get(StringConstants.RETRY_PREFIX) + maxFailures + LocalStrings.get(StringConstants.RETRY_SUFFIX));
                        loadInterstitial();
                    }
                }, delayMs
        );
    }
}
