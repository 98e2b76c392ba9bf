package app.overlay

import app.drawing.AnimationConfig
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.FrameKind
import app.drawing.FrameStats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentBubbleWidgetTest {

    private class Recorder(override val width: Int, override val height: Int) : BannerCanvas {
        val drawn = ArrayList<FloatArray>()
        override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {}
        override fun endClip() {}
        override fun drawPiece(
            piece: BannerBitmap, x: Float, y: Float, drawWidth: Float, drawHeight: Float,
            alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
        ) {
            drawn += floatArrayOf(x + piece.pad, y + drawHeight - piece.pad, alpha)
        }
    }

    @Test
    fun theBubbleSitsOnTheMarginAboveTheBottomRowAndFadesIn() {
        val widget = CommentBubbleWidget(
            AnimationConfig(FrameKind.PINNED_COMMENT, mapOf("author" to "viewer_42", "comment" to "hello"), emptyMap())
        )
        val surface = Recorder(1000, 500)
        widget.layout(surface, 0.1f, FrameStats(0, 0, 0))
        widget.layout(surface, 1f, FrameStats(1, 0, 0))
        assertEquals(1, widget.pieces.size)
        val (left, bottom, alpha) = surface.drawn.last().let { Triple(it[0], it[1], it[2]) }
        assertEquals(widget.getMargin(), left, 0.01f)
        assertEquals(500f - widget.getPieceSpacing(), bottom, 0.01f)
        assertEquals(1f, alpha, 0f)
        assertEquals(0.5f, surface.drawn.first()[2], 1e-4f)
    }
}
