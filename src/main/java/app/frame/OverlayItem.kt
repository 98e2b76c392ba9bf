package app.frame

import app.drawing.BannerBase
import app.drawing.FrameStats
import app.drawing.PieceCache
import egl.EglContextHolder
import geometry.Size2
import logging.LogHolder
import render.CropState
import render.SurfaceCallback

/**
 * The game live's frame (a lower third, [banner]) as a layer of the stream: laid out over each
 * frame with its own [PieceCache], its clock running from the first frame drawn. After a drawing
 * failure it draws nothing more.
 */
class OverlayItem(private val banner: BannerBase) : SurfaceCallback {
    private val pieceCache = PieceCache()
    private var startNanos = 0L

    @Volatile
    private var failed = false

    override fun onFrame(holder: EglContextHolder) {
        pieceCache.init2()
    }

    override fun applyState(state: CropState) {}

    override fun attachSurface(holder: EglContextHolder, frameSize: Size2, rotation: Int) {
        val width = frameSize.width
        val height = frameSize.height
        if (failed || width <= 0 || height <= 0) return
        if (!pieceCache.isReady) pieceCache.init2()
        if (!pieceCache.isReady) return
        val now = System.nanoTime()
        if (startNanos == 0L) startNanos = now
        val elapsedSec = (now - startNanos) / 1_000_000_000f
        try {
            banner.layout(pieceCache.begin2(width, height), elapsedSec, FrameStats((now - startNanos) / 1_000_000L, 0, System.currentTimeMillis()))
        } catch (error: RuntimeException) {
            LogHolder.logger.w(error.toString())
            failed = true
        } finally {
            pieceCache.end()
        }
        pieceCache.pruneTextures(banner.livePieces())
    }

    override fun isReady(): Boolean = !failed

    override fun release() {
        pieceCache.release()
        banner.clearPieces()
    }
}
