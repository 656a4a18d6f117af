/*
 * Manages one MAX banner view for an ApplovinAd owner. init builds the view and its RelativeLayout
 * holder, show attaches both to the parent container, and the listener callbacks store the last
 * loaded ad and report events to the owner and SdkManager. A loaded ad is handed out only while
 * its age is within a cache limit, and each display zeroes the load time so the same ad is not
 * handed out again. init must run before show or updateLayoutParams, which use the activity, view
 * and containers it sets.
 */
package com.yg.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.CodeTable;
import app.codes.StringConstants;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import ads.DimenIds;

import sdk.util.DensityUtil;
import strings.LocalStrings;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.SdkManager;

public class BannerAdController implements MaxAdViewAdListener {
  private ApplovinAd ad;
  private MaxAdView adView = null;
  private RelativeLayout parentContainer;
  private RelativeLayout adContainer;
  private String adUnitId = "";
  private int position = -1;
  private int adState = 0;
  private int currentPosition = -1;
  public MaxAd loadedAd = null;
  int orientation = Configuration.ORIENTATION_PORTRAIT;
  private Activity activity;
  private RelativeLayout.LayoutParams layoutParams;
  /**
   * Wall-clock millis of the last onAdLoaded; 0 means nothing has loaded yet or the last ad was
   * already displayed.
   */
  private long loadTimeMillis = 0;

  // banner size limits in dp
  int heightThreshold = 70;
  int widthThreshold = 420;
  /**
   * These minimums stay fixed, while the thresholds above are upper clamps that config may replace
   * once an ad size is known.
   */
  int minHeight = 30, minWidth = 300;

