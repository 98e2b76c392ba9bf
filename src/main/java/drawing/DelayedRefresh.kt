package drawing

import android.graphics.drawable.Drawable

/**
 * The frame tick of app.items.ShimmerDrawable: kind 16 of the merged runnable app.media.DelayedRefresh, which
 * invalidates the drawable it was built for so that it draws (and schedules) its next frame.
 */
class DelayedRefresh(private val target: Drawable, val kind: Int) : Runnable {
    override fun run() {
        target.invalidateSelf()
    }
}
