/*
 * Checks that the Singular statistics plug-in starts Singular only after its consent poll ends or
 * consent is granted, and that it stores attribution, forwards resolved links and splits ad
 * revenue by amount. setUp clears the recorded Singular and Reporter calls and resets the consent
 * flag before it initializes statistics again, so each test sees only its own calls. Time passes
 * only when idle advances the main looper, so every poll tick runs inside an idle call.
 */
package com.yg.singular.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.singular.sdk.Singular;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.SdkManager;
import sdk.core.TestSupport;
import storage.Prefs;
import tracking.Reporter;

@RunWith(RobolectricTestRunner.class)
public class MySingularTest {
    /**
     * The whole init line the test's Singular records; the tests look for this exact string in
     * Singular.sent.
     */
    private static final String INIT = "init GULAR_API_KEY_PLACEHOL oaid=false";

    @Before
    public void setUp() {
        Singular.sent.clear();
        Reporter.calls.clear();
        // Resetting consent before initStatistics makes the poll start without consent, which the
        // first test relies on.
        SdkManager.consentFlag = false;
        SdkManager.initStatistics(RuntimeEnvironment.getApplication());
    }

    /**
     * Moves Robolectric's paused main looper forward by the given seconds and runs every posted or
     * delayed task that falls due in that span.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void configuredPluginStartsSingularAfterTheConsentPollEnds() throws Exception {
        // The plug-in map must hold a MySingular under "Singular", which shows that initStatistics
        // loaded this plug-in.
        assertTrue(TestSupport.pluginMap("statPlugins").get("Singular") instanceof MySingular);
        // At 13 seconds the poll has not run out yet, so no init may have been sent.
        idle(13);
        assertFalse(Singular.sent.contains(INIT));
        // Without consent the poll gives up after 15 one-second tries and starts Singular anyway.
        idle(3);
        // After 16 seconds in total the poll is over and the init is recorded.
        assertTrue(Singular.sent.contains(INIT));
    }

    @Test
    public void grantedConsentStartsSingularAtTheNextPoll() {
        // Granting consent before the first tick means the tick one second later sees it and
        // starts Singular at once.
        SdkManager.updateConsent();
        idle(1);
        assertTrue(Singular.sent.contains(INIT));
    }

    @Test
    public void attributionIsStoredWithItsStateAndReadBackByTheGame() throws Exception {
        SdkManager.updateConsent();
        idle(1);
        // The network key is hidden: "".
        Singular.attributionReceived(Collections.singletonMap("", "Facebook"));
        // The network is saved under SingularAttNetwork, and getYwInfo returns URL-encoded JSON
        // that carries it as "network".
        assertEquals("Facebook", Prefs.getString("SingularAttNetwork"));
        // For Facebook the stored state is -1.
        assertEquals(-1, Prefs.getInt(""));
        JSONObject info = new JSONObject(URLDecoder.decode(SdkManager.getYwInfo(RuntimeEnvironment.getApplication()), "utf-8"));
        assertEquals("Facebook", info.getString("network"));

        Singular.attributionReceived(Collections.singletonMap("", "Organic"));
        assertEquals(1, Prefs.getInt(""));
        Singular.attributionReceived(Collections.singletonMap("", "SomeNetwork"));
        Singular.attributionReceived(Collections.emptyMap());
        // After Organic has stored 1, neither the unknown network nor the empty map changes the
        // stored state.
        assertEquals(1, Prefs.getInt(""));

        // A resolved link reaches the Reporter as a trackEvent named by the link itself.
        Singular.linkResolved("game://level/3");
        assertTrue(Reporter.calls.contains("trackEvent game://level/3"));
    }

    @Test
    public void adRevenueBelowFiftyGoesToSingularAndLargerAmountsToAStatusEvent() {
        SdkManager.updateConsent();
        idle(1);
        // Both calls use the revenue event name: 49.5 goes to Singular as adRevenue, while 50 does
        // not.
        SdkManager.trackEventMap("", revenue(49.5));
        SdkManager.trackEventMap("", revenue(50));
        assertTrue(Singular.sent.contains("adRevenue   49.5"));
        assertFalse(Singular.sent.contains("adRevenue   50.0"));
        // At 50 the amount is sent to the Reporter as a status event whose name ends in "-50.0".
        assertTrue(Reporter.calls.contains("trackEvent Singular\u4e0a\u62a5\u6536\u76ca\u8d85\u8fc750\u7f8e\u91d1-50.0"));
    }

    /**
     * Builds the map that the revenue path reads: a Bundle that holds the amount as a double,
     * wrapped in a one-entry map.
     */
    private static Map<String, Object> revenue(double value) {
        Bundle bundle = new Bundle();
        bundle.putDouble("", value);
        return Collections.singletonMap("", bundle);
    }
}
