/*
 * Checks how ApplovinAd.onAdRevenuePaid keeps a running revenue total in the "" shared preferences
 * and clears it at a threshold.
 */
package com.yg.ad.applovin;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RevenueTotalTest {
    @Test
    public void runningTotalIsKeptUntilItReachesHalfACentThenStartsAgain() throws Exception {
        AdStart start = AdStart.app("{\"\": 0}").game();
        StandInAd.revenues.put("unit", 0.002);
        SharedPreferences totals = start.game.getSharedPreferences("", 0);
        start.ad.onAdRevenuePaid(new StandInAd("unit", MaxAdFormat.REWARDED));
        start.ad.onAdRevenuePaid(new StandInAd("unit", MaxAdFormat.REWARDED));
        // Two payments of 0.002 are summed and kept, since 0.004 is still under half a cent.
        assertEquals(0.004f, totals.getFloat("", 0f), 1e-6f);
        start.ad.onAdRevenuePaid(new StandInAd("unit", MaxAdFormat.REWARDED));
        // The third payment brings the total to 0.006, past 0.005, so it is stored as 0. The -1
        // default shows the key is kept at 0, not removed.
        assertEquals(0f, totals.getFloat("", -1f), 0f);
    }
}
