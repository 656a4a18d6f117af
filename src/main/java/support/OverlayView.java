package support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dim full-screen layer that SdkManager.showOverlay puts over the game.
 */
public class OverlayView extends View {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // Takes the touches so the game below cannot be played through it.
        setClickable(true);
    }
}
