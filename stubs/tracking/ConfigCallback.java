package tracking;

import org.json.JSONObject;

/**
 * Stand-in for the maker's backend SDK: answer to AdCore.fetchConfig.
 */
public interface ConfigCallback {
    void onSuccess(JSONObject json);

    void onFail(String message);
}
