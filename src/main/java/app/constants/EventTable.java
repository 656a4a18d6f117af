/*
 * Static registry of analytics event names: one mutable public field for each stage (load, loaded,
 * load failed, impression, clicked) of each ad format, plus three config stages and the reward
 * grant, alongside the entries lookup map.
 */
package app.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Event names looked up by SdkManager.trackEvent. A name found in entries is replaced by the text
 * its int array spells.
 */
public class EventTable {
    /**
     * A raw map, so its keys and values carry no type; readers must cast what they take out, and a
     * wrong type fails only at the cast.
     */
    public static Map entries = new HashMap();

    /**
     * Config progress events, kept apart from the per-format ad names below.
     */
    public static String configFetchedEvent = "";
    public static String configPendingEvent = "";
    public static String configReadyEvent = "";
    public static String bannerLoad = "";
    public static String bannerLoaded = "";
    public static String bannerLoadFailed = "";
    public static String bannerImpression = "";
    public static String bannerClicked = "";
    public static String interLoad = "";
    public static String interLoaded = "";
    public static String interLoadFailed = "";
    public static String interImpression = "";
    public static String interClicked = "";
    public static String nativeLoad = "";
    public static String nativeLoaded = "";
    public static String nativeLoadFailed = "";
    public static String nativeImpression = "";
    public static String nativeClicked = "";
    public static String nativeInterLoad = "";
    public static String nativeInterLoaded = "";
    public static String nativeInterImpression = "";
    public static String nativeInterClicked = "";
    public static String rewardLoad = "";
    public static String rewardLoaded = "";
    public static String rewardLoadFailed = "";
    public static String rewardImpression = "";
    public static String rewardClicked = "";
    public static String rewardRewarded = "";

    public static void populate() {
    }
}
