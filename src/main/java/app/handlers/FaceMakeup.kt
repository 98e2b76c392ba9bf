/*
 * Holds a makeup bitmap with its blend opacity and a screen-mode flag.
 */
package app.handlers

import android.graphics.Bitmap

data class FaceMakeup(
    val bitmap: Bitmap,
    val opacity: Float,
    val screen: Boolean = false,
)
