/*
 * Checks the config that SdkManager loaded when the test application started. No setup call is
 * made, so the test relies on that start having run.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yg.configs.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartUnwrapsBundledConfigAndSavesChannel() {
        SdkConfig config = SdkManager.getSdkConfig();
        assertEquals("googleplay", config.channel);
        assertEquals("YOUR_YW_APP_ID", config.yw_app_id);
        assertEquals("unity2020", config.engineType);
        // Two statistics plug-ins are configured.
        assertEquals(2, config.statisticsConfig.size());
        assertEquals("com.yg.ad.applovin.ApplovinAd", config.ad_class_path);
        // hasConfigKey and getInt read entries of the same loaded config, the same way getString
        // does below.
        assertTrue(SdkManager.hasConfigKey("m_interstitial_configs"));
        assertEquals(28, SdkManager.getInt("interstitial_show_interval"));
        // fixChannel saved config's channel, read through the hidden key, whose "" entry is the
        // manifest's versionName.
        assertEquals("1.0.0", SdkManager.getString(""));
        assertEquals("1.0.0", Prefs.getString(""));
    }
}
