/*
 * Applies two limits. A size passes only when both dimensions are above 100 pixels, and a
 * dimension that is not a PixelDimension counts as unbounded. File capacity is a count of listed
 * entries below 800, recomputed under a shared lock only now and then and cached in between.
 */
package app.monitor;

import android.os.SystemClock;

import app.dimension.PixelDimension;
import app.dimension.Size2;

import com.facebook.appevents.g_2;
import com.moloco.sdk.internal.publisher.ExpandedViewRef;

public final class CacheLimitRule extends ExpandedViewRef {
    @Override
    public final boolean isWithinSizeLimit(Size2 size) {
        g_2 width = size.getWidth();
        int pixels = Integer.MAX_VALUE;
        // Width 50 px fails; a non-pixel width with a 200 px height passes, since the width counts
        // as Integer.MAX_VALUE.
        int pixels2 = width instanceof PixelDimension ? ((PixelDimension) width).pixels : Integer.MAX_VALUE;
        g_2 height = size.getHeight();
        if (height instanceof PixelDimension) {
            pixels = ((PixelDimension) height).pixels;
        }
        return pixels2 > 100 && pixels > 100;
    }

    @Override
    public final boolean hasFileCapacity() {
        boolean hasCapacity;
        synchronized (AdRequestLoadTask.lock) {
            // The count is read before the increment and reset to 0 on each recount, so a recount
            // comes when the read value reaches 30.
            int i = AdRequestLoadTask.request;
            AdRequestLoadTask.request = i + 1;
            // Recount the entries only every 30 calls or after 30 seconds.
            if (i >= 30 || SystemClock.uptimeMillis() > AdRequestLoadTask.lastCheck + 30000) {
                AdRequestLoadTask.request = 0;
                AdRequestLoadTask.lastCheck = SystemClock.uptimeMillis();
                String[] list = AdRequestLoadTask.context.list();
                // A null listing counts as empty, which is below 800 and so counts as having
                // capacity.
                if (list == null) {
                    list = new String[0];
                }
                AdRequestLoadTask.cached = list.length < 800;
            }
            // Between recounts the cached answer is returned unchanged.
            hasCapacity = AdRequestLoadTask.cached;
        }
        return hasCapacity;
    }
}
