/*
 * Checks the app-open ad flow by sending ON_START events straight to an AppOpenManager's lifecycle
 * observer and reading the main looper's queue. A queued task means a load is pending; an idle
 * looper means nothing more is scheduled.
 */
package com.yg.ad.applovin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void onStartLoadsOnceThenShowsTheReadyAdAndLoadsTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        AppLovinSdk.getInstance(app).initialize(null, configuration -> {
        });
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs the SDK initialization's queued work first, so the looper is empty before ON_START
        // and the isIdle checks below only see the manager's own tasks.
        main.idle();
        // The observer is called directly, so the owner never has to hand out a real Lifecycle.
        LifecycleOwner owner = () -> null;
        LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(new AppOpenManager(app, "open"));
        observer.onStateChanged(owner, Lifecycle.Event.ON_START);
        assertFalse(main.isIdle()); // a load is under way
        main.runOneTask(); // it answers
        assertTrue(main.isIdle()); // and no other load follows it
        // The second start finds the ad loaded by the first, so it shows that ad instead of
        // loading another.
        observer.onStateChanged(owner, Lifecycle.Event.ON_START);
        main.runOneTask(); // the ready ad is displayed and hidden
        assertFalse(main.isIdle()); // and the next one loads
    }
}
