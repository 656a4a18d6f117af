package com.singular.sdk;

import java.util.Map;

/**
 * Stand-in for the Singular SDK's attribution callback.
 */
public interface SingularDeviceAttributionHandler {
    void onSingularDeviceAttributionReceived(Map<String, Object> attribution);
}
