package app.live.overlay

import egl.EglContextHolder
import a80.easeBox
import app.drawing.PieceCache
import logging.LogHolder
import app.blur2.FillMode
import geometry.Size2
import render.CropState
import render.SurfaceCallback

/**
 * Draws the overlay items into each frame using its own [PieceCache]. After
 * the first drawing failure it stops drawing.
 */
class OverlayRenderer(private val fill: FillMode) : SurfaceCallback {
  private val pieceCache = PieceCache()

  @Volatile var items: List<Item> = emptyList()
  @Volatile var frameStep: Int = 0
  @Volatile var currentFrame: Int = 0
  @Volatile var failed: Boolean = false
    private set

  /** Items whose pieces were handed to the cache last, so that happens only when the list changes. */
  private var lastItems: List<Item>? = null

  override fun onFrame(frame: EglContextHolder) {
    // Each new context drops every cached piece, and clearing lastItems forces the current list to
    // be handed to the cache again.
    pieceCache.init2()
    lastItems = null
  }

  override fun applyState(state: CropState) {}

  override fun attachSurface(frame: EglContextHolder, frameSize: Size2, index: Int) {
    val items = items
    val width = frameSize.width
    val height = frameSize.height
    // Once failed is set, drawing stops for good; a zero-sized frame skips only this frame.
    if (failed || width <= 0 || height <= 0) {
      return
    }
    // One clear is tried to initialize the cache; if it still is not ready, this frame draws
    // nothing.
    if (!pieceCache.isReady) {
      pieceCache.init2()
    }
    if (!pieceCache.isReady) {
      return
    }
    try {
      val engine = pieceCache.begin2(width, height)
      for (item in items) {
        if (item.shown) {
          // Box adjusted for the current frame.
          val box = item.box.easeBox(fill, frameStep, currentFrame, width, height)
          // Boxes are fractions, so each side is scaled by the frame size, e.g. x 0.25 in a
          // 1920-wide frame draws at 480.
          engine.drawPiece(
            item.piece,
            box.x * width,
            box.y * height,
            box.width * width,
            box.height * height,
            1f,
            0f,
            0.5f,
            0.5f
          )
        }
      }
    } catch (error: RuntimeException) {
      LogHolder.logger.w(error.toString())
      failed = true
    } finally {
      // Ended even after a failure, so the canvas from begin2() never outlives the frame.
      pieceCache.end()
    }
    // Reference check: the list is only handed over again when items was replaced by another list
    // object.
    if (lastItems !== items) {
      pieceCache.pruneTextures(ArrayList(items.map { it.piece }))
      lastItems = items
    }
  }

  override fun isReady(): Boolean = !failed

  override fun release() {
    pieceCache.release()
    lastItems = null
  }
}
