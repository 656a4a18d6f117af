package sdk.util;

import android.content.Context;

public class DensityUtil {
    /**
     * Converts dp to whole pixels with the screen density, rounding to the nearest pixel:
     * 50 dp at density 2.75 gives 138 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
