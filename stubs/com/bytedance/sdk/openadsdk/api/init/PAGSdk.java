package com.bytedance.sdk.openadsdk.api.init;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for Pangle's SDK entry: setAdRevenue keeps what it is sent. No network.
 */
public class PAGSdk {
    public static final int INIT_LOCAL_FAIL_CODE = 4000;
    public static final List<JSONObject> revenues = new ArrayList<>();

    public static void setAdRevenue(JSONObject data) {
        revenues.add(data);
    }
}
