package com.singular.sdk;

import android.content.Intent;

/**
 * Stand-in for the Singular SDK's settings: keeps what it is given.
 */
public class SingularConfig {
    final String apiKey;
    final String secret;
    boolean oaidCollection;
    SingularDeviceAttributionHandler attributionHandler;
    SingularLinkHandler linkHandler;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withOAIDCollection() {
        oaidCollection = true;
        return this;
    }

    public SingularConfig withSingularDeviceAttribution(SingularDeviceAttributionHandler handler) {
        attributionHandler = handler;
        return this;
    }

    /**
     * The intent is ignored here; Singular's SDK reads the opening link from it.
     */
    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler) {
        linkHandler = handler;
        return this;
    }
}
