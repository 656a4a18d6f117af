/*
 * Wraps one AppLovin MAX rewarded ad for an owning ApplovinAd. setup stores the activity, the unit
 * id and the owner, then initAd builds the ad, registers listeners and schedules a delayed first
 * load. showAd shows a ready ad, or starts a load guarded by a 3-second timer, or reports not
 * ready at once. The retryOnLoad flag tells each load result what to do: when false a caller is
 * waiting, so the ad is shown or the failure reported; when true the load is a preload, so the ad
 * is kept and failures back off and retry.
 */
package ads.applovin;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.CodeTable;
import app.codes.StringConstants;
import strings.LocalStrings;

import com.applovin.mediation.AdapterUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.yg.ad.applovin.ApplovinAd;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.SdkManager;

public class ApplovinRewardedVideo implements MaxRewardedAdListener {
    private Activity activity;
    private ApplovinAd applovinAd;
    private boolean destroyed = false;
    /**
     * Set by onUserRewarded, then read and cleared by onAdHidden, so each hide reports at most one
     * completion.
     */
    private boolean rewardGranted = false;
    /**
     * Counts failed preload retries since the last successful load; onAdLoaded resets it, which
     * restarts the backoff at 2 s.
     */
    private int retryCount;
    private boolean retryOnLoad = false;
    /**
     * Both handlers bind to the looper of the thread that builds this object, so it must be
     * created on a thread with a Looper; this one carries only the delayed first load.
     */
    private Handler loadHandler = new Handler();
    private Handler timeoutHandler = new Handler();
    /**
     * Default first-load delay in seconds; initAd replaces it with the configured reload delay
     * when that is above -1, so 0 means load at once and 2.5 becomes 2500 ms.
     */
    double firstLoadDelaySeconds = 15.0;
    private MaxRewardedAd rewardedAd;
    Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {}

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {}

