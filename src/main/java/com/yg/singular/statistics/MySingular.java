/*
 * Wraps the Singular SDK as a statistics plugin. setConfig prepares the keys. doApplication picks
 * a consent-poll limit based on the channel. init then either starts the SDK at once or polls
 * consent every second, up to that limit. init must follow doApplication: an earlier call marks
 * the plugin initialised without starting anything, and later calls return at once. initSdk may
 * register an attribution callback whose result is persisted for later launches. trackEventMap
 * forwards ad and purchase revenue once the SDK is ready.
 */
package com.yg.singular.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkParams;
import com.yg.configs.StatisticsConfig;

import java.util.Map;

import strings.LocalStrings;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.StringConstants;

import storage.Prefs;

import sdk.core.SdkManager;

import plugins.StatisticsPlugin;

import org.json.JSONObject;

public class MySingular implements StatisticsPlugin {
    private Context context = null;

    private boolean started = false;
    StatisticsConfig config = null;
    boolean initialized = false;
    /**
     * -1 means doApplication has not run yet. 0, for the direct channel, means initialise without
     * polling. 15 allows about fifteen one-second consent polls.
     */
    int maxPolls = -1;
    /**
     * Gates trackEventMap. It is set in initSdk just before Singular.init is called.
     */
    boolean sdkReady = false;
    /**
     * setConfig replaces this with the result of SdkManager.stripKey, so setConfig must run before
     * initSdk.
     */
    private String apiKey = "SINGULAR_API_KEY_PLACEHOLDER";
    private String apiSecret = "SINGULAR_API_SECRET_PLACEHOLDER";
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void initSdk() {
        try {
            // onAttribution only ever stores 1 or -1, so 0 means no attribution result has been
            // saved yet.
            int attributionState = Prefs.getInt(LocalStrings.get(StringConstants.ATTRIBUTION_STATE_KEY));
            SingularConfig singularConfig;
            if (SdkManager.getSdkConfig().channel.equals(LocalStrings.get(StringConstants.OAID_CHANNEL))) {
                singularConfig = new SingularConfig(apiKey, apiSecret).withOAIDCollection();
            } else {
                singularConfig = new SingularConfig(apiKey, apiSecret);
                if (attributionState == 0) {
                    singularConfig.withSingularDeviceAttribution(map->onAttributionData(map));
                    // Deep links are only logged, through onDeepLink.
                    singularConfig.withSingularLink(new Intent(),MySingular::onDeepLink);
                    initHandler = new Handler(Looper.getMainLooper());
                    // Reports the waiting time every 5 seconds until attribution arrives
                    progressRunnable = new Runnable() {
                        public void run() {
                            // The reported value is 10 + 5 × progressStep, so the runs at 10, 15,
                            // 20 and 25 seconds report 10, 15, 20 and 25.
                            SdkManager.trackEvent(LocalStrings.get(StringConstants.ATTRIBUTION_WAIT_MESSAGE).replace("{0}",""+(10+(progressStep*5))));
                            progressStep++;
                            // After the fourth run progressStep reaches 4, so the runnable is not
                            // posted again.
                            if (progressStep < 4) {
                                initHandler.postDelayed(progressRunnable, 5000L);
                            }
                        }
                    };
                    initHandler.postDelayed(progressRunnable, 10000L);
                }
            }
            initialized = true;
            sdkReady = true;
            Singular.init(context,singularConfig);
            // Persisted, so that init on later launches calls initSdk directly instead of polling.
            Prefs.putInt(LocalStrings.get(StringConstants.INIT_DONE_KEY),1);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported as an event with the exception message appended.
            SdkManager.trackEvent(LocalStrings.get(StringConstants.INIT_FAILED_MESSAGE)+"-"+e.getMessage());
        }

    }
    /**
     * Created only on the attribution path of initSdk, which is also the only path that registers
     * onAttributionData.
     */
    Handler initHandler;

    Runnable progressRunnable;




    private void onAttributionData(Map map) {
        // Clears every pending callback on initHandler, which stops the waiting-time reports once
        // attribution arrives.
        initHandler.removeCallbacksAndMessages(null);
        this.onAttribution(map);
    }

    int pollCount = 0;
    // Polls once a second for consent before initializing the SDK
    Runnable pollRunnable = new Runnable() {
        public void run() {
            ++pollCount;
            if (SdkManager.isConsentGranted()) {
                if (SdkManager.getSdkConfig().channel.toLowerCase().contains("google") || !SdkManager.isDebugMode()) {
                    initSdk();
                }
            } else if (pollCount < maxPolls) {
                mainHandler.postDelayed(pollRunnable,1000L);
            } else {
                initSdk();
            }

        }
    };

