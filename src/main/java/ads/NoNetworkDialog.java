package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.yg.jni.R;

import sdk.core.SdkManager;

/**
 * Tells the player the device is offline and offers the network settings. One per process; a
 * dialog already showing is not opened again.
 */
public class NoNetworkDialog {
    private static NoNetworkDialog instance;
    private AlertDialog dialog;

    public static synchronized NoNetworkDialog getInstance(Context context) {
        if (instance == null) {
            instance = new NoNetworkDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(R.string.no_network_settings, (d, which) -> SdkManager.openNetworkSettings())
                .setNegativeButton(R.string.close, null)
                .create();
        dialog.show();
    }
}
