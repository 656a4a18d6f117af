package plugins;

import org.json.JSONObject;

/**
 * Receives the merged config once SdkManager.initConfig has its remote answer.
 */
public interface AdInitCallback {
    void onSuccess(JSONObject config);

    void onFail(JSONObject config);
}
