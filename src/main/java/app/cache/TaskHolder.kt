/*
 * Gives one class many roles, chosen by the constructor that fills four untyped slots: payload,
 * config, extra and flag. Each method casts those slots to the types its matching constructor
 * stored. The roles are an editor for two disk cache kinds, a work request builder that renews its
 * id after every build, and an ExtractorOutput that wraps subtitle tracks. It also tracks
 * connection gaps, collects error URLs, draws video frames in fill modes with a plain fallback,
 * and builds axis rotation matrices. The roles share no state, so calls must stay within the role
 * an instance was built for.
 */
package app.cache

import android.content.IntentFilter
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.OverwritingInputMerger
import androidx.work.Logger
import androidx.work.t_2
import callbacks.CallbackRunnable
import com.facebook.FacebookSdk
import com.facebook.internal.d_2
import com.facebook.internal.Validate
import com.facebook.login.widget.LoginButton
import app.net.ConnectionEvent
import app.net.CurrentTimeMillis
import app.net.Disconnected
import app.net.GapReconnected
import app.net.StartFailed
import creative.AdResponse
import diskcache.DiskCache as FileCache
import diskcache.Entry as FileCacheEntry
import errors.ErrorDetails
import errors.UrlMacroReplacer
import events.EventQueue
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import okio.Path as FilePath
import geometry.FillGeometry
import io.sentry.l4_2
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import listener.ListenerTask
import logging.LogHolder
import app.render.CommandRenderer as ScreenTexture
import app.layout.computeCover
import androidx.work.impl.model.WorkSpec
import app.blur2.FillMode
import app.blur2.GlBlurPass as FillRenderer
import app.blur2.FillRect as PixelRect
import render.VideoFill
import response.AdPayload
import androidx.media3.extractor.text.SubtitleParser.Factory as SubtitleParserFactory
import subtitle.SubtitleTrackOutput
import tracking.MacroReplacer
import tracking.TrackingError
import utils.Closeables
import video.MatrixTransform
import video.VideoProcessor

/**
 * Slots are reused with a different meaning in each role; calling a method on an instance built by
 * another constructor fails with a cast exception.
 */
open class TaskHolder : ExtractorOutput {

    companion object {
        const val NONE = 0

        @JvmStatic
        fun alignMatrixX(result: FloatArray?, rotationMatrix: FloatArray) {
            Matrix.setIdentityM(result, 0)
            val yUnitX: Float = rotationMatrix[10]
            val zUnitX: Float = rotationMatrix[9]
            val lengthX = sqrt(yUnitX * yUnitX + zUnitX * zUnitX)
            result!![5] = yUnitX / lengthX
            result[6] = zUnitX / lengthX
            result[9] = -zUnitX / lengthX
            result[10] = yUnitX / lengthX
        }

        @JvmStatic
        fun alignMatrixY(result: FloatArray?, rotationMatrix: FloatArray) {
            Matrix.setIdentityM(result, 0)
            val zUnitY: Float = rotationMatrix[10]
            val xUnitY: Float = rotationMatrix[8]
            val lengthY: Float = sqrt(zUnitY * zUnitY + xUnitY * xUnitY)
            result!![0] = zUnitY / lengthY
            result[2] = xUnitY / lengthY
            result[8] = -xUnitY / lengthY
            result[10] = zUnitY / lengthY
        }
    }

    /**
     * Main object of the role: a cache entry, a work UUID, the collected URL list, a matrix, the
     * wrapped output, the fill renderer or the time source.
     */
    @JvmField
    var payload: Any? = null

    @JvmField
    var config: Any? = null

    @JvmField
    var extra: Any? = null

    /**
     * Role-specific state: editor closed, backoff set, receiver registered, enabled, connected,
     * draw fallback active, or a non-subtitle track seen.
     */
    @JvmField
    var flag = false

    constructor()

