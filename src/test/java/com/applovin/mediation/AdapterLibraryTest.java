/*
 * Checks that AdapterUtils takes its expiry times and bid-fail count from the remote config only
 * when initAdConfig runs. It also checks how ReflectionUtils builds adapters by class name and
 * calls their methods and getters, as the umbrella adapter does.
 */
package com.applovin.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.applovin.ReflectionUtils;

import app.constants.AdFormat;

import com.applovin.mediation.adapter.MaxAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.TestSupport;

/**
 * AdapterUtils' expiry settings from the config, and ReflectionUtils as the umbrella uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterLibraryTest {
    /**
     * initAdConfig writes static fields, so they go back to 30 s and 0 here; other tests, such as
     * the expiry test in AdapterRulesTest, expect these defaults.
     */
    @After
    public void tearDown() {
        AdapterUtils.BANNER_AD_VALID_TIME_SECONDS = 30;
        AdapterUtils.MaxBidFailCount = 0;
    }

    @Test
    public void initAdConfigTakesTheValidTimesFromTheConfig() throws Exception {
        TestSupport.fetchRemoteConfig("{\"banner_ad_valid_time\": 5, \"custom_network_bid\": 2}");
        // A banner loaded 6 s ago: under the default 30 s it is still valid, and under the
        // configured 5 s it has expired.
        long loaded = System.currentTimeMillis() - 6_000;
        assertEquals(false, AdapterUtils.adHasExpired(AdFormat.BANNER, loaded));
        // Fetching the config alone changes nothing, as the assertion above shows; the new values
        // apply only after this call.
        AdapterUtils.initAdConfig();
        assertEquals(true, AdapterUtils.adHasExpired(AdFormat.BANNER, loaded));
        // The config's custom_network_bid value of 2 ends up in MaxBidFailCount.
        assertEquals(2, AdapterUtils.MaxBidFailCount);
    }

    @Test
    public void reflectionCreatesAndCallsAdaptersByName() throws Exception {
        Object vm = ReflectionUtils.newInstance("com.applovin.mediation.VmAdapter", new Object[]{AdapterTestSupport.sdk()});
        assertTrue(vm instanceof VmAdapter);
        // A class that cannot be created gives null instead of an exception.
        assertNull(ReflectionUtils.newInstance("com.applovin.mediation.TpAdapter", new Object[]{AdapterTestSupport.sdk()}));

        List<String> calls = new ArrayList<>();
        // The exact parameter types select the method; the activity argument is null.
        ReflectionUtils.invokeMethod(vm, "initialize", new Class[]{com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters.class, android.app.Activity.class, MaxAdapter.OnCompletionListener.class},
                AdapterTestSupport.serverParameters("app_id", "tp-app"), null, AdapterTestSupport.listener(MaxAdapter.OnCompletionListener.class, calls));
        // The completion listener was called exactly once.
        assertEquals(1, calls.size());
        // A fresh adapter with no banner reports 0.0, whether the getter's result is asked for as
        // boxed Double or primitive double.
        assertEquals(0.0, ReflectionUtils.invokeGetter(vm, "getCurrentNativeBannerAdEcpm", Double.class), 0);
        assertEquals(0.0, ReflectionUtils.invokeGetter(vm, "getCurrentNativeBannerAdEcpm", double.class), 0);
    }
}
