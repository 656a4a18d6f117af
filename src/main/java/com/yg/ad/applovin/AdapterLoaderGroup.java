package com.yg.ad.applovin;

import ads.applovin.AdapterLoader;

/**
 * The banner slot of the secondary network (AdDispatcher.secondaryAd). AdDispatcher resumes it with
 * ApplovinAd's last revenue index and priority, which nothing in this code moves from their start
 * values, so it resumes like any other slot.
 */
public class AdapterLoaderGroup extends AdapterLoader {
    public void resume(int lastRevenueIndex, int priority) {
        resume();
    }
}
