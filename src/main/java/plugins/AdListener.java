package plugins;

/**
 * The game's ad listener, handed to the ad plug-in by SdkManager.initWithCallbacks.
 */
public interface AdListener {
    void doComplete(String tag);

    void doFail(String tag, String msg);
}
