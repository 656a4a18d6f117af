/*
 * Checks which rewarded-video outcome the game gets back from SdkManager, read from the outcomes
 * list on the AdStart game object. Each test starts the app and game, makes the show calls, and
 * uses AdStart.idle to let background loads and waits run.
 */
package ads.applovin;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.StandInAd;
import com.yg.ad.applovin.AdStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoOutcomesTest {
    @Test
    public void gameHearsFailWhenNoAdIsReadyOrTheLoadFails() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        SdkManager.showVideoWithFlag(false); // before the background load, without load-on-show
        assertEquals("[fail Video]", start.outcomes.toString());
        // Only loads after this point fail; the first fail above came from showing before any ad
        // was loaded.
        StandInAd.failLoads = true;
        AdStart.idle(0);
        SdkManager.showVideoAd(); // loads on show, and the load fails
        AdStart.idle(0);
        // Exactly one new fail means the failed load on show was reported once.
        assertEquals("[fail Video, fail Video]", start.outcomes.toString());
        AdStart.idle(3); // the load-on-show wait ends after the failure was reported
        // When the load-on-show wait runs out later, it must not add a second fail for the same
        // show.
        assertEquals("[fail Video, fail Video]", start.outcomes.toString());
    }

    @Test
    public void aLaterAdClosedBeforeItsRewardFails() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        SdkManager.showVideoAd();
        AdStart.idle(1);
        // The flag is set after the first show, so only the second ad is closed before its reward.
        StandInAd.closedEarly = true;
        SdkManager.showVideoAd();
        AdStart.idle(1);
        assertEquals("[complete Video, fail Video]", start.outcomes.toString());
    }
}
