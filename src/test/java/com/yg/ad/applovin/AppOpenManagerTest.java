package com.yg.ad.applovin;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracking.Reporter;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void onStartEndsAtItsOwnCheckWhileNoAppOpenAdIsAssigned() {
        Reporter.calls.clear();
        LifecycleOwner owner = () -> null;
        Lifecycling.lifecycleEventObserver(new AppOpenManager()).onStateChanged(owner, Lifecycle.Event.ON_START);
        assertTrue(Reporter.calls.isEmpty());
    }
}
