// Stand-in for Compose's draw context under the app's merged name, with its size packed in a Long as compiled Compose
// code passes it (Size's packed constructor is internal to compose-ui-geometry): it hands on to the real
// androidx.compose.ui.graphics.drawscope.DrawContext.
package render

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawTransform
import geometry.SizeMath
import ui.SizePacking

class DrawContext(@JvmField val context: androidx.compose.ui.graphics.drawscope.DrawContext) {
    fun size(): Long = SizePacking.pack(context.size.width, context.size.height)

    fun setSize(size: Long) {
        context.size = Size(SizeMath.width(size), SizeMath.height(size))
    }

    fun transform(): DrawTransform = context.transform
}
