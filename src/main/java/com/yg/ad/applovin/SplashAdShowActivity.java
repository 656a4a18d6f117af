/*
 * Launch screen that calls SdkManager.launchMain once both adDone and timerDone are true, as
 * checked by tryProceed, which the timer and ad paths call after setting their flag. If no SDK
 * config exists even after one retry, or its engine type lacks the engineTypeKeyword text, the
 * splash layout is shown and a fade-in, a 500 ms pause and a fade-out set timerDone. Otherwise
 * SdkManager.showSplashAd runs and its callback sets timerDone. The app-open ad callbacks set
 * adDone on a failed load, a hide or a failed display.
 */
package com.yg.ad.applovin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.codes.CodeTable;
import app.codes.StringConstants;

import ads.applovin.ResourceIds;
import ads.applovin.ViewIds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.yg.configs.SdkConfig;

import strings.LocalStrings;

import support.AnimationCallback;

import org.json.JSONObject;

import sdk.core.SdkManager;

public class SplashAdShowActivity extends Activity implements MaxAdListener {
    View splashView;
    private MaxAppOpenAd appOpenAd;
    private AppOpenManager appOpenManager = null;
    String configKey = "";

    /**
     * Message 0 arrives 500 ms after the 2000 ms fade-in ends and starts the fade-out; onDestroy
     * removes pending messages so it cannot fire after the activity is gone.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fadeOut(splashView);
        }
    };

    Activity activity;

    private void fadeIn(View target) {
        target.animate().alpha(1f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                delayHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    /**
     * timerDone and tryProceed run at once, not after the 1500 ms fade ends; a null view skips
     * only the animation.
     */
    private void fadeOut(View target) {
        if (target != null)
            target.animate().alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        timerDone = true;
        tryProceed();
        SdkManager.trackEvent(CodeTable.splashStep);
    }

    private void tryProceed() {
        if (adDone && timerDone)
            SdkManager.launchMain(activity);
    }

    private void showSplash() {
        splashView = findViewById(ViewIds.splashLogo);
        splashView.setAlpha(0f);
        splashView.setVisibility(View.VISIBLE);
        fadeIn(splashView);
    }

    boolean adDone = false;
    boolean timerDone = false;

    // MAX Ad Callbacks
    @Override
    public void onAdLoaded(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.openAdLoaded);
        appOpenAd.showAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        SdkManager.trackEvent(CodeTable.openAdLoadFailed);
        adDone = true;
        tryProceed();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.openAdDisplayed);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.openAdClicked);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        adDone = true;
        tryProceed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        SdkManager.trackEvent(CodeTable.openAdDisplayFailed);
        // A new load is started, yet adDone is set anyway, so the flow moves on without waiting
        // for that load.
        appOpenAd.loadAd();
        adDone = true;
        tryProceed();
    }

    /**
     * retryInit is tried once when no config exists; a config that is still null afterwards takes
     * the plain splash path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        SdkManager.trackEvent(CodeTable.splashStep);
        SdkConfig config = SdkManager.getSdkConfig();
        if (config == null) {
            SdkManager.retryInit(this);
            config = SdkManager.getSdkConfig();
        }
        if (config == null
                || !config.engineType.toLowerCase().contains(LocalStrings.get(StringConstants.engineTypeKeyword))) {
            setContentView(ResourceIds.splashLayout);
            ViewGroup root = (ViewGroup) findViewById(ViewIds.splashContainer).getParent();
            root.setBackgroundColor(Color.WHITE);
            showSplash();
        } else waitForConfig();

        SdkManager.hideSystemUi(this.activity);
        // On Android P and later the window may draw into short-edge display cutouts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // adDone is set here without calling tryProceed, so the launch comes from the next
        // tryProceed call once timerDone is also true.
        adDone = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        if (appOpenAd != null) {
            appOpenAd.destroy();
        }
    }

    /**
     * Only the callback's finish sets timerDone; the JSONObject it receives is not read.
     */
    private void waitForConfig() {
        SdkManager.showSplashAd(this, 3, new AnimationCallback() {
            @Override
            public void onFinish(JSONObject config) {
                timerDone = true;
                tryProceed();
                SdkManager.trackEvent(CodeTable.splashStep);
            }
        });
    }
}