    constructor(operation: Int, flag: Boolean) {
        // Operation codes not listed here fall to the else branch, which clears payload and flag.
        when (operation) {
            6 -> {
                payload = ArrayList<Any?>()
                this.flag = true
            }
            8 -> {
                payload = CurrentTimeMillis.CURRENT_TIME
            }
            7 -> {
                payload = FloatArray(16)
                config = FloatArray(16)
                extra = MatrixTransform(0)
            }
            9 -> {
                payload = ArrayList<Any?>()
                this.flag = true
            }
            10 -> { // Access Token Tracker With BroadCast Reciver
                // Throws if the Facebook SDK has not been initialized, so this branch needs the
                // SDK set up first.
                Validate.sdkInitialized()
                val loginClearSessionReceiver =
                    d_2(
                        this,
                        4
                    )
                payload = loginClearSessionReceiver
                val localBroadcastManager: LocalBroadcastManager =
                    LocalBroadcastManager.getInstance(
                        FacebookSdk.getApplicationContext()
                    )
                config = localBroadcastManager
                // this.flag starts false here, so the receiver is registered once for access token
                // change broadcasts; the receiver is kept in payload and the manager in config.
                if (!this.flag) {
                    val filter = IntentFilter()
                    filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
                    localBroadcastManager.registerReceiver(
                        loginClearSessionReceiver,
                        filter
                    )
                    this.flag = true
                }
            }
            11 -> {
                payload = FillRenderer()
                config = FloatArray(16)
                extra = FloatArray(16)
            }
            14 -> {
                payload = Any()
                config = ArrayList<Any?>()
                extra = ArrayList<Any?>()
                this.flag = true
            }
            15 -> {
                payload = FloatArray(16)
                config = FloatArray(16)
                extra = MatrixTransform(1)
            }
            else -> {
                payload = null
                config = l4_2.AUTO
                this.flag = false
                extra = "manual"
            }
        }
    }

