package ads;

/**
 * Flags that SdkManager.initConfig copies here before the backend starts.
 */
public class AdOptions {
    public static boolean adTrackingEnabled = true;

    public static boolean privacyEnabled = true;
}
