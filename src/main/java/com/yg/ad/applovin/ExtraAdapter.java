package com.yg.ad.applovin;

import ads.applovin.AdapterLoader;

/**
 * The banner slot of the primary network (AdDispatcher.primaryAd).
 */
public class ExtraAdapter extends AdapterLoader {
}
