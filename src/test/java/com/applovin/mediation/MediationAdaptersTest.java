/*
 * Drives the adapters the way MAX does and checks the callbacks they make and what reaches the
 * local server. Each child is tested alone, XmAdapter with Xiaomi bids and VmAdapter with
 * TradPlus, and then CustomAdapterV6, the umbrella, runs a round over both children built from
 * CHILDREN. The Run rule supplies the server, the activity and the calls list, and its load method
 * waits for each load result before a test goes on.
 */
package com.applovin.mediation;

import static com.applovin.mediation.AdapterTestSupport.customParameters;
import static com.applovin.mediation.AdapterTestSupport.listener;
import static com.applovin.mediation.AdapterTestSupport.serverParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.tradplus.ads.open.TradPlusSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.SdkManager;
import tracking.Reporter;

/**
 * MAX drives the adapters: each child alone, and the umbrella's round over both.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    /**
     * The umbrella's app_id server parameter lists its children by name with their credentials;
     * AdapterRulesTest uses it too.
     */
    static final String CHILDREN = "{\"ad_adapters\": [{\"name\": \"XmAdapter\", \"app_id\": \"xm-app\", \"app_secret\": \"xm-secret\"},"
            + " {\"name\": \"VmAdapter\", \"app_id\": \"tp-app\"}]}";

    @Rule
    public final AdapterTestSupport.Run run = new AdapterTestSupport.Run();
    /**
     * The same list the rule's load helper watches, so assertions see every listener callback in
     * order.
     */
    private final List<String> calls = run.calls;
    @Test
    public void xmAdapterBidsLoadsAndShowsAndReportsEachAuctionsWin() throws Exception {
        XmAdapter xm = new XmAdapter(AdapterTestSupport.sdk());
        // Initialization reports INITIALIZED_SUCCESS, which is the first entry expected below.
        xm.initialize(serverParameters("app_id", "xm-app", "app_secret", "xm-secret"), run.activity, listener(MaxAdapter.OnCompletionListener.class, calls));
        run.server.price("xmtest01", 250);
        MaxAdapterResponseParameters inter = customParameters("id", "xmtest01", "ecpm", 2.0);
        // Two load-and-show cycles; each must produce its own win report.
        for (int auction = 0; auction < 2; auction++) {
            run.load(() -> xm.loadInterstitialAd(inter, run.activity, listener(MaxInterstitialAdapterListener.class, calls)));
            // The bid of 250 cents becomes an eCPM of 2.5.
            assertEquals(2.5, xm.getCurrentInterAdEcpm(), 0);
            xm.showInterstitialAd(inter, run.activity, listener(MaxInterstitialAdapterListener.class, calls));
        }
        assertEquals(Arrays.asList("onCompletion [INITIALIZED_SUCCESS, null]", "onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden",
                "onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden"), calls);
        // Six requests are awaited: the bids, the two win reports and the impressions.
        List<String> received = run.server.await(6);
        assertEquals("bid xmtest01 -> 250.0 cents", received.get(0));
        assertEquals(received.toString(), 2, received.stream().filter(r -> r.startsWith("win tagId=xmtest01&price=2.5&")).count());
        // Revenue is eCPM per thousand impressions: 2.5 / 1000 = 0.0025.
        assertTrue(received.toString(), received.stream().anyMatch(r -> r.startsWith("impression ") && r.contains("\"revenue\":0.0025")));
    }

    @Test
    public void vmAdapterLoadsAndShowsTheRewardedAdAndTheBanner() throws Exception {
        VmAdapter vm = new VmAdapter(AdapterTestSupport.sdk());
        vm.initialize(serverParameters("app_id", "tp-app"), run.activity, listener(MaxAdapter.OnCompletionListener.class, calls));
        // 2.0 is at least the floor of 2.0 × 0.95 = 1.9, so the rewarded load succeeds.
        TradPlusSdk.ecpm = "2.0";
        MaxAdapterResponseParameters reward = customParameters("id", "tptest01", "ecpm", 2.0);
        run.load(() -> vm.loadRewardedAd(reward, run.activity, listener(MaxRewardedAdapterListener.class, calls)));
        // The rewarded ad's loaded flag: the one XmAdapter sets for the same event.
        assertTrue(SdkManager.startedFlag.get());
        vm.showRewardedAd(reward, run.activity, listener(MaxRewardedAdapterListener.class, calls));
        assertEquals(false, SdkManager.startedFlag.get());

        List<Object> views = new ArrayList<>();
        // The views list collects the banner view the listener receives, so it can be compared
        // with the adapter's own banner view.
        run.load(() -> vm.loadAdViewAd(customParameters("id", "tptest02", "ecpm", 2.0), MaxAdFormat.BANNER, run.activity, listener(MaxAdViewAdapterListener.class, calls, views)));
        assertEquals(views.get(0), vm.getBannerAdView());
        assertEquals(Arrays.asList("onCompletion [INITIALIZED_SUCCESS, null]", "onRewardedAdLoaded", "onRewardedAdDisplayed",
                "onUserRewarded [MaxReward(default)]", "onRewardedAdHidden", "onAdViewAdLoaded [" + views.get(0) + "]", "onAdViewAdDisplayed"), calls);
        // Two requests reach the local server during this test.
        assertEquals(2, run.server.await(2).size());
    }

    @Test
    public void umbrellaRoundShowsTheHighestPricedChild() throws Exception {
        CustomAdapterV6 umbrella = new CustomAdapterV6(AdapterTestSupport.sdk());
        umbrella.initialize(serverParameters("app_id", CHILDREN), run.activity, listener(MaxAdapter.OnCompletionListener.class, new ArrayList<>()));
        // Xiaomi bids 250 cents, which is 2.5, while TradPlus offers 3.0, so TradPlus wins and its
        // placement tptest03 is the one reported.
        run.server.price("xmtest03", 250);
        TradPlusSdk.ecpm = "3.0";
        MaxAdapterResponseParameters inter = customParameters("i", "m_xmtest03-t_tptest03", "v", 2.0);
        run.load(() -> umbrella.loadInterstitialAd(inter, run.activity, listener(MaxInterstitialAdapterListener.class, calls)));
        // Events recorded during the load are cleared, so only those from the show are checked.
        Reporter.calls.clear();

        umbrella.showInterstitialAd(inter, run.activity, listener(MaxInterstitialAdapterListener.class, calls));
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden"), calls);
        // The exact tracked event for this round's comparison must appear.
        assertTrue(Reporter.calls.toString(), Reporter.calls.contains("trackEvent xm默认interstitial比价失败-另一个平台-tp-默认interstitial"));
        List<String> received = run.server.await(2);
        assertEquals("bid xmtest03 -> 250.0 cents", received.get(0));
        // The first request is Xiaomi's bid; the second is the impression of the TradPlus winner.
        assertTrue(received.get(1), received.get(1).contains("\"ad_unit_id\":\"tptest03\""));
    }

    @Test
    public void umbrellaNativeRoundShowsTheTradPlusWinner() throws Exception {
        CustomAdapterV6 umbrella = new CustomAdapterV6(AdapterTestSupport.sdk());
        umbrella.initialize(serverParameters("app_id", CHILDREN), run.activity, listener(MaxAdapter.OnCompletionListener.class, new ArrayList<>()));
        // Xiaomi's 150 cents, which is 1.5, loses to TradPlus's 3.0, so the TradPlus native ad is
        // the one the listener passes into ads.
        run.server.price("xmnative01", 150);
        TradPlusSdk.ecpm = "3.0";
        List<Object> ads = new ArrayList<>();
        run.load(() -> umbrella.loadNativeAd(customParameters("i", "m_xmnative01-t_tpnative01", "v", 1.0), run.activity, listener(MaxNativeAdAdapterListener.class, calls, ads)));
        // Showing the native ad through MAX's view binder triggers the displayed callback and the
        // impression report for tpnative01.
        AdapterTestSupport.showNative(ads.get(0), run.activity);
        assertEquals(Arrays.asList("onNativeAdLoaded [" + ads.get(0) + ", null]", "onNativeAdDisplayed [null]"), calls);
        List<String> received = run.server.await(2);
        assertTrue(received.get(1), received.get(1).contains("\"ad_unit_id\":\"tpnative01\""));
    }

    @Test
    public void umbrellaLoadWithoutItsCustomParametersFailsAndTheNextLoadRuns() throws Exception {
        CustomAdapterV6 umbrella = new CustomAdapterV6(AdapterTestSupport.sdk());
        umbrella.initialize(serverParameters("app_id", CHILDREN), run.activity, listener(MaxAdapter.OnCompletionListener.class, new ArrayList<>()));
        TradPlusSdk.ecpm = "2.0";
        // The first pass has no custom parameters and fails in all four formats with -5203 Bad
        // Request; the second names only a TradPlus placement and loads all four, so a failed load
        // does not block the next one.
        for (MaxAdapterResponseParameters custom : Arrays.asList(customParameters(), customParameters("i", "t_tpagain01", "v", 1.0))) {
            run.load(() -> umbrella.loadAdViewAd(custom, MaxAdFormat.BANNER, run.activity, listener(MaxAdViewAdapterListener.class, calls)));
            run.load(() -> umbrella.loadInterstitialAd(custom, run.activity, listener(MaxInterstitialAdapterListener.class, calls)));
            run.load(() -> umbrella.loadNativeAd(custom, run.activity, listener(MaxNativeAdAdapterListener.class, calls)));
            run.load(() -> umbrella.loadRewardedAd(custom, run.activity, listener(MaxRewardedAdapterListener.class, calls)));
        }
        String bad = " [MaxAdapterError(-5203 Bad Request)]";
        assertEquals(Arrays.asList("onAdViewAdLoadFailed" + bad, "onInterstitialAdLoadFailed" + bad, "onNativeAdLoadFailed" + bad, "onRewardedAdLoadFailed" + bad,
                "onAdViewAdLoaded", "onInterstitialAdLoaded", "onNativeAdLoaded", "onRewardedAdLoaded"),
                calls.stream().filter(call -> call.contains("Load")).map(call -> call.contains("Loaded") ? call.split(" ")[0] : call).collect(Collectors.toList()));
    }

    @Test
    public void umbrellaInitializeAnswersWhenTheConfigGivesNoChild() throws Exception {
        // The private static initialized flag is set back to false before each config, so each
        // config gets a real first call; the finally block clears it again for later tests.
        Field field = CustomAdapterV6.class.getDeclaredField("initialized");
        field.setAccessible(true);
        AtomicBoolean initialized = (AtomicBoolean) field.get(null);
        try {
            // No child, no adapter array, a child without a name; each time a first call, then a later one.
            for (String config : new String[]{"{\"ad_adapters\": []}", "{\"adapters\": 1}", "{\"ad_adapters\": [{\"app_id\": \"tp-app\"}]}"}) {
                initialized.set(false);
                for (int call = 0; call < 2; call++) {
                    new CustomAdapterV6(AdapterTestSupport.sdk()).initialize(serverParameters("app_id", config), run.activity, listener(MaxAdapter.OnCompletionListener.class, calls));
                }
            }
        } finally {
            initialized.set(false);
        }
        // Three configs with two calls each give six answers, and every one reports
        // INITIALIZED_FAILURE, so no call goes unanswered.
        assertEquals(Collections.nCopies(6, "onCompletion [INITIALIZED_FAILURE, null]"), calls);
    }

    @Test
    public void xiaomiNativeInterstitialShowsInTheActivityItIsShownIn() throws Exception {
        XmAdapter xm = new XmAdapter(AdapterTestSupport.sdk());
        xm.initialize(serverParameters("app_id", "xm-app", "app_secret", "xm-secret"), run.activity, listener(MaxAdapter.OnCompletionListener.class, new ArrayList<>()));
        run.server.price("xmnativeinter01", 200);
        MaxAdapterResponseParameters inter = customParameters("id", "xmnativeinter01", "ecpm", 1.0);
        run.load(() -> xm.loadNativeInterstitialAd(inter, run.activity, listener(MaxInterstitialAdapterListener.class, calls)));
        // A second, newly built activity shows that the ad goes to whichever activity it is shown
        // in, not to the one it was loaded in.
        for (Activity activity : Arrays.asList(run.activity, Robolectric.buildActivity(Activity.class).setup().get())) {
            xm.showNativeInterstitialAd(inter, activity, listener(MaxInterstitialAdapterListener.class, calls));
            // A condition that is already true runs the main looper's pending work once, which
            // carries out the posted view changes.
            AdapterTestSupport.until(() -> true);
            assertSame(activity.getWindow().getDecorView(), XmAdapter.getNativeInsertAdContainer().getRootView());
        }
    }
}
