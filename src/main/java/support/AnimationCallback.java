package support;

import org.json.JSONObject;

/**
 * Called when the loading screen of SdkManager.showSplashAd has run its time.
 */
public interface AnimationCallback {
    void onFinish(JSONObject config);
}
