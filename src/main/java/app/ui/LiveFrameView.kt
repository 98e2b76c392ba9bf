package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.effects.RoundOutlineProvider
import app.live.ui2.BackdropKind
import app.live.ui2.BackdropRenderer
import app.live.ui2.StyleResolver
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.bumptech.glide.BannerFactory
import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.drawing.BannerPaints
import app.drawing.Canvas2

// The live preview of a frame: a backdrop bitmap for the current style with the
// animated banner drawn on top.
class LiveFrameView(context: CameraLiveActivity) : View(context) {
    /**
     * Bitmap filtering smooths the backdrop if it is ever drawn scaled.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Animation time is measured from view creation, not from when the config was set.
     */
    private val start = System.nanoTime()
    private val bounds = RectF()
    private var animator: BannerBase? = null
    private var style: BackdropKind = BackdropKind.COZY

    // The backdrop bitmap for the current view size; dropped on resize, style change and detach.
    private var frameBitmap: Bitmap? = null

    init {
        // Clips drawing to the rounded outline set below.
        clipToOutline = true
        outlineProvider = RoundOutlineProvider(context, 1)
    }

    fun setConfig(config: AnimationConfig) {
        StyleResolver.styleForKey(config.kind.key).let { resolved ->
            if (resolved != style) {
                style = resolved
                // The backdrop bitmap is baked for one style's colors, so a style change rebuilds it.
                frameBitmap?.recycle()
                frameBitmap = null
            }
        }
        // The previous banner is stopped before being replaced so two never run at once.
        animator?.clearPieces()
        animator = BannerFactory.create(config)
        invalidate()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        // The cached backdrop no longer matches the new size; onDraw bakes a new one.
        frameBitmap?.recycle()
        frameBitmap = null
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // Drawing stops posting frames while hidden, so becoming visible restarts the loop.
        if (visibility == VISIBLE) invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation and frees the bitmap memory once the view leaves the window.
        animator?.clearPieces()
        frameBitmap?.recycle()
        frameBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height
        // A view not yet laid out has no size to bake a backdrop for.
        if (w <= 0 || h <= 0) return

        // Reuse the cached bitmap when it still matches the view, otherwise bake a new one.
        val bitmap =
            frameBitmap?.takeUnless { it.isRecycled || it.width != w || it.height != h }
                ?: BackdropRenderer.createBackdropBitmap(
                    context,
                    style,
                    w,
                    h,
                ).also { frameBitmap = it }
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        canvas.drawBitmap(bitmap, null, bounds, paint)

        // Seconds since start as a float, e.g. 1,500,000,000 ns gives 1.5.
        val time = (System.nanoTime() - start) / 1_000_000_000f
        animator?.layout(Canvas2(canvas, w, h), time, BannerPaints.getFrameStats())
        // Redraws each frame only while shown, so a hidden view stops animating.
        if (isShown) postInvalidateOnAnimation()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
