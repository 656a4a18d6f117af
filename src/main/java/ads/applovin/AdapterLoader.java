package ads.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.yg.ad.applovin.ApplovinAd;

import sdk.util.DensityUtil;

/**
 * One banner slot: a MAX banner view at the bottom centre of its container. resume shows and
 * loads it, pause stops its refresh, destroy takes it away.
 */
public class AdapterLoader {
    private MaxAdView adView;
    private RelativeLayout container;
    private Activity activity;

    public void init(ApplovinAd applovinAd, Activity activity, String adUnitId, int index, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        adView = new MaxAdView(adUnitId, activity);
        adView.setRevenueListener(applovinAd::onAdRevenuePaid);
    }

    public void resume() {
        if (adView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 320), DensityUtil.dpToPx(activity, 50));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(adView, params);
        }
        container.setVisibility(View.VISIBLE);
        adView.loadAd();
        adView.startAutoRefresh();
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
    }
}
