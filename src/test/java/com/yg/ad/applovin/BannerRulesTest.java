/*
 * Checks the banner-side rules through ApplovinAd and its controllers. Each test starts the
 * plug-in afresh with AdStart and reads the result from layout params, view visibility and
 * Reporter counts. Time-based rules such as cache life, native banner show time and the close
 * countdown are driven by idling the main looper. Private fields the started plug-in leaves empty
 * are filled by reflection.
 */
package com.yg.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.StandInAd;
import com.applovin.mediation.ads.MaxAdView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.applovin.AdWrapper;
import ads.applovin.NativeAdManager;
import ads.applovin.ViewIds;
import sdk.core.SdkManager;

/**
 * The rules the banner side rests on. The remote config's "" entry is every hidden setting at once;
 * the MAX answers the tests play (a banner view's onAdLoaded) are what the MAX stand-in would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.yg.ad.applovin", "ads"})
public class BannerRulesTest {
    @Test
    public void bannerSettingsComeByLocationElseTheDefaults() throws Exception {
        AdStart start = AdStart.app("{\"\": [{\"\": 7}]}").game(); // one banner config, location "7"
        ApplovinAd ad = start.ad;
        ad.initNativeBanner();
        ad.showBanner("{\"\": 7}"); // the settings are read, then the flag read (7 is no boolean) ends it
        // Location 7 matched the one banner config, so every one of the seven settings took that
        // config's value of 7.
        assertEquals("7 7 7 7 7 7 7", ad.bannerWidth + " " + ad.bannerInterval + " " + ad.bannerMarginLeft + " "
                + ad.bannerMarginTop + " " + ad.bannerMarginRight + " " + ad.bannerMarginBottom + " " + ad.bannerPosition);
        ad.showBanner("{\"\": false}"); // no banner config is named "false"
        // A missed location resets the settings to the defaults: width and interval -999, every
        // margin 0 and an empty position.
        assertEquals("-999 -999 0 0 0 0 ", ad.bannerWidth + " " + ad.bannerInterval + " " + ad.bannerMarginLeft + " "
                + ad.bannerMarginTop + " " + ad.bannerMarginRight + " " + ad.bannerMarginBottom + " " + ad.bannerPosition);
    }

    @Test
    public void aSlotBannerThatFailsToLoadReportsTheFailure() throws Exception {
        // Uses BannerTest's set, a single secondary-network entry whose ad unit is "", and calls
        // initNativeBanner by hand as that test does.
        AdStart.app(BannerTest.BANNER_SET + "}").game().ad.initNativeBanner();
        StandInAd.failLoads = true;
        SdkManager.showBanner(50);
        AdStart.idle(0);
        // Exactly one failure is reported for the one slot banner.
        assertEquals(1, AdStart.count("adEvent BANNER AD_ID_REQUEST_FAIL"));
    }

    @Test
    public void bannerControllerClampsItsSizeAndAddsTheMarginsInDp() throws Exception {
        // The same single config as the first test, so the controller below reads width 7 and
        // margins 7.
        AdStart start = AdStart.app("{\"\": [{\"\": 7}]}").game();
        start.ad.initNativeBanner();
        start.ad.showBanner("{\"\": 7}"); // width 7 dp, margins 7 dp, position "7" (none of the listed)
        BannerAdController banner = new BannerAdController();
        banner.init(start.ad, start.game, "b", 0, start.ad.bannerLayout);
        banner.updateLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) start.ad.bannerLayout.getChildAt(0).getLayoutParams();
        float density = start.game.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted with the display density. For example, at density 1
        // the 7 dp width is raised to 300 px, and the height is a fixed 50 dp.
        assertEquals(Math.round(300 * density), params.width); // raised to the 300 dp minimum
        assertEquals(Math.round(50 * density), params.height);
        assertEquals(Math.round(7 * density), params.leftMargin);
        assertEquals(Math.round(7 * density), params.bottomMargin);
        // Position "7" matches no known position, so the banner is not pinned to the parent's
        // bottom.
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void aLoadedBannerIsFreshForCacheSecondsThenExpires() throws Exception {
        // The "" entry of 30 gives a 30 s cache life.
        AdStart start = AdStart.app("{\"\": 30}").game();
        BannerAdController banner = new BannerAdController();
        banner.init(start.ad, start.game, "b", 0, start.ad.bannerLayout);
        // Nothing is fresh before the first load.
        assertNull(banner.getFreshAd());
        banner.onAdLoaded(new StandInAd("b", MaxAdFormat.BANNER));
        AdStart.idle(30);
        // At exactly 30 s after loading, the ad still counts as fresh.
        assertNotNull(banner.getFreshAd());
        AdStart.idle(1);
        // One second later it has expired and getFreshAd gives null.
        assertNull(banner.getFreshAd());
    }

    @Test
    public void bannerRoundShowsTheFirstPricedWrapperAndTheNativeOneAsABannerForItsTime() throws Exception {
        AdStart start = AdStart.app("{\"\": 30}").game();
        // Layer 0 is the bottom layer among the layers that share bannerLayout's parent.
        RelativeLayout bottom = (RelativeLayout) BannerTest.layer(start, 0);
        // No config builds the bidding wrappers (README); they are built here as the plug-in would.
        Field field = ApplovinAd.class.getDeclaredField("interstitialAdapters");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AdWrapper> wrappers = (List<AdWrapper>) field.get(start.ad);
        AdWrapper nativeWrapper = new AdWrapper(start.ad);
        nativeWrapper.nativeBannerAd = new ApplovinNativeAd();
        nativeWrapper.nativeBannerAd.init(start.ad, start.game, "ni", 0, bottom);
        AdWrapper bannerWrapper = new AdWrapper(start.ad);
        bannerWrapper.bannerAd = new BannerAdController();
        bannerWrapper.bannerAd.init(start.ad, start.game, "b", 1, bottom);
        // The native wrapper goes first. It is priced 0.3 against the banner's 0.9 and still wins
        // below, because the round shows the first priced wrapper, not the highest.
        wrappers.add(nativeWrapper);
        wrappers.add(bannerWrapper);
        StandInAd.revenues.put("ni", 0.3);
        StandInAd.revenues.put("b", 0.9);
        AdStart.idle(5); // a native load within 5 s of the last (the clock's start) is skipped
        nativeWrapper.load();
        AdStart.idle(0);

        bannerWrapper.bannerAd.onAdLoaded(new StandInAd("b", MaxAdFormat.BANNER)); // opens the round
        View nativeForm = bottom.getChildAt(0);
        assertTrue(nativeForm.getVisibility() == View.VISIBLE && nativeForm.findViewById(ViewIds.title) != null);
        // The native ad is laid out in the banner's 50 dp height.
        assertEquals(Math.round(50 * start.game.getResources().getDisplayMetrics().density), nativeForm.getLayoutParams().height);
        AdStart.idle(3); // ni_banner_show_time's default
        assertEquals(View.INVISIBLE, nativeForm.getVisibility());

        // The native ad has been used, so this second round falls through to the banner wrapper,
        // whose MaxAdView sits one level down in the bottom layer's first child.
        bannerWrapper.bannerAd.onAdLoaded(new StandInAd("b", MaxAdFormat.BANNER)); // the native ad is spent
        assertTrue(((ViewGroup) bottom.getChildAt(0)).getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void aNativeBannerClosedEarlyLeavesTheNextOneItsWholeTime() throws Exception {
        AdStart start = AdStart.app("{\"\": 30}").game();
        ApplovinNativeAd nativeAd = new ApplovinNativeAd();
        nativeAd.init(start.ad, start.game, "ni", 0, start.ad.bannerLayout);
        AdStart.idle(5);
        nativeAd.load();
        AdStart.idle(0);
        nativeAd.reload(); // shown as a banner for 3 s
        AdStart.idle(2);
        // Hidden 2 s into its 3 s, so the first ad's timer still has 1 s left.
        nativeAd.hideAd(); // closed early
        nativeAd.requestBid();
        AdStart.idle(0);
        nativeAd.reload(); // the next one
        // This is 3 s after the first show, when the first ad's timer would have run out, yet the
        // second ad stays visible.
        AdStart.idle(1);
        assertEquals(View.VISIBLE, start.ad.bannerLayout.getChildAt(0).getVisibility());
        AdStart.idle(2);
        // The second ad hides only after its own full 3 s.
        assertEquals(View.INVISIBLE, start.ad.bannerLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void nativeInterstitialShowsItsCloseButtonAfterTheCountdown() throws Exception {
        AdStart start = AdStart.app("{\"\": 3}").game(); // a 3 s countdown
        ApplovinNativeAd nativeAd = new ApplovinNativeAd();
        nativeAd.init(start.ad, start.game, "ni", 0, start.ad.bannerLayout);
        AdStart.idle(5);
        nativeAd.load();
        AdStart.idle(0);
        nativeAd.show();
        View close = start.ad.bannerLayout.findViewById(ViewIds.closeCard);
        TextView count = start.ad.bannerLayout.findViewById(ViewIds.countdownText);
        assertEquals(View.INVISIBLE, close.getVisibility());
        AdStart.idle(2);
        // After 2 s the countdown reads 1 and the close button is still hidden.
        assertEquals("1 " + View.INVISIBLE, count.getText() + " " + close.getVisibility());
        AdStart.idle(1);
        // It appears once the full 3 s have passed.
        assertEquals(View.VISIBLE, close.getVisibility());
        start.ad.bannerLayout.findViewById(ViewIds.closeButton).performClick();
        // Clicking close hides the native interstitial's view.
        assertEquals(View.INVISIBLE, start.ad.bannerLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void nativeAdManagerPlacesItsContainerByTheDesignSizeRatios() throws Exception {
        // Nothing in the code gives NativeAdManager a container or a view size (README); set here.
        NativeAdManager manager = new NativeAdManager();
        RelativeLayout box = new RelativeLayout(RuntimeEnvironment.getApplication());
        // Sets the container and a 1080 x 1920 view size on the manager by reflection.
        for (Object[] value : new Object[][]{{"container", box}, {"viewWidth", 1080}, {"viewHeight", 1920}}) {
            Field field = NativeAdManager.class.getDeclaredField((String) value[0]);
            field.setAccessible(true);
            field.set(manager, value[1]);
        }
        manager.parseConfig("{\"\": 540.5}"); // a 540 x 540 design (read as ints), every side 540.5
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) box.getLayoutParams();
        // The top margin is 540.5 × 1920 / 540 ≈ 1921.8, stored as 1921, so the fraction is
        // dropped rather than rounded. The left margin is 540.5 × 1080 / 540 = 1081.
        assertEquals("1921 1081 0 0", params.topMargin + " " + params.leftMargin + " " + params.bottomMargin + " " + params.rightMargin);
        manager.parseConfig("{}"); // absent sides are unset again
        params = (RelativeLayout.LayoutParams) box.getLayoutParams();
        // Both margins fall back to 0 once the config no longer names them.
        assertEquals("0 0", params.topMargin + " " + params.leftMargin);
    }
}
