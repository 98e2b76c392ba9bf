package app.overlay

import app.drawing.AnimationConfig
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.FrameKind
import app.drawing.FrameStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatermarkLayerTest {

    /** A 1280x720 frame that keeps where the last piece's content went. */
    private class Frame : BannerCanvas {
        override val width = 1280
        override val height = 720
        var x = 0f
        var y = 0f
        override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {}
        override fun endClip() {}
        override fun drawPiece(
            piece: BannerBitmap, x: Float, y: Float, drawWidth: Float, drawHeight: Float,
            alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
        ) {
            this.x = x + piece.pad
            this.y = y + piece.pad
        }
    }

    @Test
    fun movingMarkStaysTwentySecondsAtEachCornerClockwiseFromTopRightAndGlidesAtTheEnd() {
        val layer = WatermarkLayer(AnimationConfig(FrameKind.WATERMARK, mapOf("handle" to "@lily", "position" to "move"), emptyMap()))
        val frame = Frame()
        fun at(time: Float): Pair<Float, Float> {
            layer.layout(frame, time, FrameStats(0, 0, 0))
            return frame.x to frame.y
        }
        val topRight = at(5f)
        val bottomRight = at(25f)
        val bottomLeft = at(45f)
        val topLeft = at(65f)
        assertEquals(topRight, at(85f))
        assertEquals(topRight.first, bottomRight.first, 0.01f)
        assertEquals(bottomLeft.second, bottomRight.second, 0.01f)
        assertEquals(topLeft.first, bottomLeft.first, 0.01f)
        assertEquals(topLeft.second, topRight.second, 0.01f)
        assertTrue(topRight.first > topLeft.first && bottomRight.second > topRight.second)
        // Halfway through the last 6% of the first period it is on its way down the right side.
        val gliding = at(19.4f)
        assertEquals(topRight.first, gliding.first, 0.01f)
        assertTrue(gliding.second > topRight.second && gliding.second < bottomRight.second)
    }
}
