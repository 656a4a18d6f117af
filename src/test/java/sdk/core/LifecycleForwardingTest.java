/*
 * Checks that SdkManager passes application and game lifecycle events on to its plug-ins, and that
 * a newly created activity becomes SdkManager.mainActivity. TestSupport's recorder sits in every
 * plug-in map and logs each hook name, plus its last argument after a space, into one shared list,
 * which the assertions compare in call order.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleForwardingTest {
    @After
    public void tearDown() throws Exception {
        // The plug-in maps are static, so without this the recorder would stay in them and add
        // entries to later tests.
        TestSupport.removeRecorder();
    }

    @Test
    public void applicationAndGameLifecycleReachEveryPlugin() throws Exception {
        List<String> calls = TestSupport.installRecorder();
        Application app = RuntimeEnvironment.getApplication();
        // Only the first twelve entries, and only the hook name before the first space, are
        // compared for this part.
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTrimMemory(0);
        app.onTerminate();
        // Each of the three calls above reaches the pay, statistics and ad maps, where the one
        // recorder stands in each.
        assertEquals(Arrays.asList("doOnConfigurationChanged", "doOnConfigurationChanged", "doOnConfigurationChanged",
                "doOnLowMemory", "doOnLowMemory", "doOnLowMemory", "doOnTrimMemory", "doOnTrimMemory", "doOnTrimMemory",
                "doOnTerminate", "doOnTerminate", "doOnTerminate"), calls.subList(0, 12).stream().map(c -> c.split(" ")[0]).collect(java.util.stream.Collectors.toList()));

        // Clearing here lets the second assertion compare the whole list rather than a prefix.
        calls.clear();
        Intent intent = new Intent("x");
        SdkManager.onPause();
        SdkManager.onResume();
        SdkManager.onStart();
        SdkManager.onStop();
        SdkManager.onRestart();
        SdkManager.onNewIntent(intent);
        SdkManager.destroy();
        // Each game call is recorded twice, one entry per map that receives it; onNewIntent
        // entries also carry the intent, which the recorder logs as the last argument.
        assertEquals(Arrays.asList("doPause", "doPause", "doResume", "doResume", "doStart", "doStart", "doStop", "doStop",
                "doRestart", "doRestart", "onNewIntent " + intent, "onNewIntent " + intent, "doDestroy", "doDestroy"), calls);
    }

    @Test
    public void activityCallbacksKeepTheCurrentActivity() {
        // Only create() runs, so the activity must already be the current one once onCreate has
        // returned.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(activity, SdkManager.mainActivity);
    }
}
