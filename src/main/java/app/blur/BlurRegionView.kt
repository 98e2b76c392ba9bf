package app.blur

import android.content.Context
import android.graphics.RectF
import android.view.View

/** The blur regions' view over the video editor's preview; it keeps the preview's rect on screen. */
class BlurRegionView(context: Context) : View(context) {

    val videoRect = RectF()

    /** The regions drawn over the preview. */
    val regions: MutableList<ef.BlurRegion> = ArrayList()

    fun setVideoRect(rect: RectF) {
        videoRect.set(rect)
        invalidate()
    }
}
