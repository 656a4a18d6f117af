/*
 * Checks SdkManager's ad revenue reporting against a recorder plug-in, which is installed after
 * initWithCallbacks so that it logs only what the tests send. reportAdRevenue keeps a running
 * total in SharedPreferences; at half a cent it sends a total event and resets the total to 0.
 * trackAdRevenue forwards platform revenue only once a remote config value of 0 is present.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevenueTest {
    private List<String> plugin;

    @Before
    public void setUp() throws Exception {
        SdkManager.initWithCallbacks(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        plugin = TestSupport.installRecorder();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
    }

    /**
     * A result of -1 means no total is stored.
     */
    private float storedTotal() {
        // The running total's prefs file and key are the hidden revenueTotalKey, "".
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getFloat("", -1f);
    }

    @Test
    public void revenueRunningTotalIsSentAtHalfACentAndReset() {
        SdkManager.reportAdRevenue("Admob", "unit", "network", "banner", 0.003, "USD", 3);
        SdkManager.reportAdRevenue("Max", "unit", "network", "banner", 0.0015, "USD", 0);
        // 0.003 + 0.0015 = 0.0045 is below 0.005, so the sum stays stored and only the two
        // per-impression events are logged.
        assertEquals(0.0045f, storedTotal(), 1e-7);
        assertEquals(2, plugin.size());

        // 0.0045 + 0.001 = 0.0055 reaches 0.005, so the total goes out and the stored value drops
        // to 0.
        SdkManager.reportAdRevenue("Max", "unit", "network", "banner", 0.001, "USD", 0);
        assertEquals(0f, storedTotal(), 0);
        // The impression event, then the total event.
        assertEquals(4, plugin.size());
        // Precision labels go only with the source "Admob".
        assertEquals("trackEventMap {=Bundle[{precisionType=PRECISE, =USD}]}", plugin.get(0));
    }

    @Test
    public void platformRevenueIsSentOnlyWhileItsOffKeyIsZero() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("currency", "USD");
        data.put("revenue", 0.02);
        data.put("adPlatform", "Max");
        // The off key is hidden: config's "" entry is the versionName, which reads as -1.
        SdkManager.trackAdRevenue(data);
        assertEquals(new ArrayList<String>(), plugin);

        // Once remote config sets the off value to 0, the same data produces one plug-in call.
        TestSupport.fetchRemoteConfig("{\"\": 0}");
        SdkManager.trackAdRevenue(data);
        assertEquals(1, plugin.size());
    }
}
