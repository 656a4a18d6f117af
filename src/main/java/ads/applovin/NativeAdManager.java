/*
 * Positions a native ad container from a JSON layout config and triggers native ad loads.
 * parseConfig reads the design size and edge offsets and replaces the stored ratios. It then
 * applies the params from buildLayoutParams and calls loadNativeAd. Offsets are given in design
 * pixels and scaled to the current view size, and a value of -1 marks an edge as unset.
 */
package ads.applovin;

import android.widget.RelativeLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import strings.LocalStrings;

import app.codes.StringConstants;

import org.json.JSONObject;

public class NativeAdManager {
    private boolean autoRefresh = true;
    private String placementId = "";
    private int refreshInterval = -1;
    private MaxNativeAdView nativeAdView = null;
    private MaxNativeAdLoader nativeAdLoader;
    private RelativeLayout container;

    public void loadNativeAd() {
        // No load is made until a native ad view exists, and nativeAdLoader is used only on that
        // path.
        if (this.nativeAdView != null) {
            this.nativeAdLoader.loadAd(this.nativeAdView);
        }
    }

    // Margins scale from the design size (designWidth x designHeight) to the view size
    private RelativeLayout.LayoutParams buildLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top takes precedence over bottom and left over right, and an unset edge leaves its
        // margin at 0. For example, a top of 96 on a 1920-high design with viewHeight 960 gives a
        // topMargin of 48.
        if (this.topRatio > -1.0d) {
            params.topMargin = (int) ((((double) viewHeight) * this.topRatio) / ((double) designHeight));
        } else if (this.bottomRatio > -1.0d) {
            // bottomMargin is measured from the parent's bottom edge.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int) ((((double) viewHeight) * this.bottomRatio) / ((double) designHeight));
        }
        if (this.leftRatio > -1.0d) {
            params.leftMargin = (int) ((((double) viewWidth) * this.leftRatio) / ((double) designWidth));
        } else {
            if (this.rightRatio > -1.0d) {
                // rightMargin is measured from the parent's right edge.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Uses the same scaling with the factors in another order: a right of 108 on a
                // 1080-wide design with viewWidth 540 gives 54.
                params.rightMargin = (int) ((this.rightRatio / (double) designWidth) * ((double) viewWidth));
            }
        }
        return params;
    }

    double topRatio = -1.0d;
    private int designWidth = 1080;
    double bottomRatio = -1.0d;
    private int designHeight = 1920;
    double leftRatio = -1.0d;
    double rightRatio = -1.0d;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int maxAdCount = -1;
    private int minAdCount = -1;
    private float aspectRatio = -1.0f;

    public void parseConfig(String configJson) {
        // Defaults to -1, so a config without the bottom key clears any earlier bottom offset,
        // just as the other three edges are cleared.
        double bottom = -1.0d;
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            // The design size keys are optional. When they are absent, the previous values stay,
            // starting at 1080x1920.
            if (jsonObject.has(LocalStrings.get(StringConstants.DESIGN_WIDTH_KEY))) {
                this.designWidth = jsonObject.getInt(LocalStrings.get(StringConstants.DESIGN_WIDTH_KEY));
            }
            if (jsonObject.has(LocalStrings.get(StringConstants.DESIGN_HEIGHT_KEY))) {
                this.designHeight = jsonObject.getInt(LocalStrings.get(StringConstants.DESIGN_HEIGHT_KEY));
            }
            this.leftRatio = jsonObject.has(LocalStrings.get(StringConstants.LEFT_KEY)) ? jsonObject.getDouble(LocalStrings.get(StringConstants.LEFT_KEY)) : -1.0d;
           this.rightRatio = jsonObject.has(LocalStrings.get(StringConstants.RIGHT_KEY)) ? jsonObject.getDouble(LocalStrings.get(StringConstants.RIGHT_KEY)) : -1.0d;
           this.topRatio = jsonObject.has(LocalStrings.get(StringConstants.TOP_KEY)) ? jsonObject.getDouble(LocalStrings.get(StringConstants.TOP_KEY)) : -1.0d;
           if (jsonObject.has(LocalStrings.get(StringConstants.BOTTOM_KEY))) {
                bottom = jsonObject.getDouble(LocalStrings.get(StringConstants.BOTTOM_KEY));
            }
            this.bottomRatio = bottom;
        } catch (Exception e) {
            // A JSON error skips both layout and load. Fields assigned before the failing key keep
            // their new values.
            return;
        }
        // Once the config has parsed, the layout is applied only when a container exists, and a
        // load is attempted either way.
        if (this.container != null) {
            this.container.setLayoutParams(buildLayoutParams());
        }
        loadNativeAd();
    }
}
