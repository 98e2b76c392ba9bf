/*
 * Bottom sheet callback for EdgeToEdgeBottomSheetFragment that acts on each change to the expanded
 * state. It swaps the sheet background for a new MaterialShapeDrawable with the custom bottom
 * sheet shape and copies the old fill, tint, elevation and stroke. Slide offsets and other states
 * are ignored.
 */
package app.ui.base

import android.view.View
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class EdgeToEdgeSheetShapeCallback(
    private val fragment: EdgeToEdgeBottomSheetFragment<*>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> applyShapeForExpanded(bottomSheet)
            else -> { }
        }
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) {
        // No-op
    }

    private fun applyShapeForExpanded(bottomSheet: View) {
        val shapeModel = ShapeAppearanceModel
            .builder(fragment.context, 0, R.style.CustomShapeAppearanceBottomSheetDialog)
            .build()
        // The cast throws ClassCastException when the current background is not a
        // MaterialShapeDrawable.
        val current = bottomSheet.background as MaterialShapeDrawable
        // The copied properties keep color, elevation and border the same, so only the outline
        // changes.
        val md = MaterialShapeDrawable(shapeModel).apply {
            initializeElevationOverlay(fragment.context)
            fillColor = current.fillColor
            tintList = current.tintList
            elevation = current.elevation
            strokeWidth = current.strokeWidth
            strokeColor = current.strokeColor
        }
        bottomSheet.background = md
    }
}
