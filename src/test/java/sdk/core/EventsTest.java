/*
 * Checks how SdkManager's event methods fan out to the Reporter and to the recording plug-in
 * installed in setUp. Both lists are compared in call order. tearDown removes the recorder so that
 * other tests run without it.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.codes.AdEventCode;
import app.constants.AdFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracking.Reporter;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private List<String> plugin;

    @Before
    public void setUp() throws Exception {
        Reporter.calls.clear();
        // The returned list is the one the recording plug-in appends each call to.
        plugin = TestSupport.installRecorder();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
    }

    @Test
    public void gameEventsReachThePluginsAndTheReporter() {
        Map<String, Object> params = Collections.singletonMap("k", "v");
        SdkManager.trackEvent("open_shop");
        SdkManager.trackEventMap("buy", params);
        SdkManager.trackEventWithValue("coins", 5);
        SdkManager.trackEventWithParam("skin", "red");
        SdkManager.logEvent("note");
        SdkManager.onEvent("gp_alert", params);
        SdkManager.onAdEvent(AdFormat.INTERSTITIAL, AdEventCode.AD_ID_REQUEST_FAIL);

        // The Reporter gets six of the seven calls. onEvent reaches only the plug-in, and the ad
        // event arrives as adEvent with its format and code.
        assertEquals(Arrays.asList("trackEvent open_shop", "trackEventMap buy {k=v}", "trackEventWithValue coins 5",
                "trackEventWithParam skin red", "logEvent note", "adEvent INTERSTITIAL AD_ID_REQUEST_FAIL"), Reporter.calls);
        // The plug-in gets four: trackEventMap without its name, onAdEvent with only the code, and
        // no value, param or log calls.
        assertEquals(Arrays.asList("trackEvent open_shop", "trackEventMap {k=v}", "onEvent {k=v}", "onAdEvent AD_ID_REQUEST_FAIL"), plugin);
    }

    @Test
    public void revenueNamesAndBlankNamesStopBeforeTheReporter() {
        // The three revenue event names are hidden: each is "".
        SdkManager.trackEventMap("", Collections.emptyMap());
        // Like the map call above, the value and param calls use revenue names.
        SdkManager.trackEventWithValue("", 1);
        SdkManager.trackEventWithParam("", "x");
        SdkManager.trackEvent("");
        SdkManager.logEvent(null);
        // None of the five calls reaches the Reporter, including the blank trackEvent and logEvent
        // with null.
        assertTrue(Reporter.calls.isEmpty());
        // Plug-ins still get the revenue event.
        assertEquals(Collections.singletonList("trackEventMap {}"), plugin);
    }
}
