package support;

import android.content.Context;

import app.codes.CodeTable;

import org.json.JSONObject;

import plugins.AdDelegate;
import sdk.core.SdkManager;
import strings.LocalStrings;

/**
 * Hands SdkManager's banner calls to the ad plug-in's own banner path as its banner request: the
 * banner's name, which picks its settings from the banner configs (a name none has gets the
 * defaults), and the flag that the plug-in reads as a boolean whenever its key is there, handed as
 * the plug-in's own start value (false).
 */
public class AdUtils {
    public static void showBanner(Context context, int heightDp) {
        try {
            String request = new JSONObject().put(LocalStrings.get(CodeTable.KEY_BANNER_NAME), String.valueOf(heightDp))
                    .put(LocalStrings.get(CodeTable.KEY_BANNER_FLAG), false).toString();
            for (AdDelegate adPlugin : SdkManager.adPlugins.values()) {
                adPlugin.showBanner(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
