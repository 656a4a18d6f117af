package support;

import android.content.Context;

import app.codes.CodeTable;

import org.json.JSONObject;

import plugins.AdDelegate;
import sdk.core.SdkManager;
import strings.LocalStrings;

/**
 * Hands SdkManager's banner calls to the ad plug-in's own banner path as its banner request.
 */
public class AdUtils {
    public static void showBanner(Context context, int heightDp) {
        try {
            String request = new JSONObject().put(LocalStrings.get(CodeTable.KEY_BANNER_NAME), String.valueOf(heightDp)).toString();
            for (AdDelegate adPlugin : SdkManager.adPlugins.values()) {
                adPlugin.showBanner(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
