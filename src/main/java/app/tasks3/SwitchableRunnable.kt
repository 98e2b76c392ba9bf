/*
 * Performs one of many unrelated tasks on target, chosen by kind in run(), and each branch casts
 * target to the type it expects. The branches cover a URL ping, a view fade, a self-reposting
 * countdown, image decoding, GL texture work, invalidation tracking over
 * room_table_modification_log, ad request handling, Sentry session files and a drain loop. The two
 * secondary constructors fix kind to 10 and 19. Kind 9 calls collectInvalidatedTables inside a
 * write transaction while it holds the database read lock. If kind and target do not match, the
 * cast throws ClassCastException.
 */
package app.tasks3

import android.database.sqlite.SQLiteException
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.GLES20
import android.util.Log

import app.mraid.ActionPayload
import app.mraid.ViewState

import app.ads2.AdsHolder

import com.appodeal.ads.adapters.iab.vast.unified.b_2

import dispatch.DispatchRunnable

import io.bidmachine.AdRequest
import io.bidmachine.TrackEventType
import io.bidmachine.m2_2
import io.bidmachine.n2_2
import io.bidmachine.u1_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.n_2
import io.sentry.android.core.p_2
import io.sentry.android.replay.capture.a
import io.sentry.cache.EnvelopeCache
import io.sentry.logger.c_2

import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer

import kotlin.math.min

import app.callbacks.EditorCallbackHolder
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.MixerStateHolder
import app.db.DatabaseHolder
import app.db.DatabaseObserver
import app.gl.GlHandlerQueue
import app.jobs.GuardedTask
import app.jobs.ResumableTask
import androidx.media3.exoplayer.upstream.Loader
import app.nativead.NativeAdController
import app.player.CountdownAdView
import app.ads.callbacks.AudioMixerState
import app.render.CountFormatter
import app.render.RenderController
import app.threads.Dispatcher
import app.util3.ViewRestorer
import app.views.ViewUtils
import ads3.AdError2
import player.callbacks.PlayerCallbacks
import adsdk.ImageLoadTask
import image.ImageCache

