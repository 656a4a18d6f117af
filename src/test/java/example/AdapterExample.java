/*
 * Everything in start runs in one order: run.before builds the activity and the local server, the
 * umbrella is initialized, and only then are the loads made. For each round the test first sets
 * the prices the children will see: server.price for the Xiaomi placement, measured in cents, and
 * the TradPlusSdk static fields for the TradPlus side. It then loads through run.load, prints the
 * prices both children hold and shows the ad. Nothing is asserted. The output is the callbacks and
 * the server log, and run.after closes the run.
 */
package example;

import static com.applovin.mediation.AdapterTestSupport.customParameters;
import static com.applovin.mediation.AdapterTestSupport.listener;
import static com.applovin.mediation.AdapterTestSupport.serverParameters;
import static com.applovin.mediation.AdapterTestSupport.until;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.AdapterTestSupport;
import com.applovin.mediation.CustomAdapterV6;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.VmAdapter;
import com.applovin.mediation.XmAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's adapter start: plays MAX's part. It creates the custom network adapter
 * CustomAdapterV6 with the SDK, initializes it with server parameters naming its children
 * (XmAdapter for Xiaomi, VmAdapter for TradPlus), loads and shows an interstitial, a rewarded ad, a
 * banner and a native ad through it, then drives XmAdapter and VmAdapter alone. Each listener
 * callback is printed with the prices the children hold, and the local server prints the bids,
 * win/loss reports and impression reports it gets. The plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {
    /**
     * Shared fixture: it holds the activity, the local server and the call list that every
     * listener made by listener(...) writes to.
     */
    private final AdapterTestSupport.Run run = new AdapterTestSupport.Run();
    /**
     * This is the same list as run.calls, so callbacks from every format land in one record in the
     * order they happen.
     */
    private final List<String> calls = run.calls;
    /**
     * These two are kept apart from the umbrella so that the rounds at the end can drive them on
     * their own, and so that prices can be read through them after each umbrella load.
     */
    private XmAdapter xm;
    private VmAdapter vm;

    @Test
    public void start() throws Exception {
        // Must come first, because server and activity are read from run right after it.
        run.before();
        LocalAdServer server = run.server;
        Activity activity = run.activity;
        xm = new XmAdapter(AdapterTestSupport.sdk());
        vm = new VmAdapter(AdapterTestSupport.sdk());

        System.out.println("== CustomAdapterV6.initialize, children XmAdapter and VmAdapter");
        CustomAdapterV6 umbrella = new CustomAdapterV6(AdapterTestSupport.sdk());
        // The app_id parameter holds JSON whose ad_adapters entries name each child together with
        // its credentials. The umbrella needs this before any load, because the load parameters
        // refer to those children.
        umbrella.initialize(serverParameters("app_id", "{\"ad_adapters\": ["
                + "{\"name\": \"XmAdapter\", \"app_id\": \"2882303761520000000\", \"app_secret\": \"xm-secret\"},"
                + "{\"name\": \"VmAdapter\", \"app_id\": \"TP-APP-0001\"}]}"),
                activity, listener(MaxAdapter.OnCompletionListener.class, calls));

        System.out.println("== interstitial: Xiaomi bids 250 cents (2.5), TradPlus 2.0 (filled by example-network), floor 2.0");
        // The TradPlus side reads these static fields when it loads, so they are set before the
        // load that should see them. adSource names the network reported as filling the ad.
        TradPlusSdk.adSource = "example-network";
        // 250 cents is 2.5, which beats TradPlus's 2.0 and clears the floor of 2.0, so Xiaomi
        // should win this round.
        server.price("xminter01", 250);
        TradPlusSdk.ecpm = "2.0";
        // In the placement string, m_ pairs the Xiaomi placement just priced with the t_ TradPlus
        // placement. The last argument is the floor.
        MaxAdapterResponseParameters inter = customParameters("i", "m_xminter01-t_tpinter01", "v", 2.0);
        // run.load carries out the load and waits for it, so the prices printed next come from a
        // finished round.
        run.load(() -> umbrella.loadInterstitialAd(inter, activity, listener(MaxInterstitialAdapterListener.class, calls)));
        prices("interstitial", xm.getCurrentInterAdEcpm(), vm.getCurrentInterAdEcpm());
        umbrella.showInterstitialAd(inter, activity, listener(MaxInterstitialAdapterListener.class, calls));

        System.out.println("== rewarded: Xiaomi bids 220 cents (2.2), TradPlus 3.0, floor 2.0");
        // 2.2 loses to TradPlus's 3.0 here. That losing Xiaomi ad is the one the standalone
        // rewarded round reuses later.
        server.price("xmreward01", 220);
        TradPlusSdk.ecpm = "3.0";
        MaxAdapterResponseParameters reward = customParameters("i", "m_xmreward01-t_tpreward01", "v", 2.0);
        run.load(() -> umbrella.loadRewardedAd(reward, activity, listener(MaxRewardedAdapterListener.class, calls)));
        prices("rewarded", xm.getCurrentRewardAdEcpm(), vm.getCurrentRewardAdEcpm());
        umbrella.showRewardedAd(reward, activity, listener(MaxRewardedAdapterListener.class, calls));

        System.out.println("== banner: Xiaomi native banner bids 300 cents (3.0), TradPlus banner 1.5, floor 1.0");
        server.price("xmbanner01", 300);
        TradPlusSdk.ecpm = "1.5";
        List<Object> shown = new ArrayList<>();
        // The banner string lists TradPlus first and marks the Xiaomi native banner with mn_. At
        // 3.0 against 1.5, Xiaomi should win. The listener puts the delivered view into shown.
        run.load(() -> umbrella.loadAdViewAd(customParameters("i", "t_tpbanner01-mn_xmbanner01", "v", 1.0), MaxAdFormat.BANNER, activity,
                listener(MaxAdViewAdapterListener.class, calls, shown)));
        System.out.println("   MAX puts the banner view on screen: " + shown);
        // This does what MAX would do and adds the delivered view to the activity's content.
        // shown.get(0) throws if the load delivered no view.
        activity.addContentView((View) shown.get(0), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        until(() -> true);

        System.out.println("== native: Xiaomi bids 150 cents (1.5), TradPlus 3.0, floor 1.0; MAX shows the TradPlus ad");
        server.price("xmnative01", 150);
        TradPlusSdk.ecpm = "3.0";
        List<Object> nativeAds = new ArrayList<>();
        run.load(() -> umbrella.loadNativeAd(customParameters("i", "m_xmnative01-t_tpnative01", "v", 1.0), activity,
                listener(MaxNativeAdAdapterListener.class, calls, nativeAds)));
        // Renders the first native ad the listener delivered into the activity, as MAX would.
        AdapterTestSupport.showNative(nativeAds.get(0), activity);

        System.out.println("== XmAdapter alone: interstitial, bid 180 cents (1.8), floor 1.5");
        server.price("xminter02", 180);
        // When a child is driven directly it takes its placement under "id" and the floor under
        // "ecpm", not the combined "i" string and "v".
        MaxAdapterResponseParameters xmInter = customParameters("id", "xminter02", "ecpm", 1.5);
        run.load(() -> xm.loadInterstitialAd(xmInter, activity, listener(MaxInterstitialAdapterListener.class, calls)));
        prices("interstitial", xm.getCurrentInterAdEcpm(), vm.getCurrentInterAdEcpm());
        xm.showInterstitialAd(xmInter, activity, listener(MaxInterstitialAdapterListener.class, calls));
        System.out.println("== XmAdapter alone: a second auction of xminter02, shown (its own win is reported)");
        // Loading the same placement again starts a new auction, and showing it reports that
        // auction's own win.
        run.load(() -> xm.loadInterstitialAd(xmInter, activity, listener(MaxInterstitialAdapterListener.class, calls)));
        xm.showInterstitialAd(xmInter, activity, listener(MaxInterstitialAdapterListener.class, calls));

        System.out.println("== XmAdapter alone: rewarded, floor 1.5: the Xiaomi ad that lost the round (2.2) is still valid and is reused");
        // No price is set for xmreward02. The 2.2 Xiaomi ad that lost to TradPlus's 3.0 is still
        // valid and clears the 1.5 floor, so it is the one held.
        MaxAdapterResponseParameters xmReward = customParameters("id", "xmreward02", "ecpm", 1.5);
        run.load(() -> xm.loadRewardedAd(xmReward, activity, listener(MaxRewardedAdapterListener.class, calls)));
        prices("rewarded", xm.getCurrentRewardAdEcpm(), vm.getCurrentRewardAdEcpm());
        xm.showRewardedAd(xmReward, activity, listener(MaxRewardedAdapterListener.class, calls));

        System.out.println("== VmAdapter alone: interstitial, floor 1.0: the TradPlus ad that lost the round (2.0) is still valid and is reused");
        // The 2.0 TradPlus interstitial that lost to Xiaomi's 2.5 clears the floor of 1.0 and is
        // reused.
        MaxAdapterResponseParameters vmInter = customParameters("id", "tpinter02", "ecpm", 1.0);
        run.load(() -> vm.loadInterstitialAd(vmInter, activity, listener(MaxInterstitialAdapterListener.class, calls)));
        prices("interstitial", xm.getCurrentInterAdEcpm(), vm.getCurrentInterAdEcpm());
        vm.showInterstitialAd(vmInter, activity, listener(MaxInterstitialAdapterListener.class, calls));

        System.out.println("== VmAdapter alone: rewarded at 1.2, floor 1.0");
        // A new TradPlus price of 1.2 is set, so this round loads a fresh ad that clears the floor
        // of 1.0.
        TradPlusSdk.ecpm = "1.2";
        MaxAdapterResponseParameters vmReward = customParameters("id", "tpreward02", "ecpm", 1.0);
        run.load(() -> vm.loadRewardedAd(vmReward, activity, listener(MaxRewardedAdapterListener.class, calls)));
        prices("rewarded", xm.getCurrentRewardAdEcpm(), vm.getCurrentRewardAdEcpm());
        vm.showRewardedAd(vmReward, activity, listener(MaxRewardedAdapterListener.class, calls));

        // 6 bids, 5 wins and 9 impressions.
        List<String> received = server.await(20);
        until(() -> true);
        System.out.println("== the local server got:");
        for (String request : received) {
            System.out.println("   " + request);
        }
        // Closes the fixture. It comes last, after everything the server received has been
        // printed.
        run.after();
    }

    /**
     * Prints only and asserts nothing. The values come from whatever the children hold at the
     * moment of the call.
     */
    private void prices(String format, double xmPrice, double vmPrice) {
        System.out.println("   " + format + " prices held: XmAdapter " + xmPrice + ", VmAdapter " + vmPrice);
    }
}
