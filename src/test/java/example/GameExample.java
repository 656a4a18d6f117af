package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.StandInAd;
import com.singular.sdk.Singular;
import com.yg.ad.applovin.ApplovinAd;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.AdDelegate;
import plugins.AdListener;
import plugins.PayInitCallback;
import sdk.core.SdkManager;
import sdk.core.TestSupport;
import tracking.Reporter;

/**
 * The README's start: runs the app as Android would, then plays the game's part in the main
 * activity and prints what came back. The plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getName() + " started; config channel "
                + SdkManager.getSdkConfig().channel + ", engine " + SdkManager.getSdkConfig().engineType);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        System.out.println("== launcher " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash finished: " + splash.isFinishing() + ", opened: " + (opened == null ? "nothing (main activity class read through the hidden key is '"
                + SdkManager.getString("") + "')" : opened.getComponent().getClassName()));

        Class<? extends Activity> mainClass = Class.forName("com.unity3d.player.UnityPlayerActivity").asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(mainClass).setup().get();
        System.out.println("== main activity " + game.getClass().getName() + " runs the game");
        System.out.println("== ad plug-in: " + SdkManager.adPlugins.values().iterator().next().getClass().getName());

        SdkManager.initWithCallbacks(game, new AdListener() {
            @Override
            public void doComplete(String tag) {
                System.out.println("== game listener: complete " + tag);
            }

            @Override
            public void doFail(String tag, String msg) {
                System.out.println("== game listener: fail " + tag + " " + msg);
            }
        }, new PayInitCallback() {
        });
        // The player stays in the menu a while: the statistics plug-in's consent poll ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SdkManager.onLevelEvent(1, "start");
        SdkManager.trackEvent("level_up");
        Thread.sleep(1100); // the player plays level 1
        SdkManager.onLevelEvent(1, "complete");
        SdkManager.checkInterstitial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== interstitial requested; its bidding round closed with no loader (see README, hidden keys)");
        StandInAd.revenues.put("0", 0.004); // what the stand-in MAX pays for a rewarded ad of ad unit "0"
        SdkManager.showVideoAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SdkManager.showRateIfNeeded(game);
        shadowOf(Looper.getMainLooper()).idle();

        // The banner. The plug-in's start builds its banner set unless the start ended before it
        // (README, hidden keys); the game's initNativeBanner call then builds it.
        AdDelegate adPlugin = SdkManager.adPlugins.values().iterator().next();
        adPlugin.initNativeBanner();
        StandInAd.revenues.put("", 0.001); // what the stand-in MAX pays for a banner of ad unit ""
        SdkManager.showBanner(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== after showBanner(50), layers over the game: " + layers() + "; revenue total " + revenueTotal(game));
        adPlugin.hideBanner("");
        System.out.println("== after hideBanner (it acts only when the hidden switch reads true, README): " + layers());
        TestSupport.fetchRemoteConfig("{\"\": true}"); // the backend now answers true: the switch is on
        adPlugin.hideBanner("");
        System.out.println("== after the remote config {\"\": true} and hideBanner: " + layers());
        SdkManager.showBanner(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== after showBanner(50) again: " + layers() + "; revenue total " + revenueTotal(game));

        System.out.println("== statistics plug-in " + SdkManager.getSdkConfig().statisticsConfig.get(0).path + " sent Singular:");
        for (String call : Singular.sent) {
            System.out.println("   " + call);
        }
        System.out.println("== reporter got:");
        for (String call : Reporter.calls) {
            System.out.println("   " + call);
        }
        System.out.println("== views over the game: " + ((android.view.ViewGroup) game.getWindow().getDecorView().findViewById(android.R.id.content)).getChildCount());
        Map<String, ?> prefs = new TreeMap<>(game.getSharedPreferences(pkg + ".sdk", 0).getAll());
        System.out.println("== prefs written: " + prefs);
    }

    /** The ad plug-in's running total of ad revenue not yet reported. */
    private static float revenueTotal(Activity game) {
        return game.getApplicationContext().getSharedPreferences("", 0).getFloat("", 0f);
    }

    /** The ad plug-in's layers (bottom, middle, banner, float icon) and the views each shows. */
    private static String layers() {
        ViewGroup root = (ViewGroup) ((ApplovinAd) SdkManager.adPlugins.values().iterator().next()).bannerLayout.getParent();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            ViewGroup layer = (ViewGroup) root.getChildAt(i);
            out.append(new String[]{"bottom", "middle", "banner", "float"}[i]).append(layer.getVisibility() == View.VISIBLE ? "[" : "(hidden)[");
            for (int j = 0; j < layer.getChildCount(); j++) {
                out.append(j > 0 ? " " : "").append(layer.getChildAt(j).getClass().getSimpleName());
            }
            out.append("] ");
        }
        return out.toString().trim();
    }
}
