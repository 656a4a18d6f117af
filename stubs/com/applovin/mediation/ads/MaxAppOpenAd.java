package com.applovin.mediation.ads;

/**
 * Stand-in for the MAX SDK's app-open ad: a load makes it ready and a show uses it up. No network.
 */
public class MaxAppOpenAd {
    private boolean ready;

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
    }

    public void destroy() {
        ready = false;
    }
}
