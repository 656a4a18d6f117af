package ads.applovin;

import com.yg.ad.applovin.ApplovinAd;
import com.yg.ad.applovin.BannerAdController;
import com.yg.ad.applovin.ApplovinNativeAd;

import strings.LocalStrings;

import app.codes.StringConstants;

public class AdWrapper {
    public BannerAdController nativeAd;
    public ApplovinNativeAd interstitialAd;
    public AdapterLoader fallbackAd;
    public String key = LocalStrings.get(StringConstants.AD_KEY);
    public boolean autoReload = false;
    public  double revenueMultiplier = 1.0;
    private ApplovinAd ad = null;

    public double getRevenue()
    {
        double result = 0.0;
        // nativeAd wins; interstitialAd is read only when nativeAd is null or getFreshAd() returns
        // null.
        if(nativeAd!=null && nativeAd.getFreshAd()!=null)
        {
            double ad1Revenue = nativeAd.loadedAd.getRevenue()*revenueMultiplier;

            // Non-positive revenue becomes a tiny positive value, so any ready ad reports more
            // than 0.0, which is returned only when no ad is ready.
            if (ad1Revenue <= 0.0)  ad1Revenue = 0.000000000000001;
            result = ad1Revenue;
        }
        else if(interstitialAd!=null){
            if(interstitialAd.isReady()) {
                double ad2Revenue = interstitialAd.maxAd.getRevenue()*revenueMultiplier;
                if (ad2Revenue <= 0.0) ad2Revenue = 0.000000000000001;
                result = ad2Revenue;
            }
        }
        return result;
    }
    public  void show()
    {
        // Only the first non-null of nativeAd, interstitialAd and fallbackAd is acted on, and the
        // same precedence holds in load and destroy.
        if(nativeAd!=null){
            nativeAd.show();
        }else if (interstitialAd!=null){
            interstitialAd.reload();
        }else if (fallbackAd != null)
        {
            fallbackAd.showAd();
        }
    }
    public  void load()
    {
        if(nativeAd!=null){
            nativeAd.updateLayoutParams();
        }else if (interstitialAd!=null){
            interstitialAd.load();
        }
    }
    public  void destroy()
    {
        if(nativeAd!=null){
            nativeAd.clear();
        }else if (interstitialAd!=null){
            interstitialAd.hideAd();
        }
    }
    public AdWrapper(ApplovinAd appLovinAd)
    {
        this.ad = appLovinAd;
    }
}
