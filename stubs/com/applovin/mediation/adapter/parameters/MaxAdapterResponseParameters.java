package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

/**
 * Stand-in for the MAX SDK's adapter response parameters: the custom parameters set on the ad
 * unit's custom network entry.
 */
public interface MaxAdapterResponseParameters {
    Bundle getCustomParameters();
}
