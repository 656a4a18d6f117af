package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's loaded ad.
 */
public interface MaxAd {
}
