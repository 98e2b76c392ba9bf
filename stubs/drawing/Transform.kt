// Stand-in for Compose's draw transform under the app's merged name: hands on to the real
// androidx.compose.ui.graphics.drawscope.DrawTransform (a scale is about the origin; callers move the pivot themselves).
package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawTransform

class Transform(@JvmField val transform: DrawTransform) {
    fun translate(left: Float, top: Float) {
        transform.translate(left, top)
    }

    fun scale(scaleX: Float, scaleY: Float) {
        transform.scale(scaleX, scaleY, Offset.Zero)
    }
}