    private void setUserId(Context context) {
        try {
            // Any exception from building or setting the user id is printed and ignored.
            Singular.setCustomUserId(SdkManager.getYwInfo(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setConfig(StatisticsConfig config) {
        this.config = config;
        this.apiKey = SdkManager.stripKey(this.apiKey);
        this.apiSecret = SdkManager.stripKey(this.apiSecret);
    }

    @Override
    public void trackEventMap(String eventName, Map customFields) {
        // Ad revenue is read as a double from the Bundle under AD_DATA_KEY. A value below 50, such
        // as 0.02, is sent to Singular. A value such as 75 is only logged as a trackEvent. A wrong
        // type is caught.
        if(sdkReady&&LocalStrings.get(StringConstants.AD_REVENUE_EVENT).equals(eventName)&&customFields!=null&&customFields.containsKey(LocalStrings.get(StringConstants.AD_DATA_KEY))){

            try {
                Bundle bundle = (Bundle) customFields.get(LocalStrings.get(StringConstants.AD_DATA_KEY));
                Double revenue = bundle.getDouble(LocalStrings.get(StringConstants.REVENUE_KEY));
                if(revenue<50){
                    Singular.adRevenue(new SingularAdData(LocalStrings.get(StringConstants.AD_PLATFORM),LocalStrings.get(StringConstants.CURRENCY),revenue));
                }else{
                    SdkManager.trackEvent("Singular上报收益超过50美金-"+revenue);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Only the purchase event passes this check, and only after initSdk has set sdkReady and
        // when fields are present.
        if (!sdkReady || LocalStrings.isNullOrEmpty(eventName) || !eventName.equals(LocalStrings.get(StringConstants.PURCHASE_EVENT)) || customFields == null)
            return;
        try{
            JSONObject data = (JSONObject) customFields.get("data");
            // The micros amount is divided by one million, so 4990000 becomes 4.99. Any missing
            // field or wrong type is caught below.
            Singular.customRevenue("IAP",data.getString("priceCurrencyCode"),(data.getDouble("priceAmountMicros")/1000000),data.get("purchaseObj"));
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception f){
                f.printStackTrace();
            }
        }

    }

    /**
     * Only trackEventMap forwards anything; these plugin callbacks are no-ops.
     */
    @Override
    public void onEvent(String eventName, Map customFields) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void trackEvent(String eventName) {
    }

    @Override
    public void onAdEvent(AdFormat format, AdEventCode eventCode) {
    }

    @Override
    public void doApplication(Context context) {
        this.context = context;
        if (SdkManager.getSdkConfig().channel.equals(LocalStrings.get(StringConstants.DIRECT_CHANNEL))){
            maxPolls = 0;
        }else{
            maxPolls = 15;
        }
        // Only the direct channel with personalised ads disallowed starts the SDK here. Every
        // other case waits for init.
        if (!SdkManager.personalizedAdsAllowed && this.maxPolls == 0) {
            this.initSdk();
        }

    }

    @Override
    public void doAttachBaseContext(Context context) {
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // initSdk also sets initialized, so after an immediate start from doApplication, init
        // returns here.
        if (initialized) {
            return;
        }
        initialized = true;

        if (maxPolls > -1) {
            this.setUserId(context);
            int initDone = Prefs.getInt(LocalStrings.get(StringConstants.INIT_DONE_KEY));
            // A completed init from an earlier launch skips consent polling.
            if (maxPolls == 0 || initDone == 1) {
                initSdk();
            } else {
                mainHandler.postDelayed(this.pollRunnable, 1000L);
            }

        }

    }

    public void onAttribution(Map<String, Object> singularParams) {
        // The network is saved under "SingularAttNetwork". A network containing "google" or equal
        // to "organic" (case-insensitive) stores 1, any other stores -1, and a missing network
        // stores 1. Each outcome is non-zero, so later launches do not register the attribution
        // callback again.
        if (singularParams != null && singularParams.containsKey(LocalStrings.get(StringConstants.NETWORK_KEY))) {
            String media_source = singularParams.get(LocalStrings.get(StringConstants.NETWORK_KEY)).toString();
            Prefs.putString("SingularAttNetwork", media_source);
            SdkManager.trackEvent(LocalStrings.get(StringConstants.NETWORK_MESSAGE) + media_source);
            if (media_source.toLowerCase().contains("google") || media_source.toLowerCase().equals("organic")) {
                Prefs.putInt(LocalStrings.get(StringConstants.ATTRIBUTION_STATE_KEY),1);
                SdkManager.trackEvent(LocalStrings.get(StringConstants.ORGANIC_MESSAGE) + "-"+media_source);
            }else {
                Prefs.putInt(LocalStrings.get(StringConstants.ATTRIBUTION_STATE_KEY),-1);
                SdkManager.trackEvent(LocalStrings.get(StringConstants.NON_ORGANIC_MESSAGE) + media_source);

            }
        } else {
            SdkManager.trackEvent(LocalStrings.get(StringConstants.NO_ATTRIBUTION_MESSAGE));
            Prefs.putInt(LocalStrings.get(StringConstants.ATTRIBUTION_STATE_KEY),1);
        }



    }
    private static void onDeepLink(SingularLinkParams params)
    {
        // The deep link is appended to a tracked message.
        SdkManager.trackEvent(LocalStrings.get(StringConstants.DEEP_LINK_MESSAGE)+params.getDeeplink());
    }

    /**
     * Counts the waiting-time reports posted by progressRunnable.
     */
    int progressStep = 0;

    @Override
    public void doResume() {

    }

    @Override
    public void doPause() {

    }

    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doRestart() {

    }

    @Override
    public void doDestroy() {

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


}
