package com.bumptech.glide

import org.robolectric.RuntimeEnvironment
import app.drawing.AnimationConfig
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.FrameKind
import app.drawing.FrameStats
import app.overlay.LiveStatusLayer
import app.overlay.NoopBanner
import app.overlay.NowPlayingCard
import app.ui.FrameAccount
import app.ui.LowerThirdPresets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerFactoryTest {

    /** A 1280x720 frame that counts the pieces drawn on it. */
    private class CountingFrame : BannerCanvas {
        override val width = 1280
        override val height = 720
        var drawn = 0
        override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {}
        override fun endClip() {}
        override fun drawPiece(
            piece: BannerBitmap, x: Float, y: Float, drawWidth: Float, drawHeight: Float,
            alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
        ) {
            if (alpha > 0f) drawn++
        }
    }

    @Test
    fun everyLowerThirdDrawsItsPresetSampleOnTheFrameAndProKindsDrawNothing() {
        val ctx = RuntimeEnvironment.getApplication()
        val account = FrameAccount("Lily Live", "@lily", "youtube", "")
        for (kind in FrameKind.entries) {
            val values = LowerThirdPresets.sampleValues(ctx, kind, account) + LowerThirdPresets.extraValues(ctx, kind)
            val banner = BannerFactory.create(AnimationConfig(kind, values, emptyMap()))
            val frame = CountingFrame()
            banner.layout(frame, 2f, FrameStats(65, 1234, 0))
            if (kind.usesFactory) {
                assertTrue(kind.key, banner is NoopBanner)
            } else {
                assertTrue(kind.key, banner.pieces.isNotEmpty() && frame.drawn > 0)
            }
        }
        // The viewer stats row and the podcast pill are their own banners.
        assertTrue(BannerFactory.create(AnimationConfig(FrameKind.VIEWER_STATS, emptyMap(), emptyMap())) is LiveStatusLayer)
        val podcast = BannerFactory.create(AnimationConfig(FrameKind.PODCAST, emptyMap(), emptyMap()))
        assertEquals(1, (podcast as NowPlayingCard).variant)
    }
}
