package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' adapter status (only named by the code).
 */
public interface AdapterStatus {
}
