/*
 * Checks that AdListenerRegistry keeps each observer once, in the order added, skips null, and
 * lets go of one that is removed.
 */
package ads.listener;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

import observer.AdObserver;

import org.junit.Test;

public class AdListenerRegistryTest {
    @Test
    public void eachListenerIsKeptOnceInOrderUntilRemovedAndNullIsIgnored() throws Exception {
        AdObserver first = new AdObserver() {
        };
        AdObserver second = new AdObserver() {
        };
        AdListenerRegistry.addListener(first);
        // A null is dropped, so the set below holds only the two real observers.
        AdListenerRegistry.addListener(null);
        AdListenerRegistry.addListener(second);
        // Adding first again must neither duplicate it nor move it behind second.
        AdListenerRegistry.addListener(first);
        // The private static listeners set is read by reflection; copying it into an ArrayList
        // keeps its iteration order, so the assertion checks insertion order.
        Field field = AdListenerRegistry.class.getDeclaredField("listeners");
        field.setAccessible(true);
        assertEquals(java.util.List.of(first, second), new ArrayList<>((Set<?>) field.get(null)));
        AdListenerRegistry.removeListener(first); // a discarded observer is let go
        assertEquals(java.util.List.of(second), new ArrayList<>((Set<?>) field.get(null)));
    }
}
