/*
 * Runs a bid request for ad placements against a remote auction endpoint and reports each bid's
 * outcome back through the bid's notice URLs. initBidStaticParameters fills the static app, device
 * and user objects once. getBid sends them with a per-placement bid token, keeps the first
 * returned bid, and caches it by placement id for ValidTime seconds. callBackBidResult later reads
 * that cached bid and fires its win or loss URL once per payload. getBid must run before
 * callBackBidResult, which does nothing for a placement with no cached bid.
 */
package com.applovin.mediation;

import util.DeviceUtil;
import util.HttpUtil;
import support.ResourceStrings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.constants.EmptyStringConstants;

import com.anythink.core.api.ATDeviceUtils;
import com.zeus.gmc.sdk.mobileads.columbus.bid.BidderTokenProvider;
import com.zeus.gmc.sdk.mobileads.columbus.util.AndroidUtils;

import sdk.core.SdkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaomiUtil {

    private static final String bidUrl = "https://api.ad.intl.xiaomi.com/colbidding/auction";
    /**
     * Keyed by placement id. Each entry is the first returned bid plus "bidToken" and
     * "loadedTime", which getBid adds before storing it.
     */
    private static Map<String, JSONObject> BidCache = new ConcurrentHashMap<>();
    /**
     * Payloads already reported, oldest at the head; it is trimmed once it grows past 100 entries.
     */
    private static ConcurrentLinkedQueue<String> CallBackCache = new ConcurrentLinkedQueue<>();
    /**
     * Lifetime of a cached bid in seconds, compared against whole elapsed seconds in getBid.
     */
    private static int ValidTime = 20;
    /**
     * Mediation name sent when the config has no "x_tk" key.
     */
    private static String token = "YOUR_MEDIATION_TOKEN";

    private static final String TAG = "XmAdapter";

    private static JSONObject clientInfo = new JSONObject();
    private static JSONObject appInfo = new JSONObject();
    private static JSONObject appsVersionInfo = new JSONObject();
    private static JSONObject deviceInfo = new JSONObject();
    private static JSONObject userInfo = new JSONObject();

    private static final String TAGID = "tagid";
    private static final String USERID = "userid";
    private static final String MODEL = "model";
    private static final String COUNTRY = "country";
    /**
     * Set only by initBidStaticParameters, and only when the device check passes.
     */
    public static boolean DEVICE_IS_XIAOMI = false;

    public static void callBackBidResult(String id,
                                         int bidResult,
                                         double bidPrice,
                                         double winBidPrice) {
        try {
            if (BidCache.containsKey(id)) {
                JSONObject info = BidCache.get(id);
                String key = "payLoad";
                // Accepts either spelling of the payload key; if neither is present, getString
                // throws, the catch below handles it, and no notice is sent.
                String payLoad = info.getString(!info.has(key) ? "payload" : key);
                // De-duplicates by payload, so repeated reports for the same cached bid send only
                // one notice.
                if (CallBackCache.contains(payLoad)) {
                    return;
                }
                // Polling removes the oldest entries. For example, at 101 entries it drops 30 to
                // leave 71, then the add makes 72.
                if (CallBackCache.size() > 100) {
                    for (int j = 0; j < 30; j++) {
                        CallBackCache.poll();
                    }
                }
                CallBackCache.add(payLoad);
                SdkManager.trackEvent("回传小米竞价结果-" + (bidResult == 0 ? "失败" : "胜利"));
                String url;
                // A bidResult of 0 is a loss; any other value is treated as a win.
                if (bidResult == 0) {
                    url = info.getString("lurl")
                            .replace("${AUCTION_LOSS}", "102")
                            .replace("${AUCTION_PRICE}", String.valueOf(winBidPrice));
                } else {
                    // The win price is shaded by a factor between rand and 0.999. With the default
                    // 0.991 and Math.random() at 0.5, the factor is 0.995, so a bidPrice of 2.0
                    // gives 1.99.
                    double rand = SdkManager.hasConfigKey("x_bid_ratio") ?
                            SdkManager.getDouble("x_bid_ratio") :
                            0.991;
                    // Locale.US keeps the decimal point a dot, so parseDouble can read the
                    // three-decimal string back.
                    double win = bidPrice * (Double.parseDouble(String.format(Locale.US, "%.3f", rand + (0.999 - rand) * Math.random())));
                    url = info.getString("nurl")
                            .replace("${AUCTION_PRICE}", String.valueOf(bidPrice))
                            .replace("${AUCTION_BID_TO_WIN}", String.valueOf(win));
                }
                // The GET runs on its own thread so the caller is not blocked, and its response is
                // ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtil.get(url, null);
                    }
                }).start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh cached bid, a newly fetched bid, or null when there is no bid, the response
     * fails to parse, or any step throws; callers must treat null as no bid.
     */
    public static JSONObject getBid(Context context,
                                      String placementId) {
        try {
            SdkManager.trackEvent("小米询价接口调用");
            SdkManager.trackEvent("小米询价接口调用-id-" + placementId);
            if (BidCache.containsKey(placementId)) {
                JSONObject info = BidCache.get(placementId);
                long time = info.getLong("loadedTime");
                // Integer division truncates the elapsed time. With ValidTime 20, 19999 ms gives
                // 19 and the cache is used, while 20000 ms gives 20 and the entry expires.
                if ((System.currentTimeMillis() - time) / 1000 < ValidTime) {
                    SdkManager.trackEvent("小米询价存在缓存Key");
                    SdkManager.trackEvent("小米询价接口询价成功-id-" + placementId);
                    return info;
                } else {
                    SdkManager.trackEvent("小米询价缓存Key已过期");
                    removeBidCache(placementId);
                }
            }
            String bidToken = getBidToken(context, placementId);
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("bidToken", bidToken);
            postParam.put("appKey", SdkManager.getString(ResourceStrings.get(EmptyStringConstants.appKeyId)));
            // This local wrapper holds the four static objects; if initBidStaticParameters has not
            // filled them, they are sent empty.
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("appInfo", appInfo);
            clientInfo.put("appsVersionInfo", appsVersionInfo);
            clientInfo.put("deviceInfo", deviceInfo);
            clientInfo.put("userInfo", userInfo);
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // A single impression request for this placement, asking for one ad.
            object.put("tagId", placementId);
            object.put("adsCount", 1);
            array.put(object);
            clientInfo.put("impRequests", array);
            postParam.put("clientInfo", clientInfo);
            postParam.put("v", "3.1");
            postParam.put("mediationName", SdkManager.hasConfigKey("x_tk") ? SdkManager.getString("x_tk") : token);

            // A system property, when set, overrides the endpoint constant.
            String response = HttpUtil.post(System.getProperty("xiaomi.bidUrl", bidUrl), postParam);
            JSONObject result = getBidInfo(response);
            if (result != null) {
                SdkManager.trackEvent("小米询价接口询价成功");
                SdkManager.trackEvent("小米询价接口询价成功-id-" + placementId);
                // The token and fetch time are stored on the bid itself, so the expiry check above
                // and callBackBidResult can read them later.
                result.put("bidToken", bidToken);
                result.put("loadedTime", System.currentTimeMillis());
                BidCache.put(placementId, result);
            } else {
                SdkManager.trackEvent("小米询价接口询价失败");
                SdkManager.trackEvent("小米询价接口询价失败-id-" + placementId);
            }
            return result;

        } catch (Exception e) {
            SdkManager.trackEvent("小米询价接口调用异常-" + e.getMessage());
            SdkManager.trackEvent("小米询价接口询价失败");
            SdkManager.trackEvent("小米询价接口询价失败-id-" + placementId);
        }
        return null;
    }

    /**
     * Returns the first element of "bids" only when "code" is 0 and the array is non-empty. For
     * example, {"code":0,"bids":[a,b]} gives a, while {"code":3} gives null and logs the code.
     */
    private static JSONObject getBidInfo(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = new JSONObject(response);
                if (obj.getInt("code") == 0) {
                    if (obj.has("bids") && obj.getJSONArray("bids").length() > 0) {
                        // If that element is not an object, the cast throws and the catch returns
                        // null.
                        return (JSONObject) obj.getJSONArray("bids").get(0);
                    }
                    SdkManager.trackEvent("小米竞价接口解析参数异常-bids长度为空");
                } else {
                    SdkManager.trackEvent("小米竞价接口解析参数异常-code-" + obj.getInt("code"));
                }
            }
        } catch (Exception e) {
            SdkManager.trackEvent("小米竞价接口解析参数异常-exception-" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 小米询价Token参数
     */
    public static String getBidToken(Context context, String placementId) {
        // The token input is a JSON string of placement id, advertising id, device model and
        // region; any exception here yields an empty string.
        try {
            JSONObject object = new JSONObject();
            object.put(TAGID, placementId);
            object.put(USERID, ATDeviceUtils.getGaid());
            object.put(MODEL, Build.MODEL);
            object.put(COUNTRY, AndroidUtils.getRegion(context));
            // On failure this returns an empty string, and getBid still posts it.
            return BidderTokenProvider.getBidToken(context, object.toString());
        } catch (Exception e) {
            SdkManager.trackEvent("小米生成BidToken异常-" + e.getMessage());
        }
        return "";
    }

    /**
     * 初始化小米询价所需静态数据
     */
    public static void initBidStaticParameters(Context context) {
        try {
            // The match ignores case and checks either manufacturer or brand; on other devices
            // every info object stays empty and the flag stays false.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("xiaomi")) {
                DEVICE_IS_XIAOMI = true;
                // put replaces existing keys, so a repeat call refreshes values instead of adding
                // duplicates.
                appInfo.put("packageName", context.getPackageName());
                appInfo.put("version", DeviceUtil.getAppVersion(context, context.getPackageName()));
                appsVersionInfo.put("mimarketVersion", DeviceUtil.getAppVersion(context, "com.xiaomi.mipicks"));
                appsVersionInfo.put("googleplayVersion", DeviceUtil.getAppVersion(context, "com.android.vending"));
                deviceInfo.put("model", Build.MODEL);
                deviceInfo.put("miuiVersionName", DeviceUtil.getMiuiVersionName());
                deviceInfo.put("miuiVersion", Build.VERSION.INCREMENTAL);
                deviceInfo.put("isInter", "true");
                deviceInfo.put("device", Build.DEVICE);
                deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
                deviceInfo.put("make", "xiaomi");
                deviceInfo.put("os", "android");
                // The "gaid" value comes from SdkManager.getDeviceId, not from
                // ATDeviceUtils.getGaid, which getBidToken and validGaid use.
                userInfo.put("gaid", SdkManager.getDeviceId(context));
                userInfo.put("networkType", DeviceUtil.getNetworkType(context));
                userInfo.put("locale", DeviceUtil.getLocale());
                userInfo.put("language", DeviceUtil.getLanguage());
                userInfo.put("country", AndroidUtils.getRegion(context));
                userInfo.put("ua", DeviceUtil.getUserAgent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.trackEvent("小米初始化请求参数异常-" + e.getMessage());
        }
    }

    /**
     * After removal, the next getBid for this id fetches again, and callBackBidResult for it does
     * nothing until then.
     */
    public static void removeBidCache(String placementId) {
        try {
            BidCache.remove(placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives true only when the advertising id is non-empty; an exception while reading it gives
     * false.
     */
    public static boolean validGaid() {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(ATDeviceUtils.getGaid())) {
                return true;
            }
        } catch (Exception e) {
        }
        return result;
    }

}
