package support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of this app so that the player can review it.
 */
public class ReviewHelper {
    public static void show(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
