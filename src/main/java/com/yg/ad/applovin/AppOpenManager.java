/*
 * Keeps one MAX app-open ad cycling between load and show, driven by lifecycle starts, and reports
 * its callbacks as SDK events. The constructor creates the ad for adUnitId and registers this
 * object as its listener. Each ON_START shows the ad if it is ready or else starts a load, and a
 * hide or failed display starts the next load, so a freshly loaded ad waits for a later start.
 */
package com.yg.ad.applovin;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.codes.CodeTable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import sdk.core.SdkManager;

/**
 * Runs showOrLoadAd on every ON_START and reacts to its own app-open ad's callbacks; onPause and
 * onResume do nothing.
 */
public class AppOpenManager implements LifecycleObserver,
        MaxAdListener {

    private Context context;
    private MaxAppOpenAd appOpenAd;

    public AppOpenManager(Context context, String adUnitId) {
        this.context = context;
        appOpenAd = new MaxAppOpenAd(adUnitId, context);
        appOpenAd.setListener(this);
    }

    public void showOrLoadAd() {
        if (this.appOpenAd == null) return;

        // Until the AppLovin SDK reports itself initialized, neither show nor load happens, so no
        // ad is requested before a start that follows initialization.
        if (AppLovinSdk.getInstance(context).isInitialized()) {
            if (appOpenAd.isReady()) {
                appOpenAd.showAd();
            } else appOpenAd.loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showOrLoadAd();
    }

    // MAX AD Callbacks
    @Override
    public void onAdLoaded(MaxAd ad) {
        SdkManager.trackEvent(CodeTable.openAdLoaded);
    }

    /**
     * A failed load is only tracked; the next attempt waits for the next ON_START.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        SdkManager.trackEvent(CodeTable.openAdLoadFailed);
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
        // The shown ad is used up; the next one loads for a later ON_START.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        SdkManager.trackEvent(CodeTable.openAdDisplayFailed);
        appOpenAd.loadAd();
    }

}
