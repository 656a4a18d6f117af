package com.yg.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.applovin.InterstitialAdManager;
import sdk.core.SdkManager;
import storage.Prefs;

/**
 * The rules an interstitial rests on: SdkManager's level caps, ApplovinAd's gates and the price
 * order of its bidding round. The remote config's "" entry is every cap and gate value at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.yg.ad.applovin", "ads"})
public class InterstitialRulesTest {
    private static final String REQUESTED = "adEvent INTERSTITIAL AD_ID_REQUEST";

    @Test
    public void levelCapsLetEveryFrequencyTickThrough() throws Exception {
        AdStart.app("{\"\": 2}").game();
        SdkManager.checkInterstitial();
        assertEquals(0, AdStart.count(REQUESTED)); // level 1 is below the minimum level 2
        SdkManager.checkInterstitial();
        assertEquals(1, AdStart.count(REQUESTED));
        SdkManager.intervalAdCount = 2; // the interval cap is reached: only every 2nd tick shows
        SdkManager.checkInterstitial();
        assertEquals(1, AdStart.count(REQUESTED));
        SdkManager.checkInterstitial();
        assertEquals(2, AdStart.count(REQUESTED));
        assertEquals(0, SdkManager.intervalAdCount);
        SdkManager.sessionAdCount = 2; // the same tick rule for the session count cap
        SdkManager.checkInterstitial();
        SdkManager.checkInterstitial();
        assertEquals(3, AdStart.count(REQUESTED));
    }

    @Test
    public void startDelayThenPersistedSkipCountThenOneOpenRound() throws Exception {
        ApplovinAd ad = AdStart.app("{\"\": 2}").game().ad;
        ad.showInterstitial(); // within 2 s of the start
        assertEquals(0, Prefs.getInt("app_total_cp_req_count"));
        AdStart.idle(3);
        ad.showInterstitial();
        ad.showInterstitial();
        assertEquals(2, Prefs.getInt("app_total_cp_req_count"));
        assertTrue(ad.canLoad);
        ad.showInterstitial(); // through every gate: the round opens
        assertFalse(ad.canLoad);
        ad.showInterstitial(); // a round is open: ends at once
        assertEquals(1, ad.currentIndex); // only the call that opened the round took a new slot
    }

    @Test
    public void roundShowsTheHighestPricedLoadedAdThenTheIntervalHolds() throws Exception {
        AdStart start = AdStart.app("{\"\": 1}").game();
        ApplovinAd ad = start.ad;
        AdStart.idle(2);
        InterstitialAdManager low = new InterstitialAdManager();
        InterstitialAdManager high = new InterstitialAdManager();
        low.init(ad, start.game, "low", 0, ad.bannerLayout);
        high.init(ad, start.game, "high", 1, ad.bannerLayout);
        StandInAd.revenues.put("low", 0.001);
        StandInAd.revenues.put("high", 0.003);
        low.requestBid();
        AdStart.idle(0); // preloaded for the next round
        ad.showInterstitial(); // the first request is skipped by the skip count 1
        high.requestBid();
        AdStart.idle(0);
        assertTrue(low.isReady() && high.isReady()); // the skipped request showed nothing
        ad.showInterstitial();
        AdStart.idle(1); // the round's 1 s timeout shows the best of what loaded
        assertFalse(high.isReady());
        assertTrue(low.isReady());
        assertEquals(1, AdStart.count("adEvent INTERSTITIAL AD_ID_REQUEST_SUCCESS"));
        ad.showInterstitial(); // within the 1 s interval after that show
        assertTrue(ad.canLoad);
    }
}
