package com.applovin.mediation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stand-in helper, not a MAX SDK class: the ad that the MAX stand-ins hand out. It echoes the ad
 * unit and format it was loaded for; its revenue is what a test put in revenues for that ad unit
 * (0 otherwise), its network "AppLovin". Tests may set failLoads so that every MAX stand-in load
 * fails, and closedEarly so that a rewarded ad is closed before it grants its reward.
 */
public class StandInAd implements MaxAd {
    public static final Map<String, Double> revenues = new ConcurrentHashMap<>();
    public static volatile boolean failLoads;
    public static volatile boolean closedEarly;

    private final String adUnitId;
    private final MaxAdFormat format;

    public StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public static MaxError loadError() {
        return new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No fill";
            }
        };
    }

    @Override public String getAdUnitId() { return adUnitId; }
    @Override public MaxAdFormat getFormat() { return format; }
    @Override public String getNetworkName() { return "AppLovin"; }
    @Override public String getNetworkPlacement() { return adUnitId; }
    @Override public String getPlacement() { return null; }
    @Override public String getCreativeId() { return null; }
    @Override public double getRevenue() { return revenues.getOrDefault(adUnitId, 0.0); }
    @Override public AppLovinSdkUtils.Size getSize() { return new AppLovinSdkUtils.Size(320, 50); }
}
