/*
 * Drawable resource ids for the splash image and the engine logo.
 */
package res;

import com.yg.jni.R;

public final class Drawables {
    public static final int splashImage = R.drawable.splash_image;
    public static final int engineLogo = R.drawable.engine_logo;
}