class SwitchableRunnable(// kind selects the task that run() performs on target
        val target: Any?, val kind: Int) : Runnable {

    /**
     * Wraps c as target with kind 10, so run() calls onAdLoaded through c's field a.
     */
    constructor(adsHolder: AdsHolder, c: b_2) : this(c, 10) {}

    /**
     * Holds instance through a WeakReference with kind 19, so a pending runnable does not keep it
     * reachable; once it is collected, run() does nothing.
     */
    constructor(instance: n2_2) : this(WeakReference(instance), 19) {}


    /**
     * Reads every row flagged invalidated = 1, takes the table id from column 0, and returns the
     * distinct ids. use closes the cursor even if reading throws. The cleanup statement runs only
     * when at least one id was found, and a null statement then throws IllegalStateException. With
     * no flagged rows, the result is empty and nothing is written.
     */
    fun collectInvalidatedTables(): Set<Int> {
        val c = target as DatabaseHolder

        val invalidatedTableIds = mutableSetOf<Int>()
        c.database
                .query(SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        val tableId = cursor.getInt(0)
                        invalidatedTableIds.add(tableId)
                    }
                }

        // run the cleanup statement once any table was invalidated
        val invalidatedTables = invalidatedTableIds.toSet()
        if (invalidatedTables.isNotEmpty()) {
            if (c.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val cleanupStatement = c.cleanupStatement
            if (cleanupStatement == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            // The cleanup runs in the caller's transaction, so in kind 9 it commits together with
            // the read.
            cleanupStatement.executeUpdateDelete()
        }
        return invalidatedTables
    }

    override fun run() {
        when (kind) {
            0 -> {
                // ping the content url
                val url = target as String?
                var conn: HttpURLConnection? = null
                try {
                    Logs.debug("Connection to URL: %s", url)
                    val urlConn = URL(url)
                    // setFollowRedirects is static, so this turns on redirect following for every
                    // HttpURLConnection in the process.
                    HttpURLConnection.setFollowRedirects(true)
                    conn = urlConn.openConnection() as HttpURLConnection
                    conn!!.setConnectTimeout(5000) // 5 seconds timeout
                    conn!!.setRequestProperty("Connection", "close")
                    conn!!.setRequestMethod("GET")
                    // Reading the response code is what sends the request; the code itself is only
                    // logged.
                    Logs.debug("Response code: %d, for URL: %s", conn!!.getResponseCode(), url)
                } catch (e: Exception) {
                    Logs.instance.log("Utils", "%s: %s: %s", 4, *arrayOf(url, e.message, e.toString()))
                } finally {
                    // conn stays null if parsing or opening failed, and disconnect is then
                    // skipped.
                    try {
                        conn?.disconnect()
                    } catch (ignore: Exception) {
                    }

                }
                return
            }
            1 -> {
                val store = target as BroadcastStore
                // showing is cleared before the fade, even when there is no view or anchor to
                // animate.
                store.showing = false
                val view = store.view
                if (view != null && store.anchor != null) {
                    // Fades to alpha 0 over 400 ms on a hardware layer, and fadeOutListener
                    // handles the end state.
                    view.animate().alpha(0f).setDuration(400).setListener(store.fadeOutListener).withLayer()
                }
                return
            }
            2 -> {
                val countdown = target as OrientationProperties
                val uiCallbackHolder = countdown.callbackHolder as EditorCallbackHolder
                val view = countdown.view as CountdownAdView
                // Each tick adds 16 ms and reposts the runnable 16 ms later while elapsed is below
                // duration. elapsed advances only while the view is shown, so a hidden view pauses
                // the countdown but keeps polling.
                var elapsedTime = countdown.elapsed

                if (view.isShown) {
                    // min caps elapsed at duration: with duration 5000 and elapsed 4990, the new
                    // value is 5000 rather than 5006, so the loop stops exactly there.
                    elapsedTime = min(countdown.duration, elapsedTime + 16)
                    countdown.elapsed = elapsedTime

                    // For elapsed 2500 of duration 5000, progress is 50f, and integer division
                    // gives countDown 2 and duration 5 whole seconds.
                    val progress = (elapsedTime * 100f / countdown.duration)
                    val duration = (countdown.duration / 1000).toInt()
                    val countDown = (elapsedTime / 1000).toInt()

                    (uiCallbackHolder.owner as CountdownAdView).progressIndicator?.updateProgress(progress, countDown, duration)
                }
                if (elapsedTime >= countdown.duration) {
                    val callback = uiCallbackHolder.owner as CountdownAdView
                    val adObject = callback.progressIndicator
                    adObject?.complete()
                    // Auto close needs playback not yet completed, auto close turned on and a
                    // delay above 0.
                    if (!callback.playbackState.isCompleted.get() && callback.autoCloseEnabled && callback.autoCloseDelay > 0f) {
                        callback.performAutoClose()
                    }
                } else {
                    view.postDelayed(this, 16)
                }
                return
            }
            3 -> {
                (target as FlowCollectorWrapper).flush()
                (target as FlowCollectorWrapper).flushScheduled = false
                return
            }
            4 -> {
                val task = target as ImageLoadTask
                try {
                    // The URI's encoded path is handed to BitmapFactory as a file path, and the
                    // bitmap is cached under the original uri string before delivery.
                    val bitmap = BitmapFactory.decodeFile(Uri.parse(task.uri).encodedPath,
                            ImageLoadTask.createOptions(task, false))
                    ImageCache.put(task.uri, bitmap)
                    val postExecQueue = task.handler
                    // The bitmap is delivered by posting a DispatchRunnable of kind 18 to the
                    // task's handler.
                    postExecQueue.post(DispatchRunnable(18, task, bitmap))
                } catch (e: RuntimeException) {
                    task.onError(e)
                } catch (e: Error) {
                    // An Error is wrapped in an Exception that carries its text, so onError always
                    // receives an Exception.
                    task.onError(Exception(e.toString()))
                } catch (e: Exception) {
                    task.onError(e)
                }
                return
            }
            5 -> {
                val controller = target as NativeAdController
                NativeAdController.refresh(controller)
                return
            }
            6 -> {
                val f = (target as MixerStateHolder).mixerState as AudioMixerState
                // notify must be called while holding f's monitor, or it throws
                // IllegalMonitorStateException; after update() it wakes one thread waiting on f.
                synchronized(f) {
                    f.update()
                    (f as java.lang.Object).notify()
                }
                return
            }
            7 -> {
                val dq = target as GlHandlerQueue
                // This needs a current GL context on the calling thread. No texture is deleted
                // when externalTexture is set or the id is -1, and resetting textureId to -1 makes
                // a repeat run a no-op.
                if (!dq.externalTexture && dq.textureId != -1) GLES20.glDeleteTextures(1, intArrayOf(dq.textureId), 0)
                dq.textureId = -1
                return
            }
            8 -> {
                (target as Loader.ReleaseCallback).onLoaderReleased()
                return
            }
            9 -> {
                val c = target as DatabaseHolder
                // The read lock is held through the check and the transaction, and finally
                // releases it on every exit, including the early returns.
                c.database.readWriteLock.readLock().lock()

                var tablesToRefresh: Set<Int>? = null
                try {
                    // ensure that we're not running in a transaction thread etc.
                    if (c.ensureInitialization()) {
                        // compareAndSet clears the pending flag atomically, so when several runs
                        // race, only one of them handles a given refresh request.
                        if (c.pendingRefresh.compareAndSet(true, false)) {
                            // If a transaction is already open on the writable database, this run
                            // skips the refresh.
                            if (c.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                                return
                            }

                            val writableDatabase = c.database.getOpenHelper().getWritableDatabase()
                            // Reading the flags and running the cleanup share one transaction, so
                            // both commit or neither does.
                            writableDatabase.beginTransaction()
                            try {
                                tablesToRefresh = collectInvalidatedTables()
                                writableDatabase.setTransactionSuccessful()
                            } finally {
                                writableDatabase.endTransaction()
                            }
                        } else {
                            // no pending refresh
                            return
                        }
                    } else {
                        return
                    }
                } catch (ex: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                    return
                } catch (exSQLiteException: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exSQLiteException)
                    return
                } finally {
                    c.database.readWriteLock.readLock().unlock()
                }
                tablesToRefresh?.let { tables ->
                    // contains the ids of the invalidated tables to notify on
                    if (tables.isNotEmpty()) {
                        // Observers are notified after the lock is released, and the observerMap
                        // monitor is held so the map cannot change during iteration; every
                        // observer receives the same set of ids.
                        synchronized(c.observerMap) {
                            for (entry in c.observerMap) {
                                ((entry as Map.Entry<*, *>).value as DatabaseObserver).onTablesInvalidated(tables)
                            }
                        }
                    }
                }
                return
            }
            10 -> {
                (target as b_2).a.onAdLoaded()
                return
            }
            11 -> {
                val c = target as ResumableTask
                try {
                    // The task resumes when a session is present and starts otherwise; any
                    // exception is reported to the listener rather than thrown.
                    if (c.session != null)
                        ResumableTask.resume(c)
                    else
                        ResumableTask.start(c)
                } catch (e: Exception) {
                    c.listener.onError(e)
                }
                return
            }
            12 -> {
                val c = target as GuardedTask
                try {
                    // Exceptions from execute go to the listener instead of propagating to the
                    // thread.
                    GuardedTask.execute(c)
                } catch (e: Exception) {
                    c.listener.onFailure(e)
                }
                return
            }
            13 -> {
                val c = target as ActionPayload
                val mraidView = c.mraidView
                val mraidViewState = mraidView.viewState
                // What happens depends on the view state. A resized ad is restored and set to
                // DEFAULT. An expanded ad has its container torn down and its saved orientation
                // restored before close(). An interstitial in any other state is hidden and
                // reported dismissed. Any other state of a non-interstitial view is left
                // unchanged.
                if (mraidViewState === ViewState.RESIZED) {
                    val controller = mraidView.defaultController
                    val adView = controller!!.webView
                    ViewRestorer.restore(mraidView, adView, null)
                    mraidView.setViewState(ViewState.DEFAULT)
                } else if (mraidViewState === ViewState.EXPANDED) {
                    val container = c.expandedContainer
                    if (container != null) {
                        container.removeAllViews()
                        ViewUtils.removeFromParent(container)
                    }
                    // The field is cleared even when the container was already null.
                    c.expandedContainer = null

                    val activity = c.findActivity()
                    if (activity != null) { // Restore the orientation saved when the ad was expanded
                        if (c.savedOrientation != null) {
                            activity.setRequestedOrientation(c.savedOrientation!!)
                            // Clearing savedOrientation after use means it is applied at most
                            // once.
                            c.savedOrientation = null
                        }
                    }
                    mraidView.close()
                } else if (mraidView.isInterstitial()) {
                    mraidView.setViewState(ViewState.HIDDEN)
                    val eventListener = c.eventListener
                    eventListener?.onAdDismissed(c)
                }
                return
            }
            14 -> {
                (target as RenderController).requestRender()
                return
            }
            15 -> {
                (target as RenderController).requestRender()
                return
            }
            16 -> {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                val filter = target as CountFormatter
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.textureIds[0])
                // The texture is bound before this check, so if any curve has fewer than 256
                // entries, it stays bound but is not uploaded.
                if (filter.redCurve.size < 256 || filter.greenCurve.size < 256 || filter.blueCurve.size < 256 || filter.rgbCurve.size < 256) {
                    return
                }
                val textureBuffer = ByteArray(256 * 4)
                for (i in 0..255) {
                    val dst = i * 4
                    // Each channel is i plus its own curve offset plus the shared rgb offset,
                    // clamped to 0..255. For i 100 with blue 10 and rgb -5, the value is 105; for
                    // i 250 with a total offset of +20, it caps at 255.
                    val blue = ((i.toFloat()) + filter.blueCurve[i] + filter.rgbCurve[i]).coerceAtLeast(0f).coerceAtMost(255f).toInt() and 0xFF
                    val green = ((i.toFloat()) + filter.greenCurve[i] + filter.rgbCurve[i]).coerceAtLeast(0f).coerceAtMost(255f).toInt() and 0xFF
                    val red = ((i.toFloat()) + filter.redCurve[i] + filter.rgbCurve[i]).coerceAtLeast(0f).coerceAtMost(255f).toInt() and 0xFF
                    textureBuffer[dst + 2] = blue.toByte()
                    textureBuffer[dst + 1] = green.toByte()
                    textureBuffer[dst] = red.toByte()
                    // Texels are stored as red, green, blue, alpha, with alpha fixed at 255, which
                    // gives a 256-by-1 RGBA lookup texture on texture unit 3.
                    textureBuffer[dst + 3] = 0xFF.toByte()
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(textureBuffer))
                return
            }
            17 -> {
                val callbacks = target as PlayerCallbacks
                callbacks.applyState(callbacks.pendingState)
                return
            }
            18 -> {
                val instance = u1_2.a()
                val adRequest = target as AdRequest
                // A null response fails the request with REQUEST_FAILED and the false flag, then
                // cancels it; any other response goes to processApiRequestSuccess.
                val adResponse = instance.e(adRequest.adRequestParameters)
                if (adResponse != null) {
                    adRequest.processApiRequestSuccess(adResponse)
                } else {
                    adRequest.processApiRequestFail(AdError2.REQUEST_FAILED, false)
                    adRequest.cancel()
                }
                return
            }
            19 -> {
                val adRequest = (target as WeakReference<*>).get() as n2_2?
                if (adRequest != null) {
                    // The InitLoading event is started on c before a new m2_2 for this request is
                    // handed to Dispatcher.
                    adRequest.c.eventStart(TrackEventType.InitLoading, null)
                    Dispatcher.execute(m2_2(adRequest))
                }
                return
            }
            21 -> {
                (target as n_2).j(5000)
                return
            }
            22 -> {
                (target as p_2).j(5000)
                return
            }
            20 -> {
                val options = target as SentryOptions

                val currentSessionDirPath = options.getCacheDirPath()
                // Without a cache dir, only an INFO line is logged. Otherwise, if the disk cache
                // is an EnvelopeCache, session.json in that dir is moved to previous_session.json
                // and the previous session is flushed; any other cache type is skipped.
                if (currentSessionDirPath == null) {
                    options.getLogger().log(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.")
                } else {
                    val envelopeDiskCache = options.getEnvelopeDiskCache()
                    if (envelopeDiskCache is EnvelopeCache) {
                        val currentSessionFile = File(currentSessionDirPath, "session.json")
                        val previousSessionFile = File(currentSessionDirPath, "previous_session.json")
                        envelopeDiskCache.movePreviousSession(currentSessionFile, previousSessionFile)
                        envelopeDiskCache.flushPreviousSession()
                    }
                }
                return
            }
            // Kinds 23 through 28 each just invoke target.
            23 -> {
                (target as a).invoke()
                return
            }
            24 -> {
                (target as a).invoke()
                return
            }
            25 -> {
                (target as a).invoke()
                return
            }
            26 -> {
                (target as a).invoke()
                return
            }
            27 -> {
                (target as a).invoke()
                return
            }
            28 -> {
                (target as a).invoke()
                return
            }
            else -> {
                // Any kind not listed above lands here, negative values included. The loop repeats
                // a() until d holds fewer than 100 entries. Then, while holding a token acquired
                // from g, it calls b(false) only if d is not empty.
                val executor = target as c_2

                var runThis = true

                while (runThis) {
                    executor.a()
                    if (executor.d.size < 100) {
                        val token = executor.g.acquire()
                        try {
                            if (!executor.d.isEmpty()) {
                                executor.b(false)
                            }
                        } catch (error: Throwable) {
                            // The token is closed on both the normal path and the throwing path;
                            // an error from close is attached as suppressed to the original error,
                            // which is then rethrown.
                            try {
                                token.close()
                            } catch (closeError: Throwable) {
                                error.addSuppressed(closeError)
                            }
                            throw error
                        }
                        token.close()
                        runThis = false
                    }
                }

                return
            }
        }

    }
}
