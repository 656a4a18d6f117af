/*
 * Native ad layout resource ids: the native interstitial in landscape and in portrait, plus the
 * native banner.
 */
package res;

import com.yg.jni.R;

/**
 * Layouts of the custom adapters' native ads.
 */
public final class LayoutIds {
    public static final int native_interstitial_landscape = R.layout.native_interstitial_landscape;
    public static final int native_interstitial_portrait = R.layout.native_interstitial_portrait;
    public static final int native_banner = R.layout.native_banner;
}
