package com.applovin.mediation.adapters;

/**
 * Stand-in for the MAX SDK's base of mediation adapters; ApplovinAd only names the type.
 */
public abstract class MediationAdapterBase {
}
