package tracking;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the maker's backend SDK's core. The remote config is answered from the JSON file
 * that the system property "tracking.remoteConfig" (or the environment variable
 * TRACKING_REMOTE_CONFIG) names on this machine; without one, or with an unreadable one, the fetch
 * fails. No network.
 */
public class AdCore {
    public static boolean euRegion;
    public static boolean enabled;
    static boolean started;
    static boolean configAnswered;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void start() {
        started = true;
    }

    public static boolean isReady() {
        return configAnswered;
    }

    public static boolean isAdLoaded() {
        return started;
    }

    public static void fetchConfig(ConfigCallback callback) {
        String path = System.getProperty("tracking.remoteConfig", System.getenv("TRACKING_REMOTE_CONFIG"));
        if (path == null || path.isEmpty()) {
            callback.onFail("no remote config file is set");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            callback.onFail("remote config " + path + ": " + e);
            return;
        }
        configAnswered = true;
        callback.onSuccess(json);
    }

    /**
     * The registration that YwInit made: "uid" and "register_date", each "-1" before it.
     */
    public static Map getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("uid", String.valueOf(YwInit.uid));
        info.put("register_date", String.valueOf(YwInit.registerDate));
        return info;
    }
}
