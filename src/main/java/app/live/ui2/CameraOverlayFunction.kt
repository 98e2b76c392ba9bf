/*
 * Serves as a two-argument callback for the camera activity, with behaviour fixed by an index.
 * Index 0 hit-tests a raw screen point against the root's children from topmost to bottommost and
 * returns a Boolean. Any other index turns a position key and a size into an image overlay model
 * and passes it to the activity's view model, returning Unit. Arguments are cast unchecked, so
 * callers must pass the types each branch expects.
 */
package app.live.ui2

import android.view.ViewGroup
import app.geometry.Bounds
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.ImageOverlayModel

/**
 * Callbacks of [CameraLiveActivity] selected by [index]: index 0 tells whether a
 * visible, touchable child of the root lies under the given screen point; any other
 * index adds the current overlay image at the given position key and size.
 */
class CameraOverlayFunction(
    private val activity: CameraLiveActivity,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? = when (index) {
        0 -> {
            val rawX = first as Float
            val rawY = second as Float
            // The root must be a ViewGroup; screen coordinates from getLocationOnScreen are
            // compared directly with the raw point.
            val id = activity.binding.root as ViewGroup
            val location = IntArray(2)
            var found = false
            val childCount = id.childCount
            // Children are walked from last to first, so views drawn on top are tested first and
            // the first hit ends the loop.
            var i = childCount - 1
            LOOP@ while (true) {
                if (0 > i) break@LOOP
                val child = id.getChildAt(i)
                // Views with alpha below 0.05 count as invisible, and the two sheets count as
                // touchable even when not clickable.
                if (!activity.isIgnoredForHitTest(child) &&
                    child.isShown &&
                    !(child.alpha < 0.05f) &&
                    (child.isClickable ||
                            child.id == R.id.viewSetupSheet ||
                            child.id == R.id.twitchSheet)
                ) {
                    child.getLocationOnScreen(location)
                    val left = location[0]
                    // Left and top edges are inclusive and right and bottom exclusive: with left
                    // 100 and width 50, x = 149.9 hits and x = 150 misses.
                    if (rawX >= left && rawX < child.width + left) {
                        val top = location[1]
                        if (rawY >= top && rawY < child.height + top) {
                            found = true
                            break@LOOP
                        }
                    }
                }
                i--
            }
            found
        }
        else -> {
            val posKey = first as String
            val size = second as Float
            // Any key other than the three listed falls back to the default bounds, and a null key
            // throws at the String cast.
            val bounds = when (posKey) {
                "TR" -> Bounds(-3, -4)
                "BL" -> Bounds(-2, -5)
                "C" -> Bounds(-1, -1)
                else -> Bounds(-2, -4)
            }
            val path = activity.overlayImagePath
            // Without a current image path nothing is added, but Unit is still returned.
            if (path != null) {
                val viewModel = activity.overlayViewModel
                val model = ImageOverlayModel(path, size, bounds)
                viewModel.addImageOverlay(model)
            }
            Unit
        }
    }
}
