/*
 * Bottom sheet callback that acts each time the sheet reaches the expanded state. It replaces the
 * sheet background with a new MaterialShapeDrawable that uses the custom bottom sheet shape
 * appearance and keeps the old fill, tint, elevation and stroke. Other states and slide events are
 * ignored.
 */
package app.ui.base

import android.view.View
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class BaseSheetShapeCallback(
    private val fragment: BaseBottomSheetFragment,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        // Apply shape when expanded so background stays in sync
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> applyShapeForExpanded(bottomSheet)
            else -> {
            }
        }
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) {
        // No-op
    }

    private fun applyShapeForExpanded(bottomSheet: View) {
        val ctx = fragment.context
        val shapeModel = ShapeAppearanceModel
            .builder(ctx, 0, R.style.CustomShapeAppearanceBottomSheetDialog)
            .build()

        val current = bottomSheet.background
        // Throws ClassCastException if the sheet background is not a MaterialShapeDrawable.
        val currentMaterial = current as MaterialShapeDrawable
        val materialShapeDrawable = MaterialShapeDrawable(shapeModel)
        materialShapeDrawable.initializeElevationOverlay(fragment.context)
        // Copying these values keeps the sheet's color, depth and border unchanged, so only the
        // shape differs.
        materialShapeDrawable.fillColor = currentMaterial.fillColor
        materialShapeDrawable.tintList = currentMaterial.tintList
        materialShapeDrawable.elevation = currentMaterial.elevation
        materialShapeDrawable.strokeWidth = currentMaterial.strokeWidth
        materialShapeDrawable.strokeColor = currentMaterial.strokeColor
        // Each expansion installs a fresh drawable, built from the one left by the previous
        // expansion.
        bottomSheet.background = materialShapeDrawable
    }
}
