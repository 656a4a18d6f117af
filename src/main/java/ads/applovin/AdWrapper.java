/*
 * Holds up to three alternative ad sources (a banner controller, a native ad and a fallback
 * loader) and routes revenue, show, load and destroy calls to the first one that is set. Callers
 * fill the public fields after construction, since the constructor only stores the ApplovinAd.
 * Revenue is scaled by revenueMultiplier, and a ready ad with zero or negative revenue reports a
 * tiny positive value instead.
 */
package ads.applovin;

import com.yg.ad.applovin.ApplovinAd;
import com.yg.ad.applovin.BannerAdController;
import com.yg.ad.applovin.ApplovinNativeAd;

import strings.LocalStrings;

import app.codes.StringConstants;

public class AdWrapper {
    public BannerAdController bannerAd;
    public ApplovinNativeAd nativeBannerAd;
    public AdapterLoader fallbackAd;
    public String key = LocalStrings.get(StringConstants.AD_KEY);
    public boolean autoReload = false;
    /**
     * Scales every reported revenue: with 1.0 the raw value passes through, while 0.002 with a
     * multiplier of 2.0 gives 0.004.
     */
    public  double revenueMultiplier = 1.0;
    private ApplovinAd ad = null;

    public double getRevenue()
    {
        // Stays 0.0 when no source holds a ready ad, so callers can tell an empty wrapper from the
        // clamped minimum below.
        double result = 0.0;
        // bannerAd wins; nativeBannerAd is read only when bannerAd is null or getFreshAd() returns
        // null.
        if(bannerAd!=null && bannerAd.getFreshAd()!=null)
        {
            double revenue = bannerAd.loadedAd.getRevenue()*revenueMultiplier;

            // A zero or negative result is lifted to 1e-15, so a loaded banner returns a positive
            // value that differs from the 0.0 returned when nothing is loaded.
            if (revenue <= 0.0)  revenue = 0.000000000000001;
            result = revenue;
        }
        else if(nativeBannerAd!=null){
            if(nativeBannerAd.isReady()) {
                double revenue = nativeBannerAd.maxAd.getRevenue()*revenueMultiplier;
                if (revenue <= 0.0) revenue = 0.000000000000001;
                result = revenue;
            }
        }
        return result;
    }
    public  void show()
    {
        // Only the first non-null of bannerAd, nativeBannerAd and fallbackAd is acted on, and the
        // same precedence holds in load and destroy.
        if(bannerAd!=null){
            bannerAd.show();
        }else if (nativeBannerAd!=null){
            nativeBannerAd.reload();
        }else if (fallbackAd != null)
        {
            fallbackAd.showAd();
        }
    }
    /**
     * Unlike show, load has no fallbackAd branch, and the banner path only re-applies its layout
     * params.
     */
    public  void load()
    {
        if(bannerAd!=null){
            bannerAd.updateLayoutParams();
        }else if (nativeBannerAd!=null){
            nativeBannerAd.load();
        }
    }
    public  void destroy()
    {
        if(bannerAd!=null){
            bannerAd.clear();
        }else if (nativeBannerAd!=null){
            nativeBannerAd.hideAd();
        }
    }
    public AdWrapper(ApplovinAd appLovinAd)
    {
        this.ad = appLovinAd;
    }
}