    constructor(cache: DiskCache, entry: CacheEntry) {
        extra = cache
        payload = entry
        // A writable entry gets one written flag per value; for example, valueCount 2 gives
        // [false, false]. A readable entry leaves config null, and getFile only touches config
        // when the entry is not readable.
        config = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(workerClass: Class<*>) {
        // A fresh UUID becomes both the request id and the WorkSpec id; the tag set starts with
        // the worker class name.
        payload = UUID.randomUUID()
        config = WorkSpec(
            (payload as UUID).toString(),
            workerClass.name
        )
        extra = mutableSetOf(workerClass.name)
        // Set default values
        (config as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    constructor(outputStorage: FileCache?, output: FileCacheEntry?) {
        extra = outputStorage
        payload = output
        // One written flag for each of the entry's two dirty files, set by openFile, so openFile
        // accepts only index 0 or 1.
        config = BooleanArray(2)
    }

    constructor(output: ExtractorOutput?, parserFactory: SubtitleParserFactory?) {
        payload = output
        config = parserFactory
        // Wrapped subtitle outputs, keyed by track id, filled by track() and walked by
        // endTracks().
        extra = SparseArray<Any?>()
    }

    constructor(button: LoginButton?) : this(10, false) {
        // Delegates to operation 10 so the access token receiver is registered, then keeps the
        // button in extra.
        extra = button
    }

    /**
     * Needs the list payload from operations 6 or 9. Each error URL has its macros replaced using
     * a bundle that carries the error code, and empty results are dropped; for example, three URLs
     * with one replaced to empty append two. The error is stored in extra even when there are no
     * URLs.
     */
    fun collectParams(response: AdResponse, error: TrackingError) {
        extra = error
        val parameters = Bundle()
        parameters.putInt("params_error_code", error.code)
        //Get String data  from response
        val list = response.errorUrls
        if (list == null || list.isEmpty()) {
            return
        }
        for (i in list) {
            val p = MacroReplacer.replace(parameters, i)
            if (!TextUtils.isEmpty(p)) {
                (payload as ArrayList<String>).add(p)
            }
        }
    }

    /**
     * Same flow as collectParams, but for AdPayload and ErrorDetails, using UrlMacroReplacer.
     */
    fun collectBundleParams(response: AdPayload, error: ErrorDetails) {
        extra = error
        val parameters = Bundle()
        parameters.putInt("params_error_code", error.code)
        //Get String data  from response
        val list = response.errorUrls
        if (list == null || list.isEmpty()) {
            return
        }
        for (i in list) {
            val p = UrlMacroReplacer.replace(parameters, i)
            if (!TextUtils.isEmpty(p)) {
                (payload as ArrayList<String>).add(p)
            }
        }
    }

    @Throws(IOException::class)
    fun flush() {
        // Needs the cache and entry constructor; ends the edit with false as the success argument.
        DiskCache.completeEdit(extra as DiskCache, this, false)
    }

    /**
     * Tags build up across builds, because buildRequest renews payload and config but never
     * replaces extra.
     */
    fun addTag(tag: String) {
        (extra as MutableSet<String>).add(tag)
    }

    fun buildRequest(): t_2 {
        // flag is set by setBackoffCriteria. Backoff is refused when the job needs an idle device.
        require(!(flag && (config as WorkSpec).constraints.requiresDeviceIdle())) { "Cannot set backoff criteria on an idle mode job" }
        // The request captures the current id, spec and tags before the expedited checks below
        // run.
        val workRequest = t_2(
            payload as UUID,
            (config as WorkSpec),
            extra as Set<String>
        )

        // Prepare the next one
        val constraints = (config as WorkSpec).constraints
        // hasConstraints is true if there are content URI triggers or it needs charging, an idle device or a battery not low.
        val hasConstraints = !constraints.run {
            contentUriTriggers.isEmpty() && !requiresCharging() && !requiresDeviceIdle() && !requiresBatteryNotLow()
        }
        val spec = config as WorkSpec
        // The checks run before the id is renewed, so a failing require leaves this builder's id
        // and spec unchanged; for example, an expedited job that needs charging throws.
        if (spec.expedited) {
            require(!hasConstraints) { "Expedited jobs only support network and storage constraints" }
            require(spec.initialDelay <= 0L) { "Expedited jobs cannot be delayed" }
        }
        // The next build gets a new UUID and a WorkSpec copied from the current one under that id,
        // so repeated builds never share an id but keep their settings.
        payload = UUID.randomUUID()
        config = WorkSpec(
            (payload as UUID).toString(),
            (config as WorkSpec)
        )
        return workRequest
    }

    override fun seekMap(seekMap: SeekMap) {
        (payload as ExtractorOutput).seekMap(seekMap)
    }

    override fun endTracks() {
        val trackOutputs = extra as SparseArray<*>
        (payload as ExtractorOutput).endTracks()
        if (flag) {
            trackOutputs.let { trackOutputsArr ->
                for (i in 0 until trackOutputsArr.size()) {
                    (trackOutputsArr.valueAt(i) as SubtitleTrackOutput).suppressParsingErrors = true
                }
            }
        }
    }

    fun commit(success: Boolean) {
        val cache = extra as FileCache
        synchronized(cache) {
            // check throws IllegalStateException on a closed editor. The edit completes only if
            // this is still the entry's current editor, and the editor closes either way, so a
            // second commit throws.
            check(!flag) { "editor is closed" }
            if ((payload as FileCacheEntry).currentEditor == this) {
                FileCache.completeEdit(cache, this, success)
            }
            flag = true
        }
    }

    fun saveFrameBuffer(screen: ScreenTexture, textureId: Int, texMatrix: FloatArray, state: VideoFill, videoWidth: Int, videoHeight: Int, viewportWidth: Int, viewportHeight: Int) {
        val media = state.media
        var mapping = FillMode.BLACK
        // The mode stays BLACK when there is no media or when an earlier failure set flag, so
        // fallback lasts for the rest of this holder's life.
        if (!flag && media != null) {
            mapping = state.mode
        }
        // Missing media counts as 0x0 for the transform.
        val mediaWidth = media?.width ?: 0
        val mediaHeight = media?.height ?: 0
        val transform = FillGeometry.computeTransform(mapping, mediaWidth, mediaHeight,
            videoWidth, videoHeight)
        if (transform.mode == FillMode.BLACK) {
            // The frame is drawn unchanged with its own texture matrix.
            screen.drawFrame(textureId, texMatrix)
            return
        }

        try {
            // Needs the slots from operation 11. computeCover fills config, then extra receives
            // texMatrix multiplied by config, and the frame is drawn with that product.
            if (transform.mode === FillMode.ZOOM) {
                val zoomTexMatrix = extra as FloatArray
                val transformMatrix = transform.cover
                computeCover(transformMatrix, videoWidth, videoHeight, (config as FloatArray))
                Matrix.multiplyMM(zoomTexMatrix, 0, texMatrix, 0, config as FloatArray, 0)
                screen.drawFrame(textureId, (extra as FloatArray))
                return
            }
            (payload as FillRenderer).drawBlur(screen, textureId, texMatrix, transform.cover, videoWidth, videoHeight, viewportWidth, viewportHeight)
            var scissor = transform.content
            // Rescale the scissor rectangle from frame size to viewport size.
            if (videoWidth > 0 && videoHeight > 0 && (videoWidth != viewportWidth || videoHeight != viewportHeight)) {
                // Long arithmetic keeps the products from overflowing Int. For example, a
                // 1920x1080 frame in a 1280x720 viewport maps left 240 to 240*1280/1920 = 160.
                val x1 = (scissor.left * viewportWidth.toLong() / videoWidth.toLong()).toInt()
                val y1 = (scissor.top * viewportHeight.toLong() / videoHeight.toLong()).toInt()
                val x2 = ((scissor.left + scissor.width) * viewportWidth.toLong() / videoWidth.toLong()).toInt()
                val y2 = (scissor.bottom() * viewportHeight.toLong() / videoHeight.toLong()).toInt()
                scissor = PixelRect(x1, y1, x2 - x1, y2 - y1)
            }
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
            // glScissor measures y from the bottom, so the rectangle's bottom edge is flipped; for
            // example, viewport height 720 and bottom 600 give y 120.
            GLES20.glScissor(scissor.left, viewportHeight - scissor.bottom(),
                scissor.width, scissor.height)
            screen.drawFrame(textureId, texMatrix)
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        } catch (cause: Throwable) {
            val tree = LogHolder.logger
            tree.w(Objects.toString(transform.mode))
            // Setting flag makes every later call pass BLACK. The GL state reset that follows
            // restores scissor, framebuffer, viewport and program so the plain draw can proceed.
            flag = true
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
            GLES20.glUseProgram(0)
            // Drain pending GL errors.
            for (i in 0 until 8) {
                GLES20.glGetError()
            }
            screen.drawFrame(textureId, texMatrix)
        }
    }

    /**
     * Under the cache lock, throws once the editor is closed. Marks the index as written, creates
     * the dirty file empty if it is missing by opening and closing a sink, and returns its path.
     */
    fun openFile(index: Int): FilePath {
        val cache = extra as FileCache
        synchronized(cache) {
            check(!flag) { "editor is closed" }
            (config as BooleanArray)[index] = true
            val dirty: FilePath = (payload as FileCacheEntry).dirtyFiles[index]
            val fileSystem = cache.fileSystem
            if (!fileSystem.exists(dirty)) {
                Closeables.closeQuietly(fileSystem.sink(dirty))
            }
            return dirty
        }
    }

    fun getFile(): File {
        synchronized(extra as DiskCache) {
            val e = payload as CacheEntry
            // Only the entry's current editor may take the file; any other caller gets
            // IllegalStateException.
            if (e.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!e.readable) {
                (config as BooleanArray)[0] = true
            }
            val dirtyFile = e.dirtyFiles[0]
            (extra as DiskCache).directory.mkdirs()
            return dirtyFile
        }
    }

    /**
     * Returns null unless flag marks a pending change. Each payload value's positivity is compared
     * with the state last seen in config: a change to positive gives 1, a change to non-positive
     * gives 2, and no change gives 0. For example, payload [5, 0] against [false, true] gives [1,
     * 2]. config then takes the new states, flag clears, and a copy is returned.
     */
    fun isClosed(): IntArray? {
        synchronized(this) {
            if (!flag) {
                return null
            }
            var index = 0
            for (value in (payload as LongArray)) {
                val dirty = value > 0L
                if (dirty != (config as BooleanArray)[index]) {
                    (extra as IntArray)[index] = if (dirty) 1 else 2
                } else {
                    (extra as IntArray)[index] = 0
                }
                (config as BooleanArray)[index] = dirty
                index++
            }
            flag = false
            return (extra as IntArray).clone()
        }
    }

    @Synchronized
    fun markConnected(): GapReconnected? {
        // The time comes from the function in payload.
        val now = ((payload as Function0<*>).invoke() as Number).toLong()
        val disconnectedAt = extra as Long?
        val event = if (disconnectedAt != null) {
            // For example, a disconnect at 10,000 ms and now at 12,500 ms give a 2 second gap.
            // Negative gaps clamp to 0.
            val seconds = (now - disconnectedAt) / 1000
            GapReconnected(if (seconds < 0L) 0L else seconds)
        } else {
            null
        }
        // Marks the holder connected, stores the connect time and clears the disconnect time, so
        // the gap is reported once.
        flag = true
        config = now
        extra = null
        return event
    }

    fun markDisconnected(message: String?, reset: Boolean, rtmp: Boolean): ConnectionEvent? {
        synchronized(this) {
            // A reset clears all state and emits no event, even while connected.
            if (reset) {
                synchronized(this) {
                    flag = false
                    config = null
                    extra = null
                }
                return null
            }
            // Without a preceding markConnected (flag false), nothing is reported.
            if (!flag) {
                return null
            }
            val now = ((payload as Function0<*>).invoke() as Number).toLong()
            val type = if (rtmp) "rtmp" else "network"
            val connectedAt = config as Long?
            // Elapsed times are whole seconds and never negative.
            val event: ConnectionEvent = if (connectedAt != null) {
                // For example, a connect at 1,000 ms and now at 61,999 ms give 60 seconds by
                // integer division.
                var seconds = (now - connectedAt) / 1000
                if (seconds < 0L) seconds = 0L
                Disconnected(seconds, type, message?.take(100))
            } else {
                StartFailed(type, message?.take(100))
            }
            flag = false
            config = null
            // The disconnect time is stored only after a real connection, so markConnected reports
            // a gap only in that case; a start failure leaves extra untouched.
            if (connectedAt != null) {
                extra = now
            }
            return event
        }
    }

    fun setBackoffCriteria(backoffPolicy: BackoffPolicy) {
        val timeUnit = TimeUnit.MILLISECONDS
        // buildRequest reads this flag to refuse idle-mode jobs.
        flag = true
        val spec = config as WorkSpec
        spec.backoffPolicy = backoffPolicy
        // The delay is fixed at 10,000 ms, which already lies within the clamp range below, so it
        // is stored unchanged.
        val delayMillis = timeUnit.toMillis(10000L)
        val tag = Logger.tagWithPrefix("WorkSpec")
        if (delayMillis > 18000000L) {
            Logger.get().warning(tag, "Backoff delay duration exceeds maximum value")
        }
        if (delayMillis < 10000L) {
            Logger.get().warning(tag, "Backoff delay duration less than minimum value")
        }
        spec.backoffDelayDuration = delayMillis.coerceIn(10000L, 18000000L)
    }

    fun setInitialDelay(duration: Long, timeUnit: TimeUnit) {
        (config as WorkSpec).initialDelay = timeUnit.toMillis(duration)
        // The check compares the delay against the headroom above the current wall-clock time; for
        // example, a delay of Long.MAX_VALUE ms always throws.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (config as WorkSpec).initialDelay) {
            throw IllegalArgumentException(
                "The given initial delay is too large and will cause an overflow!")
        }
    }

    fun unregister() {
        // Acts only while flag is set, so repeated calls post at most one callback to the queue in
        // extra until flag is set again.
        if (!flag) return
        (extra as EventQueue).post(CallbackRunnable(this, 9))
        flag = false
    }

    /**
     * Submits a task only when [enabled] differs from the current state.
     */
    fun setEnabled(enabled: Boolean) {
        if (enabled == flag) {
            return
        }
        // flag changes as soon as the task is submitted, before the VideoProcessor runs it.
        flag = if (enabled) {
            (extra as VideoProcessor).submit(ListenerTask(this, 0))
            true
        } else {
            (extra as VideoProcessor).submit(ListenerTask(this, 1))
            false
        }
    }

    // Tracks of type 3 get a wrapped output that is kept per id.
    override fun track(id: Int, type: Int): TrackOutput {
        val trackOutputs = extra as SparseArray<SubtitleTrackOutput>
        val output = payload as ExtractorOutput
        // Types other than 3 set flag, which endTracks uses, and pass straight to the delegate.
        if (type != 3) {
            flag = true
            return output.track(id, type)
        }
        // The same id returns the same wrapper, so the delegate's track is requested once per
        // subtitle id.
        val existing = trackOutputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = SubtitleTrackOutput(output.track(id, type), config as SubtitleParserFactory?)
        trackOutputs.put(id, created)
        return created
    }
}
