/*
 * Keeps a process-wide, insertion-ordered set of AdObserver listeners behind a synchronized
 * wrapper. Adding a null or already-registered listener is ignored, and removing an absent one
 * changes nothing.
 */
package ads.listener;

import observer.AdObserver;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdListenerRegistry {
    private static Set listeners = Collections.synchronizedSet(new LinkedHashSet<AdObserver>());
    private static int timeoutMs = 5000;

    public static void addListener(AdObserver listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(AdObserver listener) {
        listeners.remove(listener);
    }
}