        @Override
        @NonNull
        public Lifecycle.State getCurrentState() {
            return null;
        }
    };
    private String adUnitId;
    MaxAd readyAd = null;

    // initialize the ad
    private void initAd() {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue per impression times 1000 gives eCPM, so 0.002 becomes 2.0.
                AdapterUtils.lastRewardVideoAdEcpm = ad.getRevenue() * 1000.0;
                applovinAd.onAdRevenuePaid(ad);
                // The event fires only while the pending eCPM is positive and the lower-cased
                // network name lacks that marker; the network name is appended to the event text.
                if (ApplovinAd.toponPendingEcpm > 0.0 && !ad.getNetworkName().toLowerCase().contains("customadapterv")) {
                    SdkManager.trackEvent("Topon-\u6fc0\u52b1\u89c6\u9891\u5b58\u5728\u672a\u663e\u793a\u7684\u5e7f\u544a\uff1a#curNetwork-" + ad.getNetworkName());
                }
            }
        });
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY))
                && SdkManager.getDouble(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY)) > -1.0) {
            firstLoadDelaySeconds = SdkManager.getDouble(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY));
        }
        // The first load goes through retryLoad, so it counts as a preload and is skipped if an ad
        // is already ready; with the default 15.0 it fires after 15000 ms.
        loadHandler.postDelayed(() -> retryLoad(), Math.round(firstLoadDelaySeconds * 1000.0));
    }

    /**
     * Must run before any other method, since the callbacks read applovinAd and every load needs
     * rewardedAd.
     */
    public void setup(Activity activity, ApplovinAd applovinAd, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.applovinAd = applovinAd;
        initAd();
    }

    public void loadAd() {
        // Any load cancels the pending first load and drops its handler, so the delayed load fires
        // at most once, and only if no other load started first.
        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
            loadHandler = null;
        }
        if (rewardedAd != null) {
            rewardedAd.loadAd();
            SdkManager.onAdEvent(AdFormat.REWARD_VIDEO, AdEventCode.REQUEST);
            SdkManager.trackEvent(CodeTable.REWARD_REQUEST);
        } else {
            applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.LOAD_FAILED));
        }
    }

    public void retryLoad() {
        // Skipping a ready ad keeps it from being replaced by a fresh load.
        if (rewardedAd == null || rewardedAd.isReady()) return;
        retryOnLoad = true;
        loadAd();
    }

    public void showAd() {
        // Clearing the flag ties any load started here to this call, so that load is shown on
        // success or its failure is passed to the owner.
        retryOnLoad = false;
        if (rewardedAd != null) {
            if (rewardedAd.isReady()) {
                showLoadedAd();
            } else {
                if (SdkManager.rewardVideoReady) {
                    loadAd();
                    // Waits up to 3 s for the load. On timeout it reports not ready and switches
                    // to keep-for-later, so a late load will not pop up. onAdLoaded cancels this
                    // timer when it shows the ad, onAdLoadFailed when it reports the failure.
                    timeoutHandler.postDelayed(() -> {
                        applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.NOT_READY));
                        retryOnLoad = true;
                    }, 3000L);
                } else {
                    // Without the ready flag the caller fails now, and a preload is started for a
                    // later try.
                    applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.NOT_READY));
                    retryLoad();
                }
            }
        } else {
            SdkManager.trackEvent(CodeTable.REWARD_SHOW_WITHOUT_AD);
            // Rebuilding the ad lets a later showAd find an object, but this call still fails.
            initAd();
            applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.LOAD_FAILED));
        }
    }

    // on user rewarded
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        rewardGranted = true;
        SdkManager.trackEvent(CodeTable.REWARD_GRANTED);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // on ad display failed
        applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.LOAD_FAILED));
        // Retries only when the configured delay is above 0, while initAd accepts anything above
        // -1, so a value of 0 allows an immediate first load but no retry here.
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY))
                && SdkManager.getDouble(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY)) > 0.0) {
            retryLoad();
        }
        SdkManager.trackEvent(CodeTable.REWARD_DISPLAY_FAILED);
        SdkManager.trackEvent(CodeTable.REWARD_FAILED);
    }

    // on ad loaded
    @Override
    public void onAdLoaded(MaxAd ad) {
        readyAd = ad;
        retryCount = 0;
        applovinAd.onMaxAdLoaded(ad);
        // A waiting showAd gets its ad now; the timeout is cancelled first so the owner is not
        // also told not ready.
        if (!retryOnLoad) {
            timeoutHandler.removeCallbacksAndMessages(null);
            showLoadedAd();
        }
        SdkManager.trackEvent(CodeTable.REWARD_LOADED);
    }

    // on ad load failed
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        SdkManager.trackEvent(CodeTable.REWARD_LOAD_FAILED);
        if (!retryOnLoad) {
            // With a caller waiting, the failure is final: the timeout is cancelled and the owner
            // is told, with no retry.
            timeoutHandler.removeCallbacksAndMessages(null);
            applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.LOAD_FAILED));
            SdkManager.trackEvent(CodeTable.REWARD_FAILED);
        } else {
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY))
                    && SdkManager.getDouble(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY)) > 0.0) {
                // exponential backoff, capped at 2^6 seconds
                int attempt = ++retryCount;
                // Attempt 1 waits 2 s, attempt 2 waits 4 s, attempt 6 waits 64 s, and attempt 7
                // onward stays at 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, attempt)));
                // retryLoad sets retryOnLoad again, so each backoff load is also a preload.
                new Handler().postDelayed(() -> retryLoad(), delayMillis);
            }
        }
    }

    // on ad clicked
    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.REWARD_CLICKED);
    }

    // on ad displayed
    @Override
    public void onAdDisplayed(MaxAd ad) {
        JSONObject params = new JSONObject();
        try {
            params.put(LocalStrings.get(StringConstants.KEY_COUNTRY), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
            params.put(LocalStrings.get(StringConstants.KEY_NETWORK), ad.getNetworkName());
            params.put(LocalStrings.get(StringConstants.KEY_AD_UNIT_ID), ad.getAdUnitId());
            params.put(LocalStrings.get(StringConstants.KEY_FORMAT), ad.getFormat().getLabel());
            params.put(LocalStrings.get(StringConstants.KEY_PLACEMENT), ad.getPlacement());
            params.put(LocalStrings.get(StringConstants.KEY_CREATIVE_ID), ad.getCreativeId());
            params.put(LocalStrings.get(StringConstants.KEY_REVENUE), ad.getRevenue());
            // The put calls come first inside the try, so a JSONException from any of them skips
            // these events and the onHide call.
            SdkManager.onAdEvent(AdFormat.REWARD_VIDEO, AdEventCode.AD_ID_REQUEST_SUCCESS);
            SdkManager.trackEvent(CodeTable.REWARD_DISPLAYED);
            SdkManager.trackEvent(CodeTable.REWARD_SHOWN);
            applovinAd.onHide();
        } catch (JSONException e) {
        }
    }

    // on ad hidden
    @Override
    public void onAdHidden(MaxAd ad) {
        // The reload after the ad closes goes through retryLoad, so the new ad is kept for the
        // next showAd; with the ready flag set, it happens only when the configured delay is above
        // 0.
        if (SdkManager.rewardVideoReady) {
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY))
                    && SdkManager.getDouble(LocalStrings.get(StringConstants.REWARD_RELOAD_DELAY)) > 0.0) {
                retryLoad();
            }
        } else retryLoad();
        // rewardGranted is set only by onUserRewarded, which must arrive before hide for the ad to
        // count as complete; it is cleared here so a later ad earns its own.
        if (rewardGranted) {
            rewardGranted = false;
            applovinAd.callback.doComplete("Video");
        } else {
            applovinAd.callback.doFail("Video", LocalStrings.get(StringConstants.NOT_REWARDED));
        }
    }

    // Show the loaded ad
    private void showLoadedAd() {
        rewardedAd.showAd(adUnitId, activity);
    }
}
