/*
 * Checks that SplashAdShowActivity first shows its loading image and then, after a delay on the
 * main looper, starts the main activity named in config and finishes. When that name matches no
 * class, it starts nothing and stays open. Time is moved on with the looper shadow's idleFor
 * rather than by real waiting.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.yg.ad.applovin.SplashAdShowActivity;

import java.time.Duration;

import org.junit.Test;
import res.Ids;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensTheConfiguredMainActivityAfterItsLoadingScreen() throws Exception {
        // The main activity's class is read through a hidden key, i.e. config's "" entry.
        TestSupport.fetchRemoteConfig("{\"\": \"com.unity3d.player.UnityPlayerActivity\"}");
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
        // Nothing is started during setup, so the switch must come from delayed work.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(Ids.loadingImage).getVisibility());

        // Four seconds of looper time are enough for the delayed start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.unity3d.player.UnityPlayerActivity", opened.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unknownMainActivityLeavesTheSplashOpen() {
        // Without a remote value the "" entry is the versionName, which names no class.
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
        // The wait is the same four seconds as in the first test, so the missing start comes from
        // the unknown class, not from too short a wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
