package app.blur2

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.SystemClock
import app.layout.computeCover
import geometry.FillGeometry
import logging.LogHolder
import settings.ListenerConfig

/**
 * The game compositor's frame tick, run on its GL thread at the target rate while it renders:
 * the captured picture filled into the output as [RenderCache.tracker] says (black bars, a blurred
 * backdrop or zoomed), the scene layer and the overlays over it, the captured frame for the
 * listener, then the frame presented. It schedules itself again first, so a failing frame does
 * not stop the next one.
 */
class FrameTick(private val compositor: GameCompositor) : Runnable {
    private val blurPass = GlBlurPass()
    private val cropMatrix = FloatArray(16)
    private val drawMatrix = FloatArray(16)

    override fun run() {
        val c = compositor
        if (c.released || !c.rendering) return
        val egl = c.eglSurface ?: return
        // One tick stays queued, also when a surface swap posts the tick again.
        c.handler.removeCallbacks(this)
        c.handler.postDelayed(this, c.bufferHolder.frameIntervalMillis)
        if (c.paused || egl.surface == EGL14.EGL_NO_SURFACE) return
        try {
            if (!egl.makeCurrent()) return
            c.syncOverlays(egl)
            val width = c.size.width
            val height = c.size.height
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glViewport(0, 0, width, height)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            val drawer = c.shaderProgram
            if (c.initialized && drawer != null) {
                val screen = c.state.screenSize
                val plan = FillGeometry.computeTransform(
                    c.state.tracker ?: FillMode.BLACK, screen?.width ?: 0, screen?.height ?: 0, width, height,
                )
                if (plan.mode == FillMode.BLUR) {
                    blurPass.drawBlur(drawer, c.oesTextureId, c.transformMatrix, plan.cover, width, height, width, height)
                }
                // ZOOM shows the cover crop over the whole frame; the others the picture in its content rect.
                val shown = if (plan.mode == FillMode.ZOOM) FillRect(0, 0, width, height) else plan.content
                computeCover(if (plan.mode == FillMode.ZOOM) plan.cover else FillRect(0, 0, width, height), width, height, cropMatrix)
                Matrix.multiplyMM(drawMatrix, 0, c.transformMatrix, 0, cropMatrix, 0)
                GLES20.glViewport(shown.left, height - shown.bottom(), shown.width, shown.height)
                drawer.drawFrame(c.oesTextureId, drawMatrix)
                GLES20.glViewport(0, 0, width, height)
            }
            c.state.source?.let { c.drawOverlay(egl, it) }
            for (item in c.state.items.orEmpty()) {
                c.drawOverlay(egl, item)
            }
            c.captureFrame(egl)
            val now = System.nanoTime()
            val timer = c.bufferHolder
            // Presentation times only go forward, by at least one frame interval.
            val present = if (timer.lastPresentNanos == Long.MIN_VALUE) now else maxOf(now, timer.lastPresentNanos + timer.frameIntervalNanos)
            EGLExt.eglPresentationTimeANDROID(egl.display, egl.surface, present)
            EGL14.eglSwapBuffers(egl.display, egl.surface)
            timer.lastFrameNanos = now
            timer.lastPresentNanos = present
            c.frameCount++
            if (c.pipeline.onFrame(SystemClock.elapsedRealtime())) LogHolder.logger.w()
        } catch (throwable: Throwable) {
            c.onError(throwable)
        }
    }
}

/** Takes each new captured picture into the compositor's texture, on its GL thread. */
class FrameAvailableListener(private val compositor: GameCompositor) : SurfaceTexture.OnFrameAvailableListener {
    override fun onFrameAvailable(texture: SurfaceTexture) {
        val c = compositor
        if (c.released) return
        val egl = c.eglSurface ?: return
        try {
            if (!egl.makeCurrent()) return
            texture.updateTexImage()
            texture.getTransformMatrix(c.transformMatrix)
            c.initialized = true
        } catch (throwable: Throwable) {
            c.onError(throwable)
        }
    }
}

/**
 * Hands a captured frame to its config's listener on the main thread, only while that config is
 * still the compositor's; the compositor may capture again afterwards, whatever happened.
 */
class FrameHandOver(
    private val compositor: GameCompositor,
    private val config: ListenerConfig,
    private val bitmap: Bitmap?,
) : Runnable {
    override fun run() {
        try {
            if (compositor.state.config === config) config.listener?.invoke(bitmap)
        } catch (t: Throwable) {
            LogHolder.logger.w()
        } finally {
            compositor.frameInFlight = false
        }
    }
}
