/*
 * Tests SdkManager.showRateIfNeeded, which adds a RateView to the activity's content view, against
 * the interval, daily-limit and five-star rules whose state lives in Prefs. setUp builds a started
 * activity and passes it to SdkManager.initWithCallbacks before each test. rateViews idles the
 * main looper before counting, so views added or removed through queued work are seen. The tests
 * move time by rewriting the Prefs keys rate_last_show_time and rate_last_show_date instead of
 * waiting.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.Prefs;
import support.RateView;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.initWithCallbacks(game, null, null);
    }

    private int rateViews() {
        // Runs whatever is queued on the main looper first, so the count matches what
        // showRateIfNeeded or a rating has done.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of android.R.id.content are counted; a RateView nested deeper
            // would not be.
            count += content.getChildAt(i) instanceof RateView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rateViewShowsWithinTheIntervalAndDailyCaps() throws Exception {
        // Interval 30 and daily limit 2 apply to every call in this test.
        TestSupport.fetchRemoteConfig("{\"rate_interval_time\": 30, \"rate_daily_limit\": 2}");
        SdkManager.showRateIfNeeded(game);
        assertEquals(1, rateViews());
        assertEquals(1, Prefs.getInt("rate_today_show_count"));

        // 30 means seconds: a second call within them shows nothing.
        SdkManager.showRateIfNeeded(game);
        assertEquals(1, rateViews());

        // Backdating the last show by 31 seconds puts it just past the 30-second interval, so this
        // call adds a second view.
        Prefs.putLong("rate_last_show_time", System.currentTimeMillis() - 31000);
        SdkManager.showRateIfNeeded(game);
        assertEquals(2, rateViews());

        // The daily limit of 2 is reached.
        Prefs.putLong("rate_last_show_time", System.currentTimeMillis() - 31000);
        SdkManager.showRateIfNeeded(game);
        assertEquals(2, rateViews());

        // A new day resets the count.
        Prefs.putString("rate_last_show_date", "2000-01-01");
        SdkManager.showRateIfNeeded(game);
        assertEquals(3, rateViews());
    }

    @Test
    public void fiveStarsStopEveryLaterPrompt() throws Exception {
        SdkManager.showRateIfNeeded(game);
        assertEquals(1, rateViews());
        RateView view = null;
        ViewGroup content = game.findViewById(android.R.id.content);
        // If several RateViews were present, the last one found is kept.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RateView) {
                view = (RateView) content.getChildAt(i);
            }
        }
        // A 5-star rating should both remove the view and store "true" under rate_five_star.
        findRatingBar(view).setRating(5f);
        assertEquals(0, rateViews());
        assertEquals("true", Prefs.getString("rate_five_star"));

        // With the last show time at 0 the interval no longer blocks, so only the five-star flag
        // can keep this prompt away.
        Prefs.putLong("rate_last_show_time", 0);
        SdkManager.showRateIfNeeded(game);
        assertEquals(0, rateViews());
    }

    /**
     * Depth-first search of the view tree that returns the first RatingBar found, or null when
     * there is none.
     */
    private static RatingBar findRatingBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RatingBar) {
                return (RatingBar) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                RatingBar found = findRatingBar((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
