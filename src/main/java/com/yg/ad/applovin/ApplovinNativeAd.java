/*
 * Shows a native ad from the AppLovin MAX loader as an interstitial-like panel or a bottom banner
 * inside a host RelativeLayout, with a close button and an optional countdown before that button
 * appears. init must run first: it creates the invisible adLayout inside the container and wires
 * the loader's revenue and load listeners. loadAd, load and requestBid start requests, and
 * onNativeAdLoaded stores the view and sets adReady. show or reload use up the loaded ad and place
 * its view, and hideAd clears views and timers and reports the hide to the owning ApplovinAd. Most
 * sizes, timings and switches are read from SdkManager config keys each time they are used, so
 * they can change between shows.
 */
package com.yg.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.AdapterUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.Iterator;

import ads.applovin.AdLoader;
import ads.applovin.DrawableIds;
import ads.applovin.ViewIds;
import ads.applovin.ResourceIds;

import app.codes.AdEventCode;
import app.constants.AdFormat;
import app.codes.CodeTable;
import app.codes.StringConstants;

import sdk.core.SdkManager;
import sdk.util.DensityUtil;
import strings.LocalStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplovinNativeAd extends AdLoader {
    Configuration configuration;
    int orientation;
    private Activity activity;
    private ApplovinAd ad;
    /**
     * True from a successful load until show or reload uses the ad; requestBid and load check it
     * before requesting again.
     */
    private Boolean adReady;
    private String adUnitId = "";
    Runnable countdownTask;
    /**
     * When true, onNativeAdLoaded skips applovinAd.onAdLoaded, so loads started by load() fill the
     * cache without notifying; requestBid sets it back to false.
     */
    private boolean reloading;
    private RelativeLayout container;
    private RelativeLayout adLayout;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView adView;
    private int fallbackValue = -2;
    private int initialLoadState = -1;
    private boolean visible = true;
    /**
     * -1 means no configured size, and the close button then uses 23 dp.
     */
    private int iconSizeDp = -1;
    private int lastStyle = -1;
    private int lastOrientation = -1;
    private float density = -1.0f;
    /**
     * The ad currently held; the loader destroys it when a newer one arrives.
     */
    private MaxAd loadedAd;
    private boolean closeOnClick = true;
    private boolean closeOnLoad = false;
    private MaxNativeAdView pendingAdView = null;
    private boolean autoRefresh = true;
    private int retryIndex = 0;
    private int tag = -1;
    /**
     * Selects the inline layout and close button over the overlay one; buildAdView updates it from
     * config and show reads it.
     */
    boolean useSecondStyle;
    boolean landscape;
    /**
     * Starts at 380 dp and init lowers it to the screen width in dp when the screen is narrower.
     */
    private int adWidthDp = 380;
    /**
     * Lock period for the click area, set by show from getClickLockSeconds and read by the click
     * listener.
     */
    private double clickDelaySeconds = 0;
    /**
     * Time of the last request made by load(), used to allow at most one such request every 5
     * seconds.
     */
    long lastRefreshMillis = 0;
    int clickCount = 0;
    Handler handler;
    /**
     * Holder for the outside close button, created once per placement by showOverlayLayout and
     * emptied by hideAd.
     */
    RelativeLayout countdownView = null;
    Handler countdownHandler;
    /**
     * Counts down once per second while the close button is hidden; it keeps its last value
     * between shows unless config sets it again.
     */
    int countdownSeconds = 0;
    /**
     * Set when an ad loads and reset to 0 when revenue is paid; isAdFresh measures the ad's age
     * from it, and 0 makes the ad count as expired.
     */
    private long loadedTimeMillis = 0;

    /**
     * Both Handlers use the Looper of the thread that builds this object, so it must be
     * constructed on a thread that has one, normally the main thread.
     */
    public ApplovinNativeAd() {
        configuration = null;
        orientation = 0;
        adReady = false;
        reloading = false;
        useSecondStyle = false;
        landscape = false;
        handler = new Handler();
        countdownHandler = new Handler();

        ad = null;
    }
    /**
     * Set by init and used by showOverlayLayout to give each placement its own holder view id.
     */
    private int placementIndex = -1;

    /**
     * Adds the close button for the overlay style, either outside the ad in a centered holder or
     * inside the ad's adContainer, then starts the countdown if one is set. Requires init and a
     * view placed by show, because it looks up views in adLayout.
     */
    private void showOverlayLayout() {
        RelativeLayout inflatedView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourceIds.closeButtonLayout, null);
        RelativeLayout closeButtonCard = inflatedView.findViewById(ViewIds.closeCard);
        Button closeButton = inflatedView.findViewById(ViewIds.closeButton);
        int iconSize = iconSizeDp > -1 ? iconSizeDp : 23;
        // When the position key is missing, the literal "out" is compared with the configured
        // outside value to pick the branch.
        String closePosition = SdkManager.hasConfigKey(LocalStrings.get(StringConstants.positionKey))
                ? SdkManager.getString(LocalStrings.get(StringConstants.positionKey))
                : "out";
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.countdownKey))) {
            countdownSeconds = SdkManager.getInt(LocalStrings.get(StringConstants.countdownKey));
        }
        // Outside placement puts the button in a separate holder of the same size as the ad, so it
        // sits at the ad's top corner without being part of the ad view.
        if (closePosition.equals(LocalStrings.get(StringConstants.outsideValue))) {
            closeButtonCard.setBackgroundResource(DrawableIds.closeBackgroundOuter);
            // Negating the sum of the base id and the placement index gives each placement a
            // different holder id, and the lookup makes sure the holder is created only once.
            int viewId = -(ViewIds.overlayContainer + placementIndex);
            if (container.findViewById(viewId) == null) {
                countdownView = new RelativeLayout(activity);
                countdownView.setId(viewId);
                // Landscape uses 400x350 dp. Portrait uses adWidthDp wide and iconSize*2+10+430 dp
                // high, so the default 23 dp icon gives 486 dp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(activity, landscape ? 400.0F : (float) adWidthDp),
                        DensityUtil.dpToPx(activity, landscape ? 350.0f : iconSize * 2 + 10 + 430)
                );
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(countdownView, params);
            }
            // Old close controls are removed first, so repeated shows leave only one button in the
            // holder.
            if (countdownView != null) {
                if (countdownView.getChildCount() > 0) {
                    countdownView.removeAllViews();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(activity, iconSize),
                        DensityUtil.dpToPx(activity, iconSize)
                );
                // The button goes to the top-right corner only when the align key is set to the
                // configured right value; otherwise it goes top-left.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.alignKey)) && SdkManager.getString(LocalStrings.get(StringConstants.alignKey)).equals(LocalStrings.get(StringConstants.rightValue))) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                countdownView.addView(inflatedView, params);
            }
            ((LinearLayout.LayoutParams) adLayout.findViewById(ViewIds.mediaContent).getLayoutParams()).topMargin = DensityUtil.dpToPx(activity, landscape ? 15.0f : 26f);
        } else {
            // Inside placement: the button is added straight into the ad view's adContainer and
            // the media moves down 26 dp in both orientations.
            closeButtonCard.setBackgroundResource(DrawableIds.closeBackgroundInner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(activity, iconSize),
                    DensityUtil.dpToPx(activity, iconSize)
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.alignKey)) && SdkManager.getString(LocalStrings.get(StringConstants.alignKey)).equals(LocalStrings.get(StringConstants.rightValue))) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            ((LinearLayout.LayoutParams) adLayout.findViewById(ViewIds.mediaContent).getLayoutParams()).topMargin = DensityUtil.dpToPx(activity, 26f);
            ((RelativeLayout) adLayout.findViewById(ViewIds.adContainer)).addView(inflatedView, params);
        }
        // With a countdown of 3, the text shows 3, then 2 after 1 s and 1 after 2 s, and at 3 s
        // the task sees 1 and shows the close card. Views are looked up in the whole container, so
        // the first matching id found is the one updated.
        if (countdownSeconds > 0) {
            container.findViewById(ViewIds.closeCard).setVisibility(View.INVISIBLE);
            container.findViewById(ViewIds.countdownLayout).setVisibility(View.VISIBLE);
            if (container.findViewById(ViewIds.countdownText) != null) {
                ((TextView) container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
            }
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 1) {
                        // Clears any tick still queued, along with any other message posted to
                        // countdownHandler.
                        countdownHandler.removeCallbacksAndMessages(null);
                        container.findViewById(ViewIds.closeCard).setVisibility(View.VISIBLE);
                        container.findViewById(ViewIds.countdownLayout).setVisibility(View.INVISIBLE);
                    } else {
                        countdownHandler.postDelayed(this, 1000L);
                        countdownSeconds = countdownSeconds - 1;
                        if (container.findViewById(ViewIds.countdownText) != null) {
                            ((TextView) container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
                        }
                    }
                }
            };
            countdownHandler.postDelayed(countdownTask, 1000L);
        }
        // Closing goes through hideAd, which also stops the countdown and tells the owner the ad
        // is hidden.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAd();
            }
        });
    }

    /**
     * Adds the close button for the inline style straight into adLayout with fixed margins, then
     * runs the same once-per-second countdown as the overlay style.
     */
    private void showInlineLayout() {
        RelativeLayout inflatedView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourceIds.closeButtonLayout, null);
        RelativeLayout closeButtonCard = inflatedView.findViewById(ViewIds.closeCard);
        closeButtonCard.setBackgroundResource(DrawableIds.closeBackgroundOuter);
        Button closeButton = inflatedView.findViewById(ViewIds.closeButton);
        int iconSize = iconSizeDp > -1 ? iconSizeDp : 23;
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.countdownKey))) {
            countdownSeconds = SdkManager.getInt(LocalStrings.get(StringConstants.countdownKey));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, iconSize),
                DensityUtil.dpToPx(activity, iconSize)
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Right alignment uses a 12 dp right margin and left alignment a 22 dp left margin; the
        // top margin is 32 dp in landscape and 42 dp in portrait.
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.alignKey)) && SdkManager.getString(LocalStrings.get(StringConstants.alignKey)).equals(LocalStrings.get(StringConstants.rightValue))) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DensityUtil.dpToPx(activity, 12.0f);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = DensityUtil.dpToPx(activity, 22.0f);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.topMargin = DensityUtil.dpToPx(activity, 32.0f);
        } else {
            params.topMargin = DensityUtil.dpToPx(activity, 42.0f);
        }
        adLayout.addView(inflatedView, params);
        // The countdown works as in showOverlayLayout: the close card stays hidden until the count
        // reaches 1.
        if (countdownSeconds > 0) {
            container.findViewById(ViewIds.closeCard).setVisibility(View.INVISIBLE);
            container.findViewById(ViewIds.countdownLayout).setVisibility(View.VISIBLE);
            if (container.findViewById(ViewIds.countdownText) != null) {
                ((TextView) container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
            }
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 1) {
                        countdownHandler.removeCallbacksAndMessages(null);
                        container.findViewById(ViewIds.closeCard).setVisibility(View.VISIBLE);
                        container.findViewById(ViewIds.countdownLayout).setVisibility(View.INVISIBLE);
                    } else {
                        countdownHandler.postDelayed(this, 1000L);
                        countdownSeconds = countdownSeconds - 1;
                        if (container.findViewById(ViewIds.countdownText) != null) {
                            ((TextView) container.findViewById(ViewIds.countdownText)).setText(countdownSeconds + "");
                        }
                    }
                }
            };
            countdownHandler.postDelayed(countdownTask, 1000L);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAd();
            }
        });
    }

    /**
     * Expiry is ad.cacheSeconds unless the config key overrides it. Elapsed time is cut to whole
     * seconds and must be strictly greater to count as stale: with 3600, an age of 3600.9 s is
     * still fresh and 3601 s is stale, which also tracks the timeout event.
     */
    private boolean isAdFresh() {
        long currentMillis = System.currentTimeMillis();
        long expirationSeconds = ad.cacheSeconds;
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.loadTimeoutKey))) {
            expirationSeconds = SdkManager.getInt(LocalStrings.get(StringConstants.loadTimeoutKey));
        }
        if ((currentMillis - loadedTimeMillis) / 1000 > expirationSeconds) {
            SdkManager.trackEvent(LocalStrings.get(StringConstants.timeoutEventName));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a new, unfilled MAX view for each request. The binder maps the layout's view ids to
     * the ad's title, media, button, options, body, icon and advertiser.
     */
    private MaxNativeAdView buildAdView() {
        // Config value 1 picks the inline style and any other value picks the overlay style;
        // without the key the earlier choice stays.
        if (SdkManager.hasConfigKey("ni_show_style")) {
            useSecondStyle = SdkManager.getInt("ni_show_style") == 1;
        }
        int layoutResId;
        // Style and the orientation fixed in init pick one of four layouts.
        if (useSecondStyle) {
            layoutResId = landscape ? ResourceIds.nativeInlineLandscape : ResourceIds.nativeInline;
        } else {
            layoutResId = landscape ? ResourceIds.nativeOverlayLandscape : ResourceIds.nativeOverlay;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutResId)
                .setTitleTextViewId(ViewIds.title).setMediaContentViewGroupId(ViewIds.mediaContent).setCallToActionButtonId(ViewIds.callToAction)
                .setOptionsContentViewGroupId(ViewIds.optionsContent).setBodyTextViewId(ViewIds.body).setIconImageViewId(ViewIds.icon)
                .setAdvertiserTextViewId(ViewIds.advertiser).build();
        return new MaxNativeAdView(binder, activity);
    }

    // Seconds the click area stays locked for the loaded network; 0 when not configured or on error.
    private double getClickLockSeconds() {
        try {
            // Network names containing either hard-coded substring default to 8 s and all others
            // to 3 s. Rule keys are matched case-insensitively as substrings of the network name,
            // and the first match in iteration order wins. An "all_lock" entry overrides every
            // other value, so rules {"net":5,"all_lock":2} give 2. Any exception, such as a
            // missing loaded ad or a non-numeric value, gives 0.
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.revenueRulesKey))) {
                String networkName = loadedAd.getNetworkName();
                double threshold = (networkName.toLowerCase().contains("admob") || networkName.toLowerCase().contains("google")) ? 8.0f : 3.0f;
                JSONObject rules = SdkManager.getJsonObject(LocalStrings.get(StringConstants.revenueRulesKey));
                for (Iterator<String> it = rules.keys(); it.hasNext(); ) {
                    String rule = it.next();
                    if (networkName.toLowerCase().contains(rule.toLowerCase())) {
                        threshold = rules.getDouble(rule);
                        break;
                    }
                }
                return rules.has("all_lock") ? rules.getDouble("all_lock") : threshold;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Must run before every other method. It keeps the references, adds a full-size invisible
     * adLayout to the container, fixes landscape from the current orientation and attaches
     * listeners to a new MaxNativeAdLoader for adUnitId.
     */
    public void init(ApplovinAd applovinAd, Activity activity, String adUnitId, int index, RelativeLayout container) {
        placementIndex = index;
        ad = applovinAd;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.container = container;

        configuration = activity.getResources().getConfiguration();
        orientation = configuration.orientation;
        adLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adLayout.setLayoutParams(lParams);
        container.addView(adLayout);
        adLayout.setVisibility(View.INVISIBLE);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int widthPixels = displayMetrics.widthPixels;
        // Width in dp is pixels divided by density: 1080 px at density 3 is 360 dp, which is below
        // 380, so adWidthDp becomes 360.
        int screenWidth = (int) ((float) widthPixels / density);
        if (screenWidth < adWidthDp) {
            adWidthDp = screenWidth;
        }
        landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        nativeAdLoader = new MaxNativeAdLoader(adUnitId, this.activity);
        // Stores revenue times 1000 as an eCPM in AdapterUtils, forwards the event to the owner
        // and reports the show events.
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            public void onAdRevenuePaid(MaxAd ad) {
                AdapterUtils.lastInterstitialAdEcpm = ad.getRevenue() * 1000;
                applovinAd.onAdRevenuePaid(ad);
                // The callback parameter named ad hides the field, so the owner is reached through
                // ApplovinNativeAd.this.
                ApplovinNativeAd.this.ad.onHide();
                SdkManager.onAdEvent(AdFormat.INTERSTITIAL, AdEventCode.AD_ID_REQUEST_SUCCESS);
                SdkManager.trackEvent(CodeTable.nativeRevenuePaid);
                SdkManager.trackEvent(CodeTable.revenuePaid);
                JSONObject adJson = new JSONObject();
                try {
                    adJson.put(LocalStrings.get(StringConstants.countryKey), ApplovinAd.appLovinSdk.getConfiguration().getCountryCode());
                    adJson.put(LocalStrings.get(StringConstants.networkKey), ad.getNetworkName());
                    adJson.put(LocalStrings.get(StringConstants.adUnitKey), ad.getAdUnitId());
                    adJson.put(LocalStrings.get(StringConstants.formatKey), ad.getFormat().getLabel());
                    adJson.put(LocalStrings.get(StringConstants.placementKey), ad.getPlacement());
                    adJson.put(LocalStrings.get(StringConstants.creativeKey), ad.getCreativeId());
                    adJson.put(LocalStrings.get(StringConstants.revenueKey), ad.getRevenue());
                } catch (JSONException e) {
                }
                ApplovinNativeAd.this.ad.onInterstitialShown(LocalStrings.get(StringConstants.bidSuccessKey));
                // Resetting the load time makes isAdFresh report the cached ad as expired, so the
                // next requestBid loads a new one.
                loadedTimeMillis = 0;
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            public void onNativeAdClicked(MaxAd ad) {
                SdkManager.trackEvent(CodeTable.adClicked);
                applovinAd.onResumeAd();
                // closeOnClick is true by default; show may change it from config.
                if (closeOnClick) {
                    hideAd();
                }
            }

            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // The previous ad is destroyed through the loader before it is replaced, so only
                // one loaded ad is held.
                if (loadedAd != null) {
                    nativeAdLoader.destroy(loadedAd);
                }
                maxAd = ad;
                adView = nativeAdView;
                loadedAd = ad;
                adReady = true;
                // Only loads that did not come from load() notify the owner right away.
                if (!reloading) {
                    applovinAd.onAdLoaded(ApplovinNativeAd.this);
                }
                SdkManager.trackEvent(CodeTable.nativeAdLoaded);
                SdkManager.trackEvent(CodeTable.adLoaded);
                loadedTimeMillis = System.currentTimeMillis();
                applovinAd.onMaxAdLoaded(ad);
            }

            // A failure is only tracked: adReady keeps its value and no retry is started here.
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                SdkManager.trackEvent(CodeTable.adLoadFailed);
            }
        });
    }

    /**
     * Each request gets a newly built view, so the style and orientation chosen now apply to the
     * ad that arrives.
     */
    public void loadAd() {
        SdkManager.trackEvent(CodeTable.adRequest);
        pendingAdView = buildAdView();
        nativeAdLoader.loadAd(pendingAdView);
    }

    @Override
    public String getNetworkName() {
        // Returns an empty string when no ad is ready, because loadedAd may be stale or null.
        return isReady() ? loadedAd.getNetworkName() : "";
    }

    @Override
    public void load() {
        // Does nothing while an ad is ready. Elapsed time is cut to whole seconds, so a call 4.9 s
        // after the last one counts as 4 and is skipped.
        if (!adReady) {
            long currentMillis = System.currentTimeMillis();
            if ((currentMillis - lastRefreshMillis) / 1000 < 5) {
                return;
            }
            lastRefreshMillis = currentMillis;
            reloading = true;
            loadAd();
        }
    }

    @Override
    public void reload() {
        // Uses up a ready ad as a 320x50 dp banner at the bottom center, hiding the media and
        // extra content. It hides itself after ad.bannerShowTime seconds: 10 gives a 10000 ms
        // delay.
        if (adReady) {
            adReady = false;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(activity, 320.0f),
                    DensityUtil.dpToPx(activity, 50.0f)
            );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.findViewById(ViewIds.mediaContent).setVisibility(View.GONE);
            adView.findViewById(ViewIds.extraContent).setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) adView.findViewById(ViewIds.contentBlock).getLayoutParams()).topMargin = 0;
            adLayout.setLayoutParams(layoutParams);
            // The ad view is detached from adLayout before it is added again, because a view can
            // have only one parent.
            if (adLayout.getChildCount() > 0) {
                adLayout.removeAllViews();
            }
            adLayout.addView(adView);
            adLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAd();
                }
            }, (long) (ad.bannerShowTime * 1000));
        }
    }

    @Override
    public void requestBid() {
        SdkManager.trackEvent(CodeTable.adRequest);
        // Loads again when nothing is cached or the cache has expired. A refresh interval set to 0
        // or less sends the request through the throttled, silent load(); otherwise loadAd runs at
        // once with reloading cleared, so the result notifies the owner.
        if (!adReady || !isAdFresh()) {
            if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.refreshIntervalKey)) && SdkManager.getDouble(LocalStrings.get(StringConstants.refreshIntervalKey)) <= 0) {
                load();
                return;
            }
            reloading = false;
            loadAd();
            return;
        }
        // A fresh cached ad is reported at once without a new request.
        ad.onAdLoaded(this);
        SdkManager.trackEvent(CodeTable.cachedAdShown);
    }

    @Override
    public void show() {
        // Config is read before placing the view: close on click, icon size, close on load and
        // auto refresh.
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.closeOnClickKey))) {
            closeOnClick = SdkManager.getBool(LocalStrings.get(StringConstants.closeOnClickKey));
        }
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.iconSizeKey))) {
            iconSizeDp = SdkManager.getInt(LocalStrings.get(StringConstants.iconSizeKey));
        }
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.closeOnLoadKey))) {
            closeOnLoad = SdkManager.getBool(LocalStrings.get(StringConstants.closeOnLoadKey));
        }
        if (SdkManager.hasConfigKey(LocalStrings.get(StringConstants.autoRefreshKey))) {
            autoRefresh = SdkManager.getBool(LocalStrings.get(StringConstants.autoRefreshKey));
        }
        // Uses up the cached ad and sets ad.stopLoading; hideAd clears it again.
        adReady = false;
        ad.stopLoading = true;
        try {
            ad.hideCustomView();
            if (adLayout != null) {
                if (adLayout.getChildCount() > 0) {
                    adLayout.removeAllViews();
                }
                RelativeLayout.LayoutParams layoutParams;
                // The inline style adds the view with default parameters. The overlay style
                // centers it at adWidthDp by 310 dp (landscape) or 430 dp (portrait) and sets
                // adContainer to the same width.
                if (useSecondStyle) {
                    adLayout.addView(adView);
                } else {
                    if (landscape) {
                        layoutParams = new RelativeLayout.LayoutParams(
                                DensityUtil.dpToPx(activity, adWidthDp),
                                DensityUtil.dpToPx(activity, 310.0F)
                        );
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(
                                DensityUtil.dpToPx(activity, adWidthDp),
                                DensityUtil.dpToPx(activity, 430.0F)
                        );
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    RelativeLayout adContainer = adView.findViewById(ViewIds.adContainer);
                    ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
                    containerParams.width = DensityUtil.dpToPx(activity, adWidthDp);
                    adContainer.setLayoutParams(containerParams);
                    adLayout.addView(adView, layoutParams);
                }
                adLayout.setVisibility(View.VISIBLE);
                clickDelaySeconds = getClickLockSeconds();
                // getClickLockSeconds returns 0 when unset, so the listener is bound then; only a
                // negative configured lock leaves the click area without it.
                if (clickDelaySeconds >= 0) {
                    bindClickListener();
                }
            }
            // The close button is added after the ad view, because both layout methods look up
            // views inside it.
            if (useSecondStyle) {
                showInlineLayout();
            } else {
                showOverlayLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.trackEvent("原生插屏展示时产生异常-" + e.getMessage());
        }
    }

    // Forwards clicks on the click area to the call-to-action button once the lock period has passed.
    public void bindClickListener() {
        // The lock counts from when the listener is bound. Elapsed time is in whole seconds
        // compared with a double, so a 3.5 s lock opens only after 4 full seconds.
        long startMillis = System.currentTimeMillis();
        adLayout.findViewById(ViewIds.clickArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDelaySeconds <= 0 || (System.currentTimeMillis() - startMillis) / 1000 >= clickDelaySeconds) {
                    // Clicks on the click area are sent to the ad's call-to-action button, which
                    // the MAX view handles as an ad click.
                    adView.getCallToActionButton().performClick();
                }
            }
        });
    }

    /**
     * Undoes show and reload: it clears stopLoading, cancels the banner auto-hide and every other
     * task on handler, removes the ad and close views, stops the countdown, reports hiding with
     * code 2 and hides adLayout. countdownSeconds is left as it is. Errors are printed and tracked
     * with their message.
     */
    public void hideAd() {
        try {
            ad.stopLoading = false;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (adLayout != null && adLayout.getChildCount() > 0) {
                adLayout.removeAllViews();
            }
            if (countdownView != null && countdownView.getChildCount() > 0) {
                countdownView.removeAllViews();
            }
            countdownHandler.removeCallbacksAndMessages(null);
            ad.onInterstitialHidden(2);
            adLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.trackEvent("原生插屏隐藏时产生异常-" + e.getMessage());
        }
    }

    @Override
    public boolean isReady() {
        return adReady;
    }
}
