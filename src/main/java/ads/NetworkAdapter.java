package ads;

import ads.applovin.AdLoader;

/**
 * The third interstitial network of ApplovinAd's bidding round. Its network SDK is not part of
 * this code, so it keeps AdLoader's behaviour: it never becomes ready and never bids.
 */
public class NetworkAdapter extends AdLoader {
}
