package app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerBaseTest {

    /** A banner that builds one piece as wide as the surface on every layout. */
    private class WideBanner : BannerBase(AnimationConfig(FrameKind.NEWS, emptyMap(), emptyMap())) {
        var layouts = 0
        var draws = 0
        override fun onLayoutChanged() {
            layouts++
            addPiece(BannerBitmap(Bitmap.createBitmap(surfaceWidth.toInt(), 10, Bitmap.Config.ARGB_8888), 0f))
        }
        override fun drawContent(surface: BannerCanvas, time: Float, stats: FrameStats) {
            draws++
        }
    }

    private fun surface(w: Int, h: Int) = Canvas2(Canvas(Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), Bitmap.Config.ARGB_8888)), w, h)

    @Test
    fun piecesAreRebuiltOnlyWhenTheSurfaceSizeChangesAndShrinkToTheContentWidth() {
        val banner = WideBanner()
        val stats = FrameStats(0, 0, 0)
        banner.layout(surface(1000, 500), 0f, stats)
        banner.layout(surface(1000, 500), 0.5f, stats)
        assertEquals(1, banner.layouts)
        assertEquals(2, banner.draws)
        val first = banner.pieces.single()
        // The margin is 4.5% of the shorter side on each side: 1000 - 2 * 22.5 = 955 of a 1000 wide piece.
        assertEquals(0.955f, BannerBase.computeScale(banner, first), 1e-4f)

        banner.layout(surface(0, 0), 1f, stats)
        assertEquals(2, banner.draws)

        banner.layout(surface(500, 1000), 1f, stats)
        assertEquals(2, banner.layouts)
        assertTrue(first.bitmap.isRecycled)
        assertEquals(1, banner.pieces.size)
        assertTrue(banner.getRowHeight() == 130f && !banner.isLandscape())
    }
}
