/*
 * Checks that initWithCallbacks shows a loading screen, stores the config version, hides
 * navigation and passes both callbacks to the plug-ins, and that the loading screen goes away once
 * its configured seconds have passed. tearDown removes the recording plug-in installed inside the
 * test.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import plugins.AdListener;
import plugins.PayInitCallback;
import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class GameInitTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
    }

    @Test
    public void initWithCallbacksShowsTheLoadingScreenAndInitsThePlugins() throws Exception {
        // The loading screen's seconds are read through a hidden key, i.e. config's "" entry.
        TestSupport.fetchRemoteConfig("{\"\": 3}");
        // The remote config and the recorder are both set up before the init, because the init
        // reads the loading seconds and calls the plug-ins.
        List<String> calls = TestSupport.installRecorder();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdListener listener = new AdListener() {
            @Override
            public void doComplete(String tag) {
            }

            @Override
            public void doFail(String tag, String msg) {
            }
        };
        PayInitCallback payCallback = new PayInitCallback() {
        };

        SdkManager.initWithCallbacks(game, listener, payCallback);

        assertNotNull(game.findViewById(Ids.loadingImage));
        assertEquals("1.0.0", SdkManager.getSdkConfig().version);
        // 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, so the navigation bar is hidden.
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & 2) != 0);
        // Each plug-in's init received the same listener and pay callback objects, matched by
        // their toString.
        assertTrue(calls.contains("init " + listener));
        assertTrue(calls.contains("init " + payCallback));
        // Four seconds is past the 3 seconds set above, so the removal task has run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(game.findViewById(Ids.loadingImage));
    }
}
