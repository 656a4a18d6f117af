package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MAX SDK's settings: keeps what it is given.
 */
public class AppLovinSdkSettings {
    public final Map<String, String> extraParameters = new HashMap<>();
    public String userIdentifier;

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
