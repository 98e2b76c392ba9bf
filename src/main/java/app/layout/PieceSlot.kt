package app.layout

import android.graphics.Canvas
import android.graphics.RectF
import app.drawing.BannerBitmap

/** A placed feed slot: its [box], the [loops] it reports as children, the
 *  [canvas] it draws on, the owning feed [layer] and a [placeholder] text. */
class PieceSlot(
    val piece: BannerBitmap,
    val box: RectF,
    val loops: List<Any>,
    val canvas: Canvas,
    val layer: FeedLayer,
    val placeholder: String,
) : PlacementResult() {
    /**
     * Mutable and starts null, unlike the other fields, so it can be set after placement.
     */
    var text: String? = null

    /**
     * Reports the stored box itself, so changes made to the returned RectF also change this slot's
     * box.
     */
    override fun bounds(): RectF = box

    override fun children(): List<Any> = loops
}
