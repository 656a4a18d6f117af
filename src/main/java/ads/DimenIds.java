/*
 * Holds the banner height's resource id, not a pixel size.
 */
package ads;

public final class DimenIds {
    public static final int bannerHeight = com.yg.jni.R.dimen.banner_height;
}
