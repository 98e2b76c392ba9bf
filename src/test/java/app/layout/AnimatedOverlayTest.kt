package app.layout

import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimatedOverlayTest {
    /** Records where each piece is drawn and with what alpha. */
    private class Recorder : BannerCanvas {
        override val width = 1280
        override val height = 720
        val drawn = ArrayList<FloatArray>()
        override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {}
        override fun endClip() {}
        override fun drawPiece(piece: BannerBitmap, x: Float, y: Float, drawWidth: Float, drawHeight: Float, alpha: Float, rotation: Float, anchorU: Float, anchorV: Float) {
            drawn += floatArrayOf(x, y, alpha)
        }
    }

    private val template = (parseSpecResult(JSONObject(
        """{"v":1,"id":"np.basic","type":"nameplate","box":{"w":12,"h":3},"enter":{"kind":"fade","ms":400},
        "layers":[{"t":"rect","x":0,"y":0,"w":12,"h":3,"r":1,"fill":"#FF0000"}]}"""
    )) as TemplateOk).template

    private fun draw(instance: ComponentInstance, timeSec: Float): List<FloatArray> {
        val canvas = Recorder()
        AnimatedOverlay(template, instance, ComponentEnv(), FontCache(RuntimeEnvironment.getApplication().assets), { 0L })
            .draw(canvas, timeSec, 1f, FrameKeepOut.UNBOUNDED)
        return canvas.drawn
    }

    @Test
    fun theComponentSitsInItsPlacedBoxFadesInAndAHiddenOneDrawsNothing() {
        val placement = ComponentPlacement(0.1f, -0.05f, 1f)
        val instance = ComponentInstance("a", "np.basic", landscape = placement)
        val box = computeLayout(template, placement, 1280f, 720f)
        val settled = draw(instance, 2.2f).single()
        assertEquals(box.left, settled[0], 0.5f)
        assertEquals(box.top, settled[1], 0.5f)
        assertEquals(1f, settled[2], 0.001f)
        // Half way through the 400 ms fade the piece is still partly transparent.
        assertTrue(draw(instance, 0.2f).single()[2] in 0.01f..0.99f)
        assertTrue(draw(instance.copy(hidden = true), 2.2f).isEmpty())
    }
}
