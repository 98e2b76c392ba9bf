/*
 * Placement result for a bitmap sprite, carrying its box, loops, source layer, alpha and scale.
 */
package app.layout

import android.graphics.RectF
import app.drawing.BannerBitmap

/**
 * Tints default to an empty list, so untinted sprites need no argument.
 */
class SpriteLayer(
    val sprite: BannerBitmap, override val box: RectF, override val loops: List<Loop>,
    val layer: Layer, val alpha: Float, val scale: Float, val tints: List<ColorTint> = emptyList(),
) : PlacementResult()
