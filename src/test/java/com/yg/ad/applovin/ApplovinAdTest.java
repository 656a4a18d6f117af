package com.yg.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.applovin.mediation.StandInAd;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.core.SdkManager;
import storage.Prefs;

/**
 * One test per task the ad plug-in does for the game, from SdkManager's API through the
 * ApplovinAd the app creates. Every hidden key reads the remote config's "" entry: 0 lets the
 * plug-in's start run through (a 0 s preload delay, the rewarded ad unit "0"), 1 is the game-exit
 * mode that opens the exit dialog. The ad code is instrumented so that its clock is the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.yg.ad.applovin", "ads"})
public class ApplovinAdTest {
    @Test
    public void gameInitAddsLayersRecordsLaunchAndPreloads() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}");
        assertTrue(start.ad.isSdkReady());
        start.game();
        AdStart.idle(1);
        ViewGroup content = start.game.findViewById(android.R.id.content);
        assertTrue(start.ad.bannerLayout.getParent().getParent() == content && start.ad.overlayLayout.getParent() == content);
        // The launch records all go through hidden keys, so the last one, the active time, is what
        // the "" pref holds.
        assertTrue(Prefs.getLong("") > 0);
        // The rewarded ad preloaded in the background: a show without loading finds it ready.
        SdkManager.showVideoWithFlag(false);
        AdStart.idle(1);
        assertEquals("[complete Video]", start.outcomes.toString());
    }

    @Test
    public void consentAnswerStartsTheSdksUnderGdpr() throws Exception {
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        SdkManager.personalizedAdsAllowed = true;
        AdStart start = AdStart.app("{\"\": 0}");
        Locale.setDefault(device);
        start.game();
        assertFalse(start.ad.isSdkReady());
        assertFalse(SdkManager.consentFlag);
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdStart.idle(0);
        assertTrue(start.ad.isSdkReady());
        assertTrue(SdkManager.consentFlag);
        SdkManager.personalizedAdsAllowed = false;
    }

    @Test
    public void checkInterstitialOpensABiddingRoundThatEndsWithoutFill() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        AdStart.idle(2);
        SdkManager.checkInterstitial();
        // No interstitial loader can be built from a hidden-key config (README), so the round
        // closes with nothing loaded and the interval is cleared for the next call.
        assertEquals(1, AdStart.count("adEvent INTERSTITIAL AD_ID_REQUEST"));
        assertEquals(1, start.ad.currentIndex);
        assertFalse(start.ad.canLoad);
        AdStart.idle(1);
        assertTrue(start.ad.canLoad);
        assertEquals(0L, start.ad.lastInterstitialTime);
    }

    @Test
    public void showVideoAdCompletesAfterTheReward() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        SdkManager.showVideoAd();
        AdStart.idle(1);
        assertEquals("[complete Video]", start.outcomes.toString());
    }

    @Test
    public void rewardedRevenueReachesOnAdRevenuePaidAndTheRunningTotal() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        StandInAd.revenues.put("0", 0.002);
        SdkManager.showVideoAd();
        AdStart.idle(1);
        assertEquals(0.002f, start.game.getSharedPreferences("", 0).getFloat("", 0f), 1e-6f);
        assertTrue(AdStart.count("adEvent REWARD_VIDEO AD_ID_REQUEST_SUCCESS") == 1);
    }

    @Test
    public void gameExitDialogConfirmFinishesAndShowStartEndPauseBidding() throws Exception {
        AdStart start = AdStart.app("{\"\": 1}").game();
        SdkManager.onGameExit();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdStart.idle(0);
        assertTrue(start.game.isFinishing());

        SdkManager.onAdShowStart("video");
        assertTrue(start.ad.stopLoading);
        SdkManager.onAdShowEnd("video");
        assertFalse(start.ad.stopLoading);
    }
}
