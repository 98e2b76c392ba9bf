/*
 * Draws a component preview on a rounded-corner view: a backdrop bitmap rendered once per view
 * size, with the overlay widget drawn centred on top. While an overlay is set and the view is
 * shown, each onDraw schedules the next, so the overlay animates by elapsed seconds. Detaching
 * resets the overlay and recycles the bitmap.
 */
package app.effects

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.drawing.Canvas2
import app.layout.CelebrationWidget
import app.layout.FontCache
import app.live.ui2.BackdropKind
import app.live.ui2.BackdropRenderer
import app.render.RendererHelper
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * Preview of a live component: a cached backdrop bitmap with the [overlay]
 * drawn and animated on top while the view is shown.
 */
@SuppressLint("ViewConstructor")
internal class EffectPreviewView(
    context: CameraLiveActivity,
    private val fonts: FontCache,
) : View(context) {

    private val startMillis = System.currentTimeMillis()
    // nanoTime gives the elapsed seconds passed to the overlay.
    private val startNanos = System.nanoTime()

    init {
        clipToOutline = true
        // Mode 0 of RoundOutlineProvider clips to a 14dp rounded rectangle.
        outlineProvider = RoundOutlineProvider(context, 0)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height
        // Before layout the size is zero, and there is nothing to render yet.
        if (w <= 0 || h <= 0) return

        val cached = cachedBitmap
        // The backdrop is rebuilt only when it is missing, recycled or a different size, so a
        // resize from 300x200 to 320x200 renders a new one.
        if (cached == null || cached.isRecycled || cached.width != w || cached.height != h) {
            cachedBitmap = BackdropRenderer.createBackdropBitmap(context, backdrop, w, h)
        }
        cratePreview.set(0f, 0f, w.toFloat(), h.toFloat())
        canvas.drawBitmap(cachedBitmap!!, null, cratePreview, paint)

        overlay?.let { comp ->
            val template = comp.template
            // Effect templates get a translucent black scrim first; alpha 0x8C is 140 of 255,
            // about 55 percent.
            if (template.type == "effect") {
                canvas.drawColor(0x8C000000.toInt())
            }
            // Nanoseconds become seconds: 1_500_000_000 ns since creation gives 1.5f.
            val elapsed = (System.nanoTime() - startNanos) / 1_000_000_000f
            // A failing overlay draw is swallowed, so the backdrop still shows and the animation
            // keeps scheduling.
            runCatching {
                comp.drawAt(
                    Canvas2(canvas, w, h),
                    elapsed,
                    RENDERER.layoutFor(template, w, h),
                    w / 2f,
                    h / 2f,
                )
            }
            // The redraw loop runs only while an overlay is set and the view is shown, so it stops
            // once the view is hidden.
            if (isShown) postInvalidateDelayed(42)   // ~24 fps
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, cachedBitmap is null, so a later onDraw renders a fresh backdrop.
        overlay?.reset()
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    var overlay: CelebrationWidget? = null

    var cachedBitmap: Bitmap? = null

    var backdrop: BackdropKind = BackdropKind.CITY

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val cratePreview = RectF()

    companion object {
        private val RENDERER = RendererHelper()
    }
}
