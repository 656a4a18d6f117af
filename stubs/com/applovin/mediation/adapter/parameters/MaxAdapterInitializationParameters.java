package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

/**
 * Stand-in for the MAX SDK's adapter initialization parameters: the server parameters set for the
 * custom network, and the user's privacy states (null when unknown).
 */
public interface MaxAdapterInitializationParameters {
    Bundle getServerParameters();

    Boolean hasUserConsent();

    Boolean isDoNotSell();

    Boolean isAgeRestrictedUser();
}
