package observer;

/**
 * A listener that the game registers with AdListenerRegistry.
 */
public interface AdObserver {
}
