package com.yg.ad.applovin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.ump.FormError;
import com.yg.jni.R;

import storage.Prefs;

/**
 * Asks the player once for consent to personalised ads and remembers the answer in prefs. Ads may
 * be requested once the player has answered, whichever the answer.
 */
public class ConsentManager {
    private static final String ANSWERED_KEY = "consent_answered";
    private static final String AGREED_KEY = "consent_agreed";
    private static ConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        // error is null when the form was answered.
        void consentGatheringComplete(FormError error);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public boolean canRequestAds() {
        return Prefs.getBoolean(ANSWERED_KEY);
    }

    /**
     * Shows the consent dialog unless it was answered before; the listener hears once the answer
     * is stored (at once when there is nothing to ask).
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        if (canRequestAds()) {
            listener.consentGatheringComplete(null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, (d, which) -> answer(true, listener))
                .setNegativeButton(R.string.consent_decline, (d, which) -> answer(false, listener))
                .show();
    }

    private void answer(boolean agreed, OnConsentGatheringCompleteListener listener) {
        Prefs.putBoolean(AGREED_KEY, agreed);
        Prefs.putBoolean(ANSWERED_KEY, true);
        listener.consentGatheringComplete(null);
    }
}
