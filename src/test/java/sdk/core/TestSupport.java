package sdk.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import plugins.AdInitCallback;

/**
 * Test input through the app's own doors: the remote config file the backend answers from, and
 * plug-ins in SdkManager's plug-in maps.
 */
public final class TestSupport {
    public static final String RECORDER = "recorder";

    /** Answers the next SdkManager.initConfig with this JSON and returns the merged config. */
    public static JSONObject fetchRemoteConfig(String json) throws Exception {
        answerRemoteConfigWith(json);
        JSONObject[] answer = new JSONObject[1];
        SdkManager.initConfig(org.robolectric.RuntimeEnvironment.getApplication(), new AdInitCallback() {
            @Override
            public void onSuccess(JSONObject config) {
                answer[0] = config;
            }

            @Override
            public void onFail(JSONObject config) {
            }
        });
        System.clearProperty("tracking.remoteConfig");
        return answer[0];
    }

    /**
     * Points the backend's remote config at a temp file holding this JSON, until the property
     * "tracking.remoteConfig" is cleared.
     */
    public static void answerRemoteConfigWith(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("tracking.remoteConfig", file.getPath());
    }

    /**
     * A plug-in of every kind (ad, statistics, pay) that records the names of the hooks called
     * on it, put into SdkManager's maps under RECORDER.
     */
    public static List<String> installRecorder() throws Exception {
        List<String> calls = new ArrayList<>();
        Object plugin = Proxy.newProxyInstance(TestSupport.class.getClassLoader(),
                new Class[]{plugins.AdDelegate.class, plugins.StatisticsPlugin.class, com.yg.sdk.IPay.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
                    }
                    calls.add(method.getName() + (args == null ? "" : " " + args[args.length - 1]));
                    return null;
                });
        for (String name : new String[]{"adPlugins", "statPlugins", "payPlugins"}) {
            pluginMap(name).put(RECORDER, plugin);
        }
        return calls;
    }

    public static void removeRecorder() throws Exception {
        for (String name : new String[]{"adPlugins", "statPlugins", "payPlugins"}) {
            pluginMap(name).remove(RECORDER);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> pluginMap(String name) throws Exception {
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, Object>) field.get(null);
    }
}
