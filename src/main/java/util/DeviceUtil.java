package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Device facts for the Xiaomi bid request (XiaomiUtil.initBidStaticParameters).
 */
public class DeviceUtil {
    /**
     * versionName of the installed package, or "" when it is not installed.
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MIUI's version name (system property ro.miui.ui.version.name, e.g. "V14"), or "" off MIUI.
     */
    public static String getMiuiVersionName() {
        try {
            Object name = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.ui.version.name", "");
            return name == null ? "" : (String) name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "NONE" when offline.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        } catch (Exception e) {
            return "NONE";
        }
    }

    /** The default locale, e.g. "en_US". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The default locale's language, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The system's HTTP user agent, or "" when it has none. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
