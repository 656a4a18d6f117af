package com.yg.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.StandInAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.core.SdkManager;
import sdk.core.TestSupport;

/**
 * One test per task of the banner side, from SdkManager's API through the ApplovinAd the app
 * creates. The banner set is read as an array under the hidden key (one entry {"": ""}: a
 * secondary network with ad unit ""), which ends the plug-in's start at its preload-delay read
 * (README), so the test calls the plug-in's initNativeBanner entry that the start would have
 * called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.yg.ad.applovin", "ads"})
public class BannerTest {
    static final String BANNER_SET = "{\"\": [{\"\": \"\"}]";

    static ViewGroup layer(AdStart start, int index) {
        return (ViewGroup) ((ViewGroup) start.ad.bannerLayout.getParent()).getChildAt(index);
    }

    @Test
    public void showBannerPutsAMaxBannerInTheBottomLayerHidingRemovesItAndShowingAgainLoadsANewOne() throws Exception {
        AdStart start = AdStart.app(BANNER_SET + "}").game();
        StandInAd.revenues.put("", 0.001);
        start.ad.initNativeBanner();
        SdkManager.showBanner(50);
        AdStart.idle(0);
        ViewGroup bottom = layer(start, 0);
        assertTrue(bottom.getChildAt(0) instanceof MaxAdView && bottom.getVisibility() == View.VISIBLE);
        assertEquals(1, AdStart.count("trackEvent AdFirstDisplayedTime-BannerAd-0s")); // its revenue came in
        assertEquals(1, AdStart.count("adEvent BANNER AD_ID_REQUEST_SUCCESS"));
        TestSupport.fetchRemoteConfig("{\"\": true}"); // hiding is enabled through the same key
        start.ad.hideBanner("");
        assertEquals(0, bottom.getChildCount());

        SdkManager.showBanner(50);
        AdStart.idle(0);
        assertTrue(bottom.getChildAt(0) instanceof MaxAdView);
        assertEquals(2, AdStart.count("adEvent BANNER AD_ID_REQUEST_SUCCESS"));
        assertEquals(0.002f, start.game.getSharedPreferences("", 0).getFloat("", 0f), 1e-6f); // paid again
    }

    @Test
    public void nativeBannerPreloadsIntoTheMiddleLayerAndGoesWithTheBanner() throws Exception {
        // The banner reload setting reads the array as false, so the first banner does not preload
        // the native banner (README); native_banner_info's own preload (is_preload absent) does.
        AdStart start = AdStart.app(BANNER_SET + ", \"native_banner_info\": {\"\": \"nb\"}}").game();
        start.ad.initNativeBanner();
        AdStart.idle(0);
        ViewGroup middle = layer(start, 1);
        assertTrue(middle.getChildAt(0) instanceof MaxNativeAdView && middle.getVisibility() == View.VISIBLE);
        SdkManager.showBannerSmall();
        TestSupport.fetchRemoteConfig("{\"\": true}");
        start.ad.hideBanner("");
        assertEquals(View.INVISIBLE, middle.getVisibility());
        assertEquals(0, layer(start, 0).getChildCount());

        ViewGroup floatLayer = layer(start, 3);
        start.ad.showIconAd("{}"); // no float icon ad is ever listed, so only the layer shows
        assertEquals(View.VISIBLE, floatLayer.getVisibility());
        start.ad.hideFloatIcon();
        assertEquals(View.INVISIBLE, floatLayer.getVisibility());
    }
}
