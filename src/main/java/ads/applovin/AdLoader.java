package ads.applovin;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.yg.ad.applovin.ApplovinAd;

/**
 * One interstitial loader in ApplovinAd's bidding round. init binds it to its ad unit; requestBid
 * answers the round (a ready ad goes to ApplovinAd.onAdLoaded); load is the silent preload; show
 * shows the ready ad; reload is the deferred follow-up that ApplovinAd.showBidAd runs. A loader
 * without a network of its own never becomes ready.
 */
public abstract class AdLoader {
    // The ad that loaded last; ApplovinAd compares its revenue in the bidding round.
    public MaxAd maxAd;
    // Set by ApplovinAd from the loader's config entry: preload with loadAllLoaders.
    public boolean preload;
    // Set by ApplovinAd from the loader's config entry.
    public double revenueFactor = 1.0;

    public void init(ApplovinAd applovinAd, Activity activity, String adUnitId, int index, RelativeLayout container) {
    }

    public boolean isReady() {
        return false;
    }

    public String getNetworkName() {
        return "";
    }

    public void requestBid() {
    }

    public void load() {
    }

    public void show() {
    }

    public void reload() {
    }
}
