/*
 * View ids for the splash image, the loading image and the logo.
 */
package res;

import com.yg.jni.R;

public final class Ids {
    public static final int splashImage = R.id.splash_image;
    public static final int loadingImage = R.id.loading_image;
    public static final int logo = R.id.logo;
}
