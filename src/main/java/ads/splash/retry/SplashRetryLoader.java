/*
 * Schedules automatic reloads of a splash ad after failed loads, using per-attempt delays taken
 * from the ad unit's remote config. loadRetryConfig fetches the config, and applyRetryConfig turns
 * it into an ordered delay list. On each failure, onLoadFailed posts retryRunnable on the auto
 * thread handler after the delay for the current attempt. The runnable calls tryLoadAd, which
 * advances failureCount and asks the splash manager to load. onLoadSucceeded resets the counter,
 * and onAdShown records a time that makes tryLoadAd skip reloads within five seconds of a show.
 */
package ads.splash.retry;

import com.tradplus.ads.base.common.TPDataManager;
import com.tradplus.ads.base.common.TPTaskManager;
import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.util.CustomLogUtils;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SplashRetryLoader {

    private TPSplash splash;
    private String adUnitId;
    private final ArrayList<Integer> retryDelays = new ArrayList<>();
    private final long minLoadIntervalMs = 5000;
    private long lastShownTime;
    private long lastLoadedTime;
    /**
     * Counts attempts from 1, and a value of n selects delay index n-1, so it runs one past the
     * number of delays before it is reset.
     */
    private int failureCount = 1;
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // The load id passed on is the attempt count plus 500, so the first retry loads with
            // id 501.
            tryLoadAd(failureCount + 500);
        }
    };

    public SplashRetryLoader(String adUnitId, TPSplash splash) {
        this.adUnitId = adUnitId;
        this.splash = splash;
    }


    public void loadRetryConfig(){
        LogUtil.ownShow("--RetryLoadSplash initSplashRetryLoad = " + lastLoadedTime);
        ConfigLoadManager.getInstance().loadConfig(adUnitId, new ConfigLoadManager.ConfigLoadListener() {
            @Override
            public void onSuccess(ConfigResponse configResponse) {

                if (configResponse == null) {

                    return;
                }
                applyRetryConfig(configResponse);
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    /**
     * Does nothing when there is no splash or it has no manager.
     */
    public void loadSplashAd(int loadId) {
        if (splash != null && splash.getMgr() != null) {
            splash.getMgr().loadAd(loadId);
        }
    }

    public synchronized void applyRetryConfig(ConfigResponse configResponse) {
        List<ConfigResponse.AdunitAutoloadRetryInfoBean> splashBeans =
                configResponse.getIntergroup_autoload_retry_config();
        if (splashBeans == null || splashBeans.isEmpty()) {
            return;
        }
        // Keyed by times, so beans with times of zero or less are dropped, a repeated times value
        // keeps the last bean, and delays come out in ascending order of times.
        TreeMap<Integer, ConfigResponse.AdunitAutoloadRetryInfoBean> beansByTimes = new TreeMap();
        for (ConfigResponse.AdunitAutoloadRetryInfoBean splashBean : splashBeans) {
            if (splashBean.getTimes() > 0) {
                beansByTimes.put(splashBean.getTimes(), splashBean);
            }
        }
        ArrayList<Integer> retryTimers = new ArrayList<>();
        Set<Map.Entry<Integer, ConfigResponse.AdunitAutoloadRetryInfoBean>> entries = beansByTimes.entrySet();
        for (Map.Entry<Integer, ConfigResponse.AdunitAutoloadRetryInfoBean> entry : entries) {
            retryTimers.add(entry.getValue().getSecond());
        }
        // An empty result keeps the previously applied delays.
        if (!retryTimers.isEmpty()) {
            retryDelays.clear();
            retryDelays.addAll(retryTimers);
        }
    }

    public void onLoadFailed() {
        lastLoadedTime = System.currentTimeMillis();
        LogUtil.ownShow("--RetryLoadSplash loadAdFailed adUnitId = " + adUnitId +",lastLoadedTime = " + lastLoadedTime);
        // With delays [3, 10, 30], failures one to three post retries after 3000, 10000 and 30000
        // ms, and the fourth failure finds failureCount at 4, resets it and posts no retry.
        if (retryDelays.isEmpty() || failureCount >= retryDelays.size() + 1) {
            LogUtil.ownShow("--RetryLoadSplash loadAdFailed : " + this.adUnitId + " don't load, but reset num to 0, max num:" +
                    failureCount);
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.AUTOLOAD_ALLFAILED,
                    " " + this.adUnitId + " don't load, but reset num to 0, max num:" + failureCount);
            failureCount = 1;
            TPTaskManager.getInstance().getAutoThreadHandler().removeCallbacks(retryRunnable);
            return;
        }
        long delay = (long) (retryDelays.get(failureCount - 1) * 1000);
        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.AUTOLOAD_ALLFAILED,
                " " + this.adUnitId + " failed num:" + failureCount + " delay time:" + delay);
        // Removing the runnable first keeps at most one retry pending.
        TPTaskManager.getInstance().getAutoThreadHandler().removeCallbacks(retryRunnable);
        TPTaskManager.getInstance().getAutoThreadHandler().postDelayed(retryRunnable, delay);
    }

    public void tryLoadAd(int loadId) {
        LogUtil.ownShow("--RetryLoadSplash timeToLoadAd adUnitId = " + adUnitId + ",status = " + loadId);
        // A skipped reload leaves failureCount unchanged.
        if (Math.abs(System.currentTimeMillis() - lastShownTime) < minLoadIntervalMs) {
            return;
        }
        failureCount++;
        try {
            loadSplashAd(loadId);
        } catch (Exception e) {
            if (TPDataManager.getInstance().isDebugMode()) {
                e.printStackTrace();
            }
        }
    }

    public void onLoadSucceeded() {
        lastLoadedTime = System.currentTimeMillis();
        failureCount = 1;
    }

    public void onAdShown() {
        lastShownTime = System.currentTimeMillis();
    }

}
