package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for TradPlus's native renderer: the app makes the ad's layout and names its parts.
 */
public abstract class TPNativeAdRender {
    private final ArrayList<View> clickViews = new ArrayList<>();

    public abstract ViewGroup createAdLayoutView();

    public ArrayList<View> getClickViews() {
        return clickViews;
    }

    public void setTitleView(TextView view, boolean clickable) {
        addClickView(view, clickable);
    }

    public void setSubTitleView(TextView view, boolean clickable) {
        addClickView(view, clickable);
    }

    public void setCallToActionView(TextView view, boolean clickable) {
        addClickView(view, clickable);
    }

    public void setIconView(ImageView view, boolean clickable) {
        addClickView(view, clickable);
    }

    public void setImageView(ImageView view, boolean clickable) {
        addClickView(view, clickable);
    }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) {
        addClickView(view, clickable);
    }

    private void addClickView(View view, boolean clickable) {
        if (clickable && view != null) {
            clickViews.add(view);
        }
    }
}
