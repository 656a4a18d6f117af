package res;

import com.yg.jni.R;

/**
 * Layouts of the custom adapters' native ads. XmAdapter's x/w and VmAdapter's descriptive names
 * are the same landscape/portrait native interstitial layouts.
 */
public final class LayoutIds {
    public static final int native_interstitial_landscape = R.layout.native_interstitial_landscape;
    public static final int native_interstitial_portrait = R.layout.native_interstitial_portrait;

    public static final int x = native_interstitial_landscape;
    public static final int w = native_interstitial_portrait;
    public static final int y = R.layout.native_banner;
}
