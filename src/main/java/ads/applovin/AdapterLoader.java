package ads.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.yg.ad.applovin.ApplovinAd;

import app.codes.AdEventCode;
import app.codes.CodeTable;
import app.constants.AdFormat;
import sdk.core.SdkManager;
import sdk.util.DensityUtil;

/**
 * One banner slot: a MAX banner view at the bottom centre of its container. resume shows and
 * loads it, pause stops its refresh, destroy takes it away and readies a new view for the next
 * resume (a destroyed MAX view does not load again). Its banner's status events are reported as
 * BannerAdController reports its own.
 */
public class AdapterLoader implements MaxAdViewAdListener {
    private MaxAdView adView;
    private RelativeLayout container;
    private Activity activity;
    private ApplovinAd applovinAd;
    private String adUnitId;

    public void init(ApplovinAd applovinAd, Activity activity, String adUnitId, int index, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        this.applovinAd = applovinAd;
        this.adUnitId = adUnitId;
        newView();
    }

    private void newView() {
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(this);
        adView.setRevenueListener(applovinAd::onAdRevenuePaid);
    }

    public void resume() {
        if (adView.getParent() == null) {
            container.addView(adView, bannerParams(activity));
        }
        container.setVisibility(View.VISIBLE);
        adView.loadAd();
        adView.startAutoRefresh();
    }

    /** A 320x50 dp banner strip at the bottom centre of a RelativeLayout. */
    public static RelativeLayout.LayoutParams bannerParams(Activity activity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 320), DensityUtil.dpToPx(activity, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void showAd() {
        resume();
    }

    public void pause() {
        adView.stopAutoRefresh();
    }

    public void destroy() {
        container.removeView(adView);
        adView.destroy();
        newView();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST_SUCCESS);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST_FAIL);
        SdkManager.trackEvent(CodeTable.bannerLoadFailed);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.bannerDisplayed);
        SdkManager.trackEvent(CodeTable.adImpression);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        SdkManager.trackEvent(CodeTable.bannerDisplayFailed);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.bannerClicked);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
