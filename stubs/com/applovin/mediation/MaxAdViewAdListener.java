package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's banner listener.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
