package com.tradplus.ads.base.bean;

import com.tradplus.ads.open.TradPlusSdk;

/**
 * Stand-in for TradPlus's info on a loaded ad: its ad unit, its price and the network that filled
 * it (adSourceId and adSourceName both name it), as TradPlusSdk gives them.
 */
public class TPAdInfo {
    public String tpAdUnitId;
    public String ecpm;
    public String adSourceId;
    public String adSourceName;

    public TPAdInfo(String tpAdUnitId, String ecpm) {
        this.tpAdUnitId = tpAdUnitId;
        this.ecpm = ecpm;
        adSourceId = adSourceName = TradPlusSdk.adSource;
    }
}
