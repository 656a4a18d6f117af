package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stand-in for the MAX SDK's loaded ad.
 */
public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    double getRevenue();

    /**
     * MAX's MaxAd also has getRevenuePrecision.
     */
    AppLovinSdkUtils.Size getSize();
}
