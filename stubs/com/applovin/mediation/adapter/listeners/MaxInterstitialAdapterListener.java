package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;
import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * Stand-in for the MAX SDK's interstitial adapter listener: how an adapter reports back to MAX.
 */
public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoaded();
    void onInterstitialAdLoaded(Bundle extraInfo);
    void onInterstitialAdLoadFailed(MaxAdapterError error);
    void onInterstitialAdDisplayed();
    void onInterstitialAdDisplayed(Bundle extraInfo);
    void onInterstitialAdDisplayFailed(MaxAdapterError error);
    void onInterstitialAdDisplayFailed(MaxAdapterError error, Bundle extraInfo);
    void onInterstitialAdClicked();
    void onInterstitialAdClicked(Bundle extraInfo);
    void onInterstitialAdHidden();
    void onInterstitialAdHidden(Bundle extraInfo);
}
