package startup;

import android.app.Activity;

import sdk.core.SdkManager;

/**
 * The startup step that SdkManager.initWithCallbacks runs when the config turns it on.
 */
public class StartupAction {
    public static void run(Activity activity) {
        SdkManager.onStartup();
    }
}
