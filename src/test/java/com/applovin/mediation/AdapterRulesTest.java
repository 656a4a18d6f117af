/*
 * Checks the rules the Xiaomi, TradPlus and umbrella adapters apply when loading: the eCPM floor,
 * expiry times by format, reuse of a fresh Xiaomi native banner, the umbrella round's timeout,
 * Xiaomi's bid cache, and how Xiaomi reports wins and losses. The Run rule gives each test a local
 * server, which acts as the bid and report host, a prepared activity, and a shared list of
 * listener callbacks.
 */
package com.applovin.mediation;

import static com.applovin.mediation.AdapterTestSupport.customParameters;
import static com.applovin.mediation.AdapterTestSupport.listener;
import static com.applovin.mediation.AdapterTestSupport.serverParameters;
import static com.applovin.mediation.AdapterTestSupport.untilLoadResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.constants.AdFormat;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.tradplus.ads.open.TradPlusSdk;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the adapters' loads rest on: the floor, expiry by format (and the Xiaomi native
 * banner's reuse by it), the umbrella's timeout and Xiaomi's bid cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * Before each test the rule starts the local server and the activity; after the test it stops
     * the server.
     */
    @Rule
    public final AdapterTestSupport.Run run = new AdapterTestSupport.Run();
    /**
     * calls is the same list the rule and its load helper watch.
     */
    private final List<String> calls = run.calls;
    @Test
    public void floorAcceptsAnEcpmFromFloorTimesRangeUp() throws Exception {
        VmAdapter vm = new VmAdapter(AdapterTestSupport.sdk());
        // Floor 2.0 with the default range 0.95: 1.9 is enough, 1.89 is not.
        for (String ecpm : new String[]{"1.89", "1.9"}) {
            TradPlusSdk.ecpm = ecpm;
            vm.loadInterstitialAd(customParameters("id", "tpfloor01", "ecpm", 2.0), run.activity, listener(MaxInterstitialAdapterListener.class, calls));
        }
        assertEquals(Arrays.asList("onInterstitialAdLoadFailed [MaxAdapterError(204 No Fill)]", "onInterstitialAdLoaded"), calls);
    }

    @Test
    public void adsExpireAfterTheirFormatsValidTime() {
        // Each boundary case is 1 s past its limit, which leaves room for the milliseconds that
        // pass between taking now and each call.
        long now = System.currentTimeMillis();
        // Valid up to 30 s for banners, 60 s for interstitials, 90 s for rewarded ads, 0 s else.
        assertEquals(false, AdapterUtils.adHasExpired(AdFormat.BANNER, now - 30_000));
        assertEquals(true, AdapterUtils.adHasExpired(AdFormat.BANNER, now - 31_000));
        assertEquals(false, AdapterUtils.adHasExpired(AdFormat.INTERSTITIAL, now - 60_000));
        assertEquals(true, AdapterUtils.adHasExpired(AdFormat.INTERSTITIAL, now - 61_000));
        assertEquals(false, AdapterUtils.adHasExpired(AdFormat.REWARD_VIDEO, now - 90_000));
        assertEquals(true, AdapterUtils.adHasExpired(AdFormat.REWARD_VIDEO, now - 91_000));
        // Native ads have a valid time of 0 s, so even a 1-second-old one has expired.
        assertEquals(true, AdapterUtils.adHasExpired(AdFormat.NATIVE, now - 1_000));
    }

    @Test
    public void xiaomiNativeBannerIsReusedWhileFreshAndReloadedWhenStale() throws Exception {
        XmAdapter xm = new XmAdapter(AdapterTestSupport.sdk());
        // The server answers bids for this placement with 150 cents.
        run.server.price("xmbanner02", 150);
        Runnable load = () -> xm.loadNativeBannerAd(customParameters("id", "xmbanner02", "ecpm", 1.0), MaxAdFormat.BANNER, run.activity, listener(MaxAdViewAdapterListener.class, calls));
        run.load(load);
        long fresh = System.currentTimeMillis() - 1_000;
        // A load time of 1 s ago is within the 30-second banner limit, so the next load reuses the
        // ad and leaves the time stamp alone.
        XmAdapter.lastLoadedBannerAdTime = fresh;
        run.load(load);
        assertEquals(fresh, (long) XmAdapter.lastLoadedBannerAdTime);
        // 31 s old is past the limit, so the next load fetches again and stamps a newer time.
        XmAdapter.lastLoadedBannerAdTime = fresh - 30_000;
        run.load(load);
        assertTrue(XmAdapter.lastLoadedBannerAdTime > fresh);
    }

    @Test
    public void umbrellaRoundEndsAtItsTimeoutWithTheChildrenThatReported() throws Exception {
        CustomAdapterV6 umbrella = new CustomAdapterV6(AdapterTestSupport.sdk());
        umbrella.initialize(serverParameters("app_id", MediationAdaptersTest.CHILDREN), run.activity, listener(MaxAdapter.OnCompletionListener.class, new ArrayList<>()));
        // Xiaomi's bid host takes the request and never answers, so XmAdapter does not report.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("xiaomi.bidUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/bid");
            TradPlusSdk.ecpm = "3.0";
            // The "i" value names placements for both children in one string.
            umbrella.loadInterstitialAd(customParameters("i", "m_xmslow01-t_tpslow01", "v", 2.0), run.activity, listener(MaxInterstitialAdapterListener.class, calls));
            // No callback at 9 s and one at 10 s means the round ends after 9 s and no later than
            // 10 s, and only TradPlus's ad loads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals(Collections.emptyList(), calls);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Arrays.asList("onInterstitialAdLoaded"), calls);
        }
    }

    @Test
    public void xiaomiBidIsKeptForTwentySecondsThenAskedAgain() throws Exception {
        run.server.price("xmcache01", 120);
        // The second call returns the same cached object, and only one request reaches the server.
        JSONObject bid = XiaomiUtil.getBid(run.activity, "xmcache01");
        assertSame(bid, XiaomiUtil.getBid(run.activity, "xmcache01"));
        assertEquals(1, run.server.received().size());

        // Moving loadedTime back 20 s makes the cached bid stale, so the next call sends a second
        // bid request.
        bid.put("loadedTime", System.currentTimeMillis() - 20_000);
        XiaomiUtil.getBid(run.activity, "xmcache01");
        assertEquals(Arrays.asList("bid xmcache01 -> 120.0 cents", "bid xmcache01 -> 120.0 cents"), run.server.received());
    }

    @Test
    public void xiaomiWinIsReportedWhereTheLocaleWritesADecimalComma() throws Exception {
        run.server.price("xmlocale01", 200);
        XiaomiUtil.getBid(run.activity, "xmlocale01");
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the win report must still carry
        // price=2.0. The finally block restores the locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            XiaomiUtil.callBackBidResult("xmlocale01", 1, 2.0, 0.0);
        } finally {
            Locale.setDefault(locale);
        }
        // The first request is the bid and the second is the win report.
        List<String> received = run.server.await(2);
        assertEquals(2, received.size());
        assertTrue(received.get(1), received.get(1).startsWith("win tagId=xmlocale01&price=2.0&bidToWin="));
    }

    @Test
    public void loadingAgainReportsTheUnshownXiaomiBidAsLost() throws Exception {
        XmAdapter xm = new XmAdapter(AdapterTestSupport.sdk());
        run.server.price("xmloss01", 150);
        // Load results are counted from mark, so the wait looks only at this test's callbacks.
        int mark = calls.size();
        xm.loadInterstitialAd(customParameters("id", "xmloss01", "ecpm", 1.0), run.activity, listener(MaxInterstitialAdapterListener.class, calls));
        untilLoadResult(calls, mark);
        // The cached ad is expired (past XM_AD_VALID_TIME), so the same placement bids and loads again.
        XmAdapter.lastLoadedInterstitialAdTime = System.currentTimeMillis() - AdapterUtils.XM_AD_VALID_TIME;
        xm.loadInterstitialAd(customParameters("id", "xmloss01", "ecpm", 1.0), run.activity, listener(MaxInterstitialAdapterListener.class, calls));
        untilLoadResult(calls, mark + 1);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdLoaded"), calls);
        List<String> received = run.server.await(2);
        // The request right after the first bid reports that bid as lost, with price 0.0, because
        // its ad was never shown.
        assertEquals("loss tagId=xmloss01&price=0.0&reason=102", received.get(1));
    }
}
