package plugins;

/**
 * The game's pay callback, handed to each pay plug-in by SdkManager.initWithCallbacks.
 */
public interface PayInitCallback {
}
