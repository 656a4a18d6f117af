package com.yg.ad.applovin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.StandInAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import plugins.AdListener;
import plugins.PayInitCallback;
import sdk.core.SdkManager;
import sdk.core.TestSupport;
import tracking.Reporter;

/**
 * Starts the app's ad plug-in afresh, as the app does, for one test: SdkManager is static and keeps
 * its plug-in and counters across tests, so they are reset here. The remote config (its "" entry
 * is what every hidden key reads) is answered from a temp file during the start.
 */
public final class AdStart {
    public final List<String> outcomes = new ArrayList<>();
    public ApplovinAd ad;
    public Activity game;

    public static AdStart app(String remoteConfig) throws Exception {
        StandInAd.failLoads = false;
        StandInAd.closedEarly = false;
        StandInAd.revenues.clear();
        Reporter.calls.clear();
        for (String counter : new String[]{"levelCounter", "interstitialTicks", "frequencyLimit", "intervalLimit", "countLimit", "intervalAdCount", "sessionAdCount"}) {
            Field field = SdkManager.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
        TestSupport.answerRemoteConfigWith(remoteConfig);
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.adPlugins.clear();
        SdkManager.attachBaseContext(app);
        SdkManager.onApplicationCreate(app);
        System.clearProperty("tracking.remoteConfig");
        AdStart start = new AdStart();
        start.ad = (ApplovinAd) SdkManager.adPlugins.values().iterator().next();
        return start;
    }

    /** The game's main activity calls initWithCallbacks with a listener that keeps what it hears. */
    public AdStart game() throws Exception {
        game = Robolectric.buildActivity(Class.forName("com.unity3d.player.UnityPlayerActivity").asSubclass(Activity.class)).setup().get();
        SdkManager.initWithCallbacks(game, new AdListener() {
            @Override
            public void doComplete(String tag) {
                outcomes.add("complete " + tag);
            }

            @Override
            public void doFail(String tag, String msg) {
                outcomes.add("fail " + tag);
            }
        }, new PayInitCallback() {
        });
        return this;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static long count(String reporterCall) {
        return Reporter.calls.stream().filter(reporterCall::equals).count();
    }
}