  /**
   * Age is measured in whole seconds, truncated, against ad.cacheSeconds, or against the config
   * value when its key exists. Example: an ad loaded 125,900 ms ago is 125 s old; with a limit of
   * 120 a bannerExpired event is tracked and false is returned, while exactly 120 s still passes.
   */
  private boolean isAdFresh() {
    long now = System.currentTimeMillis();
    long ageSeconds = (now - loadTimeMillis) / 1000;
    long maxAge = ad.cacheSeconds;
    if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.bannerCacheKey))) {
      // refine using config value
      maxAge = SdkManager.getInt(LocalStrings.get(StringConstants.bannerCacheKey));
    }
    if (ageSeconds > maxAge) {
      SdkManager.trackEvent(CodeTable.bannerExpired);
      return false;
    }
    return true;
  }

  /**
   * The zero check runs first, so when nothing is loaded or the last ad was displayed this returns
   * null without tracking an expiry event.
   */
  public MaxAd getFreshAd() {
    if (loadTimeMillis != 0 && isAdFresh())
      return loadedAd;
    return null;
  }

  /**
   * Empties the holder, then stops the view's auto refresh and sets its bannerExtraParamKey extra
   * to "true". Each step is skipped when its object is null, as it is before init.
   */
  public void clear() {
    if (adContainer != null && adContainer.getChildCount() > 0)
      adContainer.removeAllViews();
    if (adView != null) {
      adView.setExtraParameter(LocalStrings.get(StringConstants.bannerExtraParamKey), "true");
      adView.stopAutoRefresh();
    }
  }

  /**
   * Creates the MAX view and a new holder added to cont at bottom center, 55 dp high. It registers
   * this object as the ad listener, plus a revenue listener that forwards each paid event to
   * parentAd.
   */
  public void init(ApplovinAd parentAd, final Activity activity, String adUnitId, int position, RelativeLayout cont) {
    this.adUnitId = adUnitId;
    this.position = position;
    adView = new MaxAdView(adUnitId, activity);
    parentContainer = cont;
    adContainer = new RelativeLayout(activity);
    this.activity = activity;
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        DensityUtil.dpToPx(this.activity, 55));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    cont.addView(adContainer, layoutParams);

    ad = parentAd;
    adView.setListener(this);

    // Paid ad revenue
    adView.setRevenueListener(new MaxAdRevenueListener() {
      @Override
      public void onAdRevenuePaid(MaxAd ad) {
        final double revenue = ad.getRevenue();
        parentAd.onAdRevenuePaid(ad);

        final String adNetworkName = ad.getNetworkName().toLowerCase();
        String adFormat = LocalStrings.get(StringConstants.bannerFormatLabel);
        ApplovinAd.formatDecimal(revenue, 8);
      }
    });

    // bannerHeight is a dimension resource already in pixels, so no dp conversion is applied.
    int heightPx = this.activity.getResources().getDimensionPixelSize(DimenIds.bannerHeight);

    // The adView gets params of its RelativeLayout container, sized by the bannerHeight dimension;
    // show() later adds the bottom-center rules to them.
    adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx));
  }

  /**
   * Set in onAdLoaded; while it is null, updateLayoutParams keeps a 50 dp height, the default
   * width and the current thresholds.
   */
  AppLovinSdkUtils.Size adSize;

  Configuration configuration;

  /**
   * Sizes in dp, converts to pixels, then adds placement rules and margins from the owner's
   * settings and stores the result in layoutParams for show. Example: a 320x50 ad with no config
   * overrides stays 320x50, while a 728x90 ad clamps to 420x70.
   */
  public void updateLayoutParams() {
    configuration = activity.getResources().getConfiguration();
    orientation = configuration.orientation;

    // Width starts at ad.bannerWidth if positive, else WRAP_CONTENT (-2). The minimum clamp then
    // raises -2 to minWidth (300).
    int sw = ad.bannerWidth > 0 ? ad.bannerWidth : RelativeLayout.LayoutParams.WRAP_CONTENT;
    int sh = 50;

    if (adSize != null) {
      sh = adSize.getHeight();
      sw = adSize.getWidth();
      if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.bannerHeightKey)))
        heightThreshold = SdkManager.getInt(LocalStrings.get(StringConstants.bannerHeightKey));
      if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.bannerWidthKey)))
        widthThreshold = SdkManager.getInt(LocalStrings.get(StringConstants.bannerWidthKey));
    }

    // clamp height and width to min and max
    if (sh > heightThreshold)
      sh = heightThreshold;
    else if (sh < minHeight)
      sh = minHeight;

    if (sw > widthThreshold)
      sw = widthThreshold;
    else if (sw < minWidth)
      sw = minWidth;

    layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, sw), DensityUtil.dpToPx(activity, sh));

    final String gravityString = ad.bannerPosition;

    // A bannerPosition other than these six adds no rule, so the holder falls to the parent's top
    // left by RelativeLayout default.
    switch (gravityString) {
      case "top_left":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case "top_center":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
      case "top_right":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      case "bottom_center":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
      case "bottom_left":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case "bottom_right":
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
    }

    layoutParams.setMargins(DensityUtil.dpToPx(activity, ad.bannerMarginLeft),
        DensityUtil.dpToPx(activity, ad.bannerMarginTop), DensityUtil.dpToPx(activity, ad.bannerMarginRight),
        DensityUtil.dpToPx(activity, ad.bannerMarginBottom));

    adContainer.setLayoutParams(layoutParams);
  }

  /**
   * Clears every child of the parent first, because the holder is already attached from init and
   * adding a view that still has a parent throws. The banner view is likewise removed from the
   * holder before being added back, bottom-centered.
   */
  public void show() {
    if (parentContainer != null)
      parentContainer.setVisibility(View.VISIBLE);

    if (parentContainer.getChildCount() > 0)
      parentContainer.removeAllViews();
    updateLayoutParams();
    parentContainer.addView(adContainer, layoutParams);

    if (adContainer != null && adContainer.getChildCount() > 0)
      adContainer.removeAllViews();

    if (adView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      adView.setLayoutParams(lp);
    } else if (adView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
      lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      adView.setLayoutParams(lp);
    }
    adContainer.addView(adView);
    // clear() stopped the refresh while the view was detached; it runs again once shown.
    adView.startAutoRefresh();
    adContainer.setVisibility(View.VISIBLE);
    SdkManager.trackEvent(CodeTable.bannerShow);
  }

  /**
   * Stores the ad, its load time and its size for the next getFreshAd and updateLayoutParams, then
   * tells the owner that a banner bid returned.
   */
  @Override
  public void onAdLoaded(MaxAd ad) {
    loadedAd = ad;
    loadTimeMillis = System.currentTimeMillis();
    adSize = ad.getSize();
    this.ad.onBannerBidResult();
  }

  @Override
  public void onAdLoadFailed(String s, MaxError error) {
    SdkManager.trackEvent(CodeTable.bannerLoadFailed);
  }

  @Override
  public void onAdClicked(MaxAd ad) {
    SdkManager.trackEvent(CodeTable.bannerClicked);
  }

  @Override
  public void onAdExpanded(MaxAd ad) {

  }

  @Override
  public void onAdCollapsed(MaxAd ad) {

  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    SdkManager.trackEvent(CodeTable.bannerDisplayFailed);
  }

  /**
   * The owner's nativeReady follows whether the banner is on screen: it is cleared here and set in
   * onAdDisplayed.
   */
  @Override
  public void onAdHidden(MaxAd ad) {
    this.ad.nativeReady = false;
  }

  /**
   * Fills a JSON object with country, network, unit, format, placement, creative and revenue,
   * ignoring any JSONException. It then tracks the display events, calls the owner's onHide, and
   * zeroes loadTimeMillis so getFreshAd returns null until the next load.
   */
  @Override
  public void onAdDisplayed(MaxAd ad) {
    this.ad.nativeReady = true;
    JSONObject appLovinData = new JSONObject();
    try {
      appLovinData.put(LocalStrings.get(StringConstants.countryKey),
          ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
      appLovinData.put(LocalStrings.get(StringConstants.networkKey), ad.getNetworkName());
      appLovinData.put(LocalStrings.get(StringConstants.adUnitIdKey), ad.getAdUnitId());
      appLovinData.put(LocalStrings.get(StringConstants.formatKey), ad.getFormat().getLabel());
      appLovinData.put(LocalStrings.get(StringConstants.placementKey), ad.getPlacement());
      appLovinData.put(LocalStrings.get(StringConstants.creativeIdKey), ad.getCreativeId());
      appLovinData.put(LocalStrings.get(StringConstants.revenueKey), ad.getRevenue());
    } catch (JSONException jsonException) {
    }

    SdkManager.onAdEvent(AdFormat.BANNER, AdEventCode.AD_ID_REQUEST_SUCCESS);
    SdkManager.trackEvent(CodeTable.bannerDisplayed);
    SdkManager.trackEvent(CodeTable.adImpression);
    this.ad.onHide();
    loadTimeMillis = 0;
  }
}
