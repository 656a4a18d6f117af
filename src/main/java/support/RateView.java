/*
 * Builds a dimmed overlay, hidden until show, around a centred white panel with a title, a
 * whole-star rating bar and a later button. Every rating runs onRated, which opens the store page
 * only when the view's own context is an Activity. Both a rating and the later button end in
 * dismiss, which removes the view from its parent.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yg.jni.R;

import storage.Prefs;

/**
 * The rating prompt that SdkManager.showRateIfNeeded adds over the game. Five stars store
 * "rate_five_star" as "true", which stops later prompts, and open the store page.
 */
public class RateView extends FrameLayout {
    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setVisibility(View.GONE);
        // Clickable so that touches around the panel do not reach the game below.
        setClickable(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText(R.string.rate_title);
        title.setTextColor(0xFF212121);
        panel.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole steps, so the five-star check can only match a full rating of 5.
        ratingBar.setStepSize(1f);
        // fromUser is ignored, so a rating set in code also reaches onRated.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onRated(rating));
        panel.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(context);
        close.setText(R.string.rate_later);
        close.setOnClickListener(v -> dismiss());
        panel.addView(close);
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    void onRated(float rating) {
        if (rating >= 5f) {
            Prefs.putString("rate_five_star", "true");
            if (getContext() instanceof Activity) {
                ReviewHelper.show((Activity) getContext());
            }
        }
        dismiss();
    }

    /**
     * Does nothing when the view has no parent; a later call to show does not add it back.
     */
    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
