/*
 * Converts density-independent pixels to pixels from the device's display density.
 */
package image;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DisplayUtils {
    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicInteger(1);
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi over the 160 baseline; for example, 10 dp at 480 dpi gives 10 * 3 =
        // 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
