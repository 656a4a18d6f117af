package com.applovin.mediation;

import static com.applovin.mediation.AdapterTestSupport.customParameters;
import static com.applovin.mediation.AdapterTestSupport.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import localserver.LocalAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.TestSupport;

/**
 * From the adapters: a shown ad's impression report reaches the report host, and its revenue
 * goes to SdkManager.reportAdRevenue and trackAdRevenue.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRevenueTest {
    private LocalAdServer server;
    private List<String> plugin;

    @Before
    public void setUp() throws Exception {
        server = LocalAdServer.start();
        plugin = TestSupport.installRecorder();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
        TestSupport.fetchRemoteConfig("{\"\": \"1.0.0\"}");
        server.stop();
    }

    @Test
    public void shownAdIsReportedWithItsRevenue() throws Exception {
        Activity activity = AdapterTestSupport.start();
        // trackAdRevenue sends while its hidden off key reads 0: the config's "" entry.
        TestSupport.fetchRemoteConfig("{\"\": 0}");
        VmAdapter vm = new VmAdapter(AdapterTestSupport.sdk());
        TradPlusSdk.ecpm = "2.5";
        MaxAdapterResponseParameters inter = customParameters("id", "tprevenue01", "ecpm", 2.0);
        vm.loadInterstitialAd(inter, activity, listener(MaxInterstitialAdapterListener.class, new ArrayList<>()));
        plugin.clear();
        vm.showInterstitialAd(inter, activity, listener(MaxInterstitialAdapterListener.class, new ArrayList<>()));

        String report = server.await(1).get(0);
        JSONObject data = new JSONObject(report.substring("impression ".length()));
        assertEquals("tprevenue01", data.getString("ad_unit_id"));
        assertEquals("interstitial", data.getString("ad_unit_name"));
        assertEquals(0.0025, data.getDouble("revenue"), 0);
        assertEquals(2, data.getInt("ad_type"));
        assertEquals(2, data.getInt("jh"));
        // The platform revenue event (trackAdRevenue), then the impression revenue event.
        List<String> revenue = plugin.stream().filter(call -> call.startsWith("trackEventMap")).collect(Collectors.toList());
        assertEquals(2, revenue.size());
        assertTrue(revenue.get(0), revenue.get(0).contains("revenue=0.0025") && revenue.get(0).contains("currency=USD"));
        // reportAdRevenue's bundle keys are all the hidden "", so its last value, the currency, is what is left.
        assertEquals("trackEventMap {=Bundle[{=USD}]}", revenue.get(1));
    }
}
