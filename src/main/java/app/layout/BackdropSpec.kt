/*
 * Holds how a backdrop is drawn: top and bottom colors, opacity, optional portrait and landscape
 * images, and a center dim level.
 */
package app.layout

import android.graphics.Color

data class BackdropSpec(
    val top: Int,
    val bottom: Int,
    val opacity: Float,
    val imagePortrait: String? = null,
    val imageLandscape: String? = null,
    val centerDim: Float = 0.45f,
) {
    companion object {
        /**
         * Fallback spec with fixed colors, opacity 1, no images and the default dim of 0.45.
         */
        val DEFAULT = BackdropSpec(
            top = Color.parseColor("#0F172A"),
            bottom = Color.parseColor("#020617"),
            opacity = 1f,
        )
    }
}
