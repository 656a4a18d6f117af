package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

/**
 * Stand-in for the MAX SDK's native adapter listener: how an adapter reports back to MAX.
 */
public interface MaxNativeAdAdapterListener {
    void onNativeAdLoaded(MaxNativeAd ad, Bundle extraInfo);
    void onNativeAdLoadFailed(MaxAdapterError error);
    void onNativeAdDisplayed(Bundle extraInfo);
    void onNativeAdClicked();
    void onNativeAdClicked(Bundle extraInfo);
}
