/*
 * Exercises SdkManager's helpers that act on the game activity, which setUp creates and registers
 * through initWithCallbacks before it installs the recording plug-in. The tests cover ad-show
 * start and end, orientation, toast, overlay, URLs, splash and window flags, and values returned
 * to the game. tearDown removes the recorder.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import res.Ids;
import storage.Prefs;
import support.OverlayView;

@RunWith(RobolectricTestRunner.class)
public class GameHelpersTest {
    private Activity game;
    private List<String> plugin;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Null listener and callback are accepted here. The call registers game as the activity
        // that the helpers act on.
        SdkManager.initWithCallbacks(game, null, null);
        // Installed after the init, so the recorder sees only the calls made in each test.
        plugin = TestSupport.installRecorder();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
    }

    @Test
    public void exitAndAdShowStartEndReachTheAdPlugin() {
        SdkManager.onGameExit();
        SdkManager.onAdShowStart("video");
        // onAdShowStart turns adEnabled off at once.
        assertFalse(SdkManager.adEnabled);
        SdkManager.onAdShowEnd("video");
        // The end sets adEnabled back through a task posted to the main looper, so the looper has
        // to run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkManager.adEnabled);
        // The plug-in got the three calls in order, each with its tag.
        assertEquals(List.of("gameExit", "startShow video", "endShow video"), plugin);

        // A stored block flag (its key is hidden) makes the start a no-op.
        Prefs.putBoolean("", true);
        SdkManager.onAdShowStart("video");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkManager.adEnabled);
        // With the flag stored, the start neither turns ads off nor reaches the plug-in, so the
        // count stays at 3.
        assertEquals(3, plugin.size());
    }

    @Test
    public void screenHelpersActOnTheGameActivity() throws Exception {
        // Tags are compared with the hidden portraitTag, "".
        SdkManager.setOrientation("");
        // The portrait tag maps to sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        // The landscape tag maps to fixed landscape.
        SdkManager.setOrientationByTag("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        SdkManager.showToast("hello");
        SdkManager.showOverlay();
        // The toast and the overlay are posted to the main thread, so both are checked only after
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ViewGroup content = game.findViewById(android.R.id.content);
        // The overlay is added as the last child of the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof OverlayView);

        SdkManager.openUrl("https://example.org/x");
        // openUrl starts an activity whose data is the given URL.
        assertEquals("https://example.org/x", shadowOf(game).getNextStartedActivity().getDataString());
        SdkManager.launchMain(game);
        // launchMain does not finish the activity it is given.
        assertFalse(game.isFinishing());

        // The splash overlay is switched on through a hidden key.
        TestSupport.fetchRemoteConfig("{\"\": true}");
        SdkManager.showSplash();
        // Looked up by the splash image id, the view exists once the remote config has turned the
        // switch on.
        assertNotNull(game.findViewById(Ids.splashImage));
        // The image loader put the splash drawable into it.
        assertNotNull(((ImageView) game.findViewById(Ids.splashImage)).getDrawable());
        SdkManager.hideSplash();
        // hideSplash makes the image's parent invisible and leaves the view in place.
        assertEquals(View.INVISIBLE, ((View) game.findViewById(Ids.splashImage).getParent()).getVisibility());

        // initWithCallbacks hid the system bars; the cutout call lets the game draw into the cutout.
        WindowManager.LayoutParams attributes = game.getWindow().getAttributes();
        // Translucent navigation is already set by initWithCallbacks, before any cutout call.
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
        SdkManager.setFullscreenCutout(game);
        attributes = game.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // After the cutout call the status bar is translucent and the layout uses the short-edges
        // cutout mode.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
    }

    @Test
    public void valuesForTheGame() throws Exception {
        // getRamInfo returns JSON with a positive "ram" value.
        assertTrue(new JSONObject(SdkManager.getRamInfo()).getInt("ram") > 0);
        // getYwInfo returns URL-encoded JSON, so it is decoded before parsing.
        JSONObject info = new JSONObject(URLDecoder.decode(SdkManager.getYwInfo(game), "utf-8"));
        assertEquals("1.0.0", info.getString("app_ver"));
        assertEquals(2, info.getInt("data_ver"));

        // As these cases show, empty stays empty, a value with a slash comes back unchanged, and
        // bare digits get a leading slash.
        assertEquals("", SdkManager.toAdUnitPath(""));
        assertEquals("ca-app-pub-1/2", SdkManager.toAdUnitPath("ca-app-pub-1/2"));
        assertEquals("/789", SdkManager.toAdUnitPath("789"));

        // The default locale applies to the whole JVM, so it is saved and restored in finally to
        // keep it from leaking into other tests.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // The EU check follows the default locale's country: France counts, the US does not.
            assertTrue(SdkManager.isEuCountry());
            Locale.setDefault(Locale.US);
            assertFalse(SdkManager.isEuCountry());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
