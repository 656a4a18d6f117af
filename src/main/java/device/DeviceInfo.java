package device;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    /**
     * The device's ANDROID_ID; "" on a device that has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
