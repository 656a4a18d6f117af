/*
 * Checks how onLevelEvent and onLevelEventWithMessage report to the Reporter, and how level starts
 * open the store review. setUp clears the Reporter, resets gameStartCount to 0 and registers a
 * fresh game activity, so counts and started activities belong to each test alone.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.Prefs;
import tracking.Reporter;

@RunWith(RobolectricTestRunner.class)
public class LevelEventsTest {
    private Activity game;

    @Before
    public void setUp() {
        Reporter.calls.clear();
        // Each level start raises this count, and the review check compares it with the interval.
        SdkManager.gameStartCount = 0;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.initWithCallbacks(game, null, null);
    }

    @Test
    public void levelStatusesReachTheReporter() {
        SdkManager.onLevelEvent(3, "start");
        SdkManager.onLevelEvent(3, "complete");
        SdkManager.onLevelEvent(4, "fail");
        SdkManager.onLevelEvent(4, "paused");
        SdkManager.onLevelEvent(4, null);
        SdkManager.onLevelEventWithMessage(5, "fail", "boss");
        // complete is reported as SUCCESS, while "paused" and null produce no call at all.
        assertEquals(Arrays.asList("levelEvent 3 START", "levelEvent 3 SUCCESS", "levelEvent 4 FAIL",
                "levelEventWithMessage 5 FAIL boss"), Reporter.calls);
        // Only the single "start" call raised the count to 1.
        assertEquals(1, SdkManager.gameStartCount);
    }

    @Test
    public void onlyTheLevelStartThatMatchesTheIntervalOpensTheReviewOnce() throws Exception {
        // Interval 2: the first start brings the count to 1 and opens nothing; the second start
        // brings it to 2.
        TestSupport.fetchRemoteConfig("{\"show_gp_alert_interval\": 2}");
        SdkManager.onLevelEvent(1, "start");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(Prefs.getBoolean("is_show_gp_alert"));

        // A start sent with a message also counts, and it reaches 2, so the review opens.
        SdkManager.onLevelEventWithMessage(2, "start", "m");
        Intent review = shadowOf(game).getNextStartedActivity();
        // The review opens as a market URL with the package id. The shown flag and a positive
        // timestamp are stored with it.
        assertEquals("market://details?id=com.yg.jni", review.getDataString());
        assertTrue(Prefs.getBoolean("is_show_gp_alert"));
        assertTrue(Prefs.getLong("lastShowGoodReview") > 0);

        // The count is set back so that the next start reaches 2 again. Even so, no second review
        // opens.
        SdkManager.gameStartCount = 1;
        SdkManager.onLevelEvent(2, "start");
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
