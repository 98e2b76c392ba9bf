/*
 * Composites frames on a dedicated GL handler thread. start builds an EGL context on the given
 * output surface (version 3, falling back to 2), an external-texture program and a SurfaceTexture
 * whose Surface is handed back to the producer, then posts frameTick there. The other methods work
 * on the GL state built there: syncOverlays and drawOverlay handle the overlays listed in the
 * shared RenderCache, and captureFrame reads a throttled bitmap back and posts it to the main
 * thread. runOnGlThread runs work synchronously on that thread, and release uses it to call
 * teardown before quitting the thread. After release, or after the first onError, the released
 * flag makes onError do nothing.
 */
package app.blur2

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import app.cache.TaskHolder
import settings.ListenerConfig
import app.egl.EglHelper
import geometry.Size2
import egl.EglContextHolder
import app.helpers.StringBuilderHelper
import app.ads.callbacks.MultiRoleHandler
import gl.TextureProgram
import logging.LogHolder
import shader.GlProgramSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.IdentityHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import media.sample.TimeRange
import render.SurfaceCallback

class GameCompositor(
    val width: Int,
    val height: Int,
    frameRate: Int,
    val state: RenderCache,
    val onFailed: (Throwable) -> Unit
) {
    /**
     * All GL work belongs on this thread; handler posts to its looper, and runOnGlThread compares
     * the current looper against it.
     */
    val thread: HandlerThread = StringBuilderHelper.startHandlerThread("GameCompositor")
    val handler: Handler = Handler(thread.looper)
    val mainHandler = Handler(Looper.getMainLooper())
    val bufferHolder = FrameTimer(frameRate)
    val pipeline = FrameRateMonitor(frameRate)

    var eglSurface: EglContextHolder? = null
    var shaderProgram: MultiRoleHandler? = null
    var oesTextureId = 0
    var surfaceTexture: SurfaceTexture? = null
    var outputSurface: Surface? = null
    val transformMatrix = FloatArray(16)
    val size = Size2(width, height)

    /**
     * Used as an identity set of overlays already initialised with onFrame; syncOverlays diffs it
     * against the RenderCache by reference, not by equals.
     */
    val overlays = IdentityHashMap<SurfaceCallback, Unit>()
    val bitmapReader = FrameReader()
    /**
     * lastState is the config the throttle was built from; throttle reuses TimeRange fields, with
     * startTimeUs holding the minimum capture interval in ms and endTimeUs the elapsedRealtime of
     * the last capture, Long.MIN_VALUE meaning none yet.
     */
    var lastState: ListenerConfig? = null
    var throttle: TimeRange? = null
    val programHolder = TaskHolder(11, false)

    /**
     * Set when a bitmap is posted to the main thread; captureFrame skips while it is true, so at
     * most one captured bitmap is pending at a time.
     */
    @Volatile
    var frameInFlight = false

    /**
     * Volatile because release and onError can set it from threads other than the GL thread.
     */
    @Volatile
    var released = false

    var paused = false
    var initialized = false
    var rendering = false
    var frameCount = 0

    val frameTick = FrameTick(this)

    fun start(output: Surface): Surface {
        // A RuntimeException from the version 3 context falls back to version 2; captureFrame does
        // nothing on version 2.
        val holder = try {
            EglContextHolder(3, output)
        } catch (e: RuntimeException) {
            LogHolder.logger.w()
            EglContextHolder(2, output)
        }
        eglSurface = holder
        if (!holder.makeCurrent()) {
            throw IllegalStateException("eglMakeCurrent failed")
        }
        // Reads the real surface dimensions into size before anything is drawn.
        updateSurfaceSize(holder)
        val program =
            MultiRoleHandler(TextureProgram(GlProgramSource.TEXTURE_EXT))
        shaderProgram = program
        oesTextureId = (program.shader as TextureProgram).create()
        Matrix.setIdentityM(transformMatrix, 0)
        val texture = SurfaceTexture(oesTextureId)
        texture.setDefaultBufferSize(width, height)
        // Frame-available callbacks are delivered on the GL handler, not on the caller's thread.
        texture.setOnFrameAvailableListener(FrameAvailableListener(this), handler)
        surfaceTexture = texture
        rendering = true
        handler.post(frameTick)
        // Frames the producer draws into this Surface arrive in the texture named by oesTextureId.
        val surface = Surface(texture)
        outputSurface = surface
        return surface
    }

    fun release() {
        // Set first so that onError, which checks released, does nothing during teardown.
        released = true
        try {
            // Teardown runs on the GL thread; a failure or the 2 s timeout is only logged, so the
            // thread is still quit.
            runOnGlThread(TeardownAction(this, 1))
        } catch (e: Throwable) {
            LogHolder.logger.e()
        }
        thread.quitSafely()
        // Joining from the GL thread itself would wait on itself, so join is skipped there and
        // otherwise waits at most 1 s.
        if (Thread.currentThread() != thread) {
            try {
                thread.join(1000)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    fun onError(throwable: Throwable) {
        // Only the first failure is reported; errors after it or after release are dropped.
        if (released) return
        released = true
        handler.removeCallbacks(frameTick)
        LogHolder.logger.e()
        FirebaseCrashlytics.getInstance().recordException(throwable)
        onFailed.invoke(throwable)
    }

    fun releaseResources() {
        handler.removeCallbacks(frameTick)
        rendering = false
        val output = eglSurface
        // Makes the context current so the GL deletions below act on it; skipped when there is no
        // EGL surface.
        if (output != null && output.surface != EGL14.EGL_NO_SURFACE) {
            output.makeCurrent()
        }
        // Keys are copied first because releaseOverlay removes entries from overlays during the
        // loop.
        overlays.keys.toList().forEach { releaseOverlay(output, it) }
        runCatching { bitmapReader.release() }.onFailure { LogHolder.logger.w() }

        // Each release step is wrapped on its own so one failure does not stop the rest.
        runCatching {
            val pass = programHolder.payload as GlBlurPass
            pass.release()
            val programId = pass.program
            if (programId != 0) {
                GLES20.glDeleteProgram(programId)
            }
            // Zeroed so a second call skips glDeleteProgram for this pass.
            pass.program = 0
        }.onFailure { LogHolder.logger.w() }

        runCatching {
            shaderProgram?.let { program ->
                val shader = program.shader as TextureProgram?
                if (shader != null) {
                    GLES20.glDeleteProgram(shader.programHandle)
                    shader.programHandle = -1
                    program.shader = null
                }
            }
        }.onFailure { LogHolder.logger.w() }

        if (oesTextureId != 0) {
            runCatching { GLES20.glDeleteTextures(1, intArrayOf(oesTextureId), 0) }
                .onFailure { LogHolder.logger.w() }
        }

        // The listener is cleared before release so no frame callback reaches a released texture.
        runCatching { surfaceTexture?.setOnFrameAvailableListener(null) }
            .onFailure { LogHolder.logger.w() }
        runCatching { surfaceTexture?.release() }
            .onFailure { LogHolder.logger.w() }
        runCatching { outputSurface?.release() }
            .onFailure { LogHolder.logger.w() }
        // The EGL holder goes last, after every GL object that needed its context.
        if (output != null) {
            runCatching { output.release() }.onFailure { LogHolder.logger.w() }
        }

        shaderProgram = null
        oesTextureId = 0
        surfaceTexture = null
        outputSurface = null
        eglSurface = null
    }

    /**
     * Queries the EGL surface's width, then its height; if a query fails or either value is 0 or
     * less, size falls back to the constructor values, so a 0x0 surface configured as 1280x720
     * keeps 1280x720.
     */
    fun updateSurfaceSize(output: EglContextHolder) {
        val display = output.display as EGLDisplay
        val surface = output.surface as EGLSurface
        val value = IntArray(1)
        var measured: Size2? = null
        if (EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, value, 0)) {
            val measuredWidth = value[0]
            if (EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, value, 0)) {
                measured = Size2(measuredWidth, value[0])
            } else {
                EglHelper.checkEglError("eglQuerySurface")
                android.support.v4.media.session.b_2.s("a")
            }
        } else {
            EglHelper.checkEglError("eglQuerySurface")
            android.support.v4.media.session.b_2.s("a")
        }
        // Fall back to the configured size when the surface reports no usable size
        if (measured != null && measured.width > 0 && measured.height > 0) {
            size.width = measured.width
            size.height = measured.height
        } else {
            size.width = width
            size.height = height
        }
    }

    /**
     * Wanted overlays are the RenderCache source plus its items, compared by identity: overlays no
     * longer wanted are released, and new ones are added and then initialised with onFrame. An
     * overlay whose onFrame throws stays in the set and is not retried.
     */
    fun syncOverlays(output: EglContextHolder) {
        val desired = IdentityHashMap<SurfaceCallback, Unit>()
        state.source?.let { desired[it] = Unit }
        state.items.forEach { desired[it] = Unit }
        overlays.keys.filter { !desired.containsKey(it) }.forEach {
            releaseOverlay(output, it)
        }
        desired.keys.filter { !overlays.containsKey(it) }.forEach { source ->
            overlays[source] = Unit
            try {
                source.onFrame(output)
            } catch (throwable: Throwable) {
                LogHolder.logger.e()
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }

    /**
     * Captures at most once per config.timeout ms. A new config object, compared by reference,
     * resets the throttle so the next call captures at once. For example, with timeout 500 and the
     * last capture at 1000, a call at 1400 is skipped and one at 1500 captures.
     */
    fun captureFrame(output: EglContextHolder) {
        val config = state.config
        if (config == null || output.version < 3) return
        if (config !== lastState) {
            lastState = config
            throttle = TimeRange(0).apply {
                startTimeUs = config.timeout
                endTimeUs = Long.MIN_VALUE
            }
        }
        val throttle = throttle ?: return
        val now = SystemClock.elapsedRealtime()
        if (frameInFlight) return
        val last = throttle.endTimeUs
        if (last == Long.MIN_VALUE || now - last >= throttle.startTimeUs) {
            throttle.endTimeUs = now
            val bitmap = runCatching {
                bitmapReader.read(size.width, size.height, config.threshold)
            }.onFailure {
                LogHolder.logger.w()
            }.getOrNull()
            // A failed or null read leaves frameInFlight clear, but endTimeUs has already moved,
            // so the next attempt waits a full interval.
            if (bitmap != null) {
                frameInFlight = true
                mainHandler.post(FrameHandOver(this, config, bitmap))
            }
        }
    }

    fun releaseOverlay(output: EglContextHolder?, overlay: SurfaceCallback) {
        // Removed before release so the overlay is dropped even if its release throws.
        overlays.remove(overlay)
        runCatching { overlay.release() }.onFailure {
            LogHolder.logger.e()
        }
    }

    fun drawOverlay(output: EglContextHolder, overlay: SurfaceCallback) {
        val size = size
        if (!overlay.isReady()) return
        try {
            overlay.attachSurface(output, size, 0)
        } catch (throwable: Throwable) {
            LogHolder.logger.e()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } finally {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glViewport(0, 0, size.width, size.height)
        }
    }

    /**
     * Runs the block inline when already on the GL thread, which would otherwise wait on itself.
     * Otherwise it posts the block and blocks for up to 2 s. A failed post means the looper has
     * quit, a timeout throws TimeoutException, and exceptions from the block are rethrown
     * unwrapped.
     */
    fun <T> runOnGlThread(block: () -> T): T {
        if (Looper.myLooper() == thread.looper) {
            return block()
        }
        val task = FutureTask { block() }
        if (!handler.post(task)) {
            throw IllegalStateException("GameCompositor thread is gone")
        }
        return try {
            task.get(2000, TimeUnit.MILLISECONDS)
        } catch (throwable: ExecutionException) {
            throw throwable.cause ?: throwable
        }
    }
}
