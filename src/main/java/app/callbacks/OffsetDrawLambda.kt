/*
 * Runs one of two single-argument callbacks chosen by caseId. Case 0 lays out a captured Placeable
 * at the sum of two packed offsets using a layer block. Any other case draws the content and then
 * a captured Brush with the two packed values and a style.
 */
package app.callbacks

import drawing.DrawScope
import drawing.DrawStyle
import graphics.Brush
import kotlin.jvm.internal.Lambda
import layout.Placeable
import layout.PlacementScope
import nodes.ContentDrawScope

class OffsetDrawLambda(
    val owner: Any?,
    val extra: Any?,
    val caseId: Int,
    val offsetX: Long,
    val offsetY: Long,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(layout: Any?) {
        when (caseId) {
            0 -> {
                val scope = layout as PlacementScope
                val placeable = owner as Placeable
                val layerBlock = extra as DispatchLambda
                scope.javaClass
                // Each Long packs its first coordinate in the high 32 bits and its second in the
                // low 32 bits, and the two Longs are added per axis. For example, (3, 4) plus (10,
                // 20) gives (13, 24).
                PlacementScope.layout(
                    placeable,
                    (offsetX shr 32).toInt() + (offsetY shr 32).toInt(),
                    (offsetX and 0xffffffffL).toInt() + (offsetY and 0xffffffffL).toInt(),
                    layerBlock
                )
            }
            else -> {
                val drawScope = layout as ContentDrawScope
                drawScope.flush()
                // offsetX and offsetY are passed unchanged here, not summed.
                DrawScope.draw(drawScope, owner as Brush, offsetX, offsetY, 0f, extra as DrawStyle, 104)
            }
        }
    }
}
