package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;
import android.view.View;
import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * Stand-in for the MAX SDK's banner (ad view) adapter listener: how an adapter reports back to MAX.
 */
public interface MaxAdViewAdapterListener {
    void onAdViewAdLoaded(View view);
    void onAdViewAdLoaded(View view, Bundle extraInfo);
    void onAdViewAdLoadFailed(MaxAdapterError error);
    void onAdViewAdDisplayed();
    void onAdViewAdDisplayed(Bundle extraInfo);
    void onAdViewAdDisplayFailed(MaxAdapterError error);
    void onAdViewAdDisplayFailed(MaxAdapterError error, Bundle extraInfo);
    void onAdViewAdClicked();
    void onAdViewAdClicked(Bundle extraInfo);
    void onAdViewAdHidden();
    void onAdViewAdHidden(Bundle extraInfo);
    void onAdViewAdExpanded();
    void onAdViewAdExpanded(Bundle extraInfo);
    void onAdViewAdCollapsed();
    void onAdViewAdCollapsed(Bundle extraInfo);
}
