package com.tradplus.ads.base.bean;

/**
 * Stand-in for TradPlus's info on a loaded ad: its ad unit and its price; the network that filled
 * it (adSourceId, adSourceName) is not known here.
 */
public class TPAdInfo {
    public String tpAdUnitId;
    public String ecpm;
    public String adSourceId;
    public String adSourceName;

    public TPAdInfo(String tpAdUnitId, String ecpm) {
        this.tpAdUnitId = tpAdUnitId;
        this.ecpm = ecpm;
    }
}
