package tracking;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the maker's backend SDK's registration: the first init registers this install
 * under a new user id and today's date, which AdCore.getDeviceInfo then hands out.
 */
public class YwInit {
    static String appId;
    static String channel;
    static long uid = -1;
    static int registerDate = -1;

    public static void init(Context context, String ywAppId, String appChannel) {
        appId = ywAppId;
        channel = appChannel;
        if (uid < 0) {
            uid = 1 + new Random().nextInt(Integer.MAX_VALUE);
            registerDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        }
        System.out.println("[YwInit] init " + ywAppId + " " + appChannel + " uid " + uid);
    }
}
