/*
 * Layout ids for the splash overlay and the loading screen.
 */
package res;

import com.yg.jni.R;

public final class Layouts {
    public static final int splashOverlay = R.layout.splash_overlay;
    public static final int loadingScreen = R.layout.loading_screen;
}
