/*
 * Holds shared, mutable static settings for ad adapters: per-format validity windows, load
 * timeouts, a default eCPM and the last eCPM seen per format. initAdConfig replaces defaults with
 * SDK config values when keys exist, and adHasExpired reads the validity windows, so expiry checks
 * use configured values once initAdConfig has run.
 */
package com.applovin.mediation;

import app.constants.AdFormat;

import sdk.core.SdkManager;

public class AdapterUtils {

    /**
     * Sixty seconds, kept in milliseconds, unlike the seconds-based fields below.
     */
    public static Long XM_AD_VALID_TIME = (long) (60*1000);

    public static double ADAPTER_DEFAULT_ECPM=999999;
    public static int MaxBidFailCount=0;

    public static Long TOPON_AD_VALID_TIME = 0L;

    /**
     * Windows are in whole seconds and compared inclusively by adHasExpired.
     */
    public static int BANNER_AD_VALID_TIME_SECONDS=30;
    public static int INTERSTITIAL_AD_VALID_TIME_SECONDS=60;
    public static int REWARDVIDEO_AD_VALID_TIME_SECONDS=90;

    public static long ADAPTER_LOAD_TIMEOUT_SEC=10;

    public static long BANNER_LOAD_TIMEOUT_SEC=5;


    public static double lastBannerAdEcpm = 0;
    public static double lastInterstitialAdEcpm = 0;
    public static double lastRewardVideoAdEcpm = 0;


    /**
     * Elapsed time is truncated to whole seconds, so a banner loaded 30,999 ms ago gives 30, which
     * is within 30 and not expired, while 31,000 ms gives 31 and is expired; a future loadTime
     * gives a negative value and counts as not expired.
     */
    public static boolean adHasExpired(AdFormat fmt,long loadTime){
        boolean adhasExp=true;

        long ltime = (System.currentTimeMillis() - loadTime)/1000;
        switch (fmt){
            case BANNER:
                if ( ltime<=BANNER_AD_VALID_TIME_SECONDS){
                    adhasExp=false;
                }
                break;
            case INTERSTITIAL:
                if (ltime<=INTERSTITIAL_AD_VALID_TIME_SECONDS){
                    adhasExp=false;
                }
                break;
            case REWARD_VIDEO:
                if (ltime<=REWARDVIDEO_AD_VALID_TIME_SECONDS){
                    adhasExp=false;
                }
                break;
            default:
                // other formats have a valid time of zero seconds
                if (ltime<=0){
                    adhasExp=false;
                }
                break;
        }
        return adhasExp;
    }

    /**
     * Missing keys keep their defaults; an exception is printed and skips the remaining keys,
     * leaving earlier ones applied.
     */
    public static void initAdConfig() {
        try {
            if (SdkManager.hasConfigKey("adapter_load_timeout")) {
                ADAPTER_LOAD_TIMEOUT_SEC = SdkManager.getInt("adapter_load_timeout");
            }
            if (SdkManager.hasConfigKey("adapter_banner_load_timeout")) {
                BANNER_LOAD_TIMEOUT_SEC = SdkManager.getInt("adapter_banner_load_timeout");
            }

            if (SdkManager.hasConfigKey("banner_ad_valid_time")) {
                BANNER_AD_VALID_TIME_SECONDS = SdkManager.getInt("banner_ad_valid_time");
            }
            if (SdkManager.hasConfigKey("inter_ad_valid_time")) {
                INTERSTITIAL_AD_VALID_TIME_SECONDS = SdkManager.getInt("inter_ad_valid_time");
            }

            if (SdkManager.hasConfigKey("video_ad_valid_time")) {
                REWARDVIDEO_AD_VALID_TIME_SECONDS = SdkManager.getInt("video_ad_valid_time");
            }

            if (SdkManager.hasConfigKey("custom_network_bid")) {
                MaxBidFailCount = SdkManager.getInt("custom_network_bid");
            }



        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
