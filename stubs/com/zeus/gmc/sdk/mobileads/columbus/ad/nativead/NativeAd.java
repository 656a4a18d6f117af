package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.util.List;

/**
 * Stand-in for Xiaomi ads' native ad. It has no creative (texts and image URLs are null). A load
 * succeeds unless AdGlobalSdk.failLoads is set; the impression is logged when the view registered
 * for it is on screen (attached to a window).
 */
public class NativeAd {
    private final String tagId;
    private AdListener listener;
    private boolean loaded;
    private View registered;
    private final View.OnAttachStateChangeListener onScreen = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            unregisterView();
            listener.onLoggingImpression(NativeAd.this);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public NativeAd(Context context, String tagId) {
        this.tagId = tagId;
    }

    public String getAdTagId() {
        return tagId;
    }

    public void setAdEventListener(AdListener listener) {
        this.listener = listener;
    }

    public void setBid(String bid) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false in this stub, while the real SDK reports true once a loaded ad has gone stale.
     */
    public boolean hasExpired() {
        return false;
    }

    public void loadAd() {
        AdGlobalSdk.onMainThread(() -> {
            if (AdGlobalSdk.failLoads) {
                listener.onAdError(new NativeAdError(-1));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /**
     * Every creative getter returns null here, whereas the real SDK gives the loaded ad's texts
     * and image URLs.
     */
    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdBrand() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdChoiceImageUrl() {
        return null;
    }

    public void setIcon(ImageView icon) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        registered = view;
        if (view.isAttachedToWindow()) {
            onScreen.onViewAttachedToWindow(view);
        } else {
            view.addOnAttachStateChangeListener(onScreen);
        }
    }

    public void unregisterView() {
        if (registered != null) {
            registered.removeOnAttachStateChangeListener(onScreen);
            registered = null;
        }
    }
}
