/*
 * Pairs a bitmap piece with its box, canvas, timer layer and child list, reporting box as bounds
 * and loops as children.
 */
package app.layout

import android.graphics.Canvas
import android.graphics.RectF
import app.drawing.BannerBitmap

class PieceDraw(
    val piece: BannerBitmap,
    val box: RectF,
    val loops: List<Any>,
    val canvas: Canvas,
    val layer: TimerSpec,
    val scale: Double,
    val thickness: Float
) : PlacementResult() {
    /**
     * Long.MIN_VALUE until assigned.
     */
    var startTime = Long.MIN_VALUE

    override fun bounds(): RectF {
        return box
    }
    override fun children(): List<Any> {
        return loops
    }

}
