package com.tradplus.ads.base.bean;

/**
 * Stand-in for TradPlus's ad error.
 */
public class TPAdError {
}
