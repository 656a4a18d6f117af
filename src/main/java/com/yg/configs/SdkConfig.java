package com.yg.configs;

import java.util.List;

/**
 * The bundled config as Gson reads it, after SdkManager has stripped the key padding.
 */
public class SdkConfig {
    public String yw_app_id;

    public String channel;

    public String version;

    public String engineType;

    // The bundled config names no ad plug-in, so the project's own one is the default.
    public String ad_class_path = "com.yg.ad.applovin.ApplovinAd";

    public List<StatisticsConfig> statisticsConfig;

    public List<PayConfig> payConfig;
}
