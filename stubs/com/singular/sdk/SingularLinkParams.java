package com.singular.sdk;

/**
 * Stand-in for the Singular SDK's resolved deep link.
 */
public class SingularLinkParams {
    private final String deeplink;

    SingularLinkParams(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
