package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.AdListener2;
import plugins.PayInitCallback;
import sdk.core.SdkManager;
import tracking.Reporter;

/**
 * The README's start: runs the app as Android would, then plays the game's part in the main
 * activity and prints what came back. The plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void start() throws Exception {
        Activity app = null;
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

        SdkManager.initWithCallbacks(game, new AdListener2() {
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
        SdkManager.onLevelEvent(1, "start");
        SdkManager.trackEvent("level_up");
        Thread.sleep(1100); // the player plays level 1
        SdkManager.onLevelEvent(1, "complete");
        SdkManager.checkInterstitial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== interstitial requested; its bidding round closed with no loader (see README, hidden keys)");
        SdkManager.showVideoAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SdkManager.showRateIfNeeded(game);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== reporter got:");
        for (String call : Reporter.calls) {
            System.out.println("   " + call);
        }
        System.out.println("== views over the game: " + ((android.view.ViewGroup) game.getWindow().getDecorView().findViewById(android.R.id.content)).getChildCount());
        Map<String, ?> prefs = new TreeMap<>(game.getSharedPreferences(pkg + ".sdk", 0).getAll());
        System.out.println("== prefs written: " + prefs);
    }
}
