/*
 * Runs one piece of work picked by the integer kind given at construction, first casting the
 * stored target to the type that kind expects, so a target of the wrong type fails with a
 * ClassCastException at that cast. Kinds 4, 11, 16 and 25, and any kind not matched by an earlier
 * branch, post this same instance again with a delay, which makes them repeat until their own stop
 * condition holds. Kind 21 wraps itself in a new kind-20 task and hands it to the video ad's
 * main-thread runner, which is why kind 20 reaches its ad through a nested task. The task object
 * keeps no state of its own beyond kind and target, so every counter, flag and buffer it changes
 * lives on the target.
 */
package io.sentry.metrics

import actions.ValueApplier
import adlog.Logger2
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import workers.RemoteCoroutineWorker
import appbar.ToolbarMenuHost
import camera.control.CameraHolder
import codecs.CodecList
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.PendingRunnable
import com.appodeal.ads.p_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.iab.omid.library.appodeal.Omid
import com.iab.omid.library.appodeal.adsession.Partner
import com.jaredrummler.materialspinner.MaterialSpinner
import controls.ControlsOverlay
import countdown.CountdownView
import countdownbar.CountdownBarView
import app.binding.AdvancedPanelBinding
import app.scene.ChatEvent
import dirpicker.ChooserTask
import drawer.DrawerDragCallback
import drawer.DrawerParams
import app.ixsator.BackgroundReplaceFilter
import futures.CancelledMarker
import http.HttpClient2
import ignite.IgniteConnection
import ignitelog.IgniteLogHolder
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayDeque
import jobs.JobQueue
import jobs.QueuedJob
import kotlin.math.ceil
import liveoverlay.BannerMode
import app.bubble.overlay.CountDown
import app.bubble.overlay.CountUp
import app.bubble.overlay.OverlayController
import liveoverlay.WaitExpired
import loaders.ReleasableLoader
import logs.AppLog
import ads.omsdk.FlagStore
import menus.PanelMenu
import okhttp3.Response
import playback.ProgressCallback
import player.PlayerView
import preview.CameraPreviewBase
import preview.PreviewReleaseTask
import preview.TexturePreview
import progress.ProgressTicker
import ratio.Ratio
import reporting.ErrorCategory
import reporting.ErrorReporter
import reporting.ErrorType
import results.ResultHandler
import rtmp.FlvMuxer
import rtmp.RtmpListener
import scenes.SceneTask
import app.schedule.ScheduleFormFragment
import signals.SignalHandler
import app.bitrate.BroadcastStats
import tasks.TaskWrapper
import app.dispatch6.VideoAdInternal

// Runs one of several unrelated tasks, chosen by [b], on the object held in [c].
class c_2(target: Any, kind: Int) : Runnable {

    /**
     * Selects the branch of run(); it is fixed at construction, so a reposted instance always
     * repeats the same work.
     */
    @JvmField
    val b: Int = kind

    /**
     * The object the selected branch acts on; each branch casts it to its own expected type.
     */
    @JvmField
    val c: Any = target

    /**
     * Builds a kind-19 task aimed at the client, so running it notifies the client's listener and
     * then finishes the client; the response argument is not stored.
     */
    constructor(
        response: Response,
        client: HttpClient2
    ) : this(client, 19)

    override fun run() {
        when (b) {
            0 -> {
                // Repeats a() until d holds fewer than 1000 entries, then gets a stream from g.g()
                // and calls b(false) only if d is still non-empty.
                val supplier = c as d_2
                do {
                    supplier.a()
                } while (supplier.d.size >= 1000)
                val stream = supplier.g.g()
                // The stream is closed on both paths; if b throws and close also throws, the close
                // failure is attached as suppressed and the first exception is rethrown, as
                // Kotlin's use() would do.
                try {
                    if (!supplier.d.isEmpty()) {
                        supplier.b(false)
                    }
                } catch (ex: Throwable) {
                    try {
                        stream.close()
                    } catch (suppressed: Throwable) {
                        ex.addSuppressed(suppressed)
                    }
                    throw ex
                }
                stream.close()
            }
            1 -> {
                val callback = c as p_2
                // The view sits behind a weak reference, so it may already have been collected; a
                // missing view or a missing drawable ends at the log message below.
                val view = (callback.e as WeakReference<ImageView>).get()
                if (view != null) {
                    val drawable = callback.g as BitmapDrawable?
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                        return
                    }
                }
                AppLog.logMessage("Target ImageView or Bitmap is invalid")
            }
            2 -> {
                val session = c as FlvMuxer
                val activity = session.activity
                // An IllegalStateException from disconnect is swallowed so the state below is
                // still reset and the listener is still told.
                try {
                    session.connection.disconnect()
                } catch (ignored: IllegalStateException) {
                }
                session.connected = false
                // Both sequence headers are cleared, so none from this connection is kept for a
                // later one.
                session.videoSequenceHeader = null
                session.audioSequenceHeader = null
                (activity as RtmpListener).onRtmpDisconnected()
                Log.i("SrsFlvMuxer", "worker: disconnect ok.")
            }
            3 -> {
                val holder = c as ControlsOverlay
                // Clears the pending-hide flag before fading, so it no longer shows a hide as
                // outstanding once this runs.
                holder.hidePending = false
                if (holder.controlsView != null && holder.host != null) {
                    // Fades the controls to transparent over 400 ms; withLayer renders the view on
                    // a hardware layer while the animation runs, and fadeOutListener receives the
                    // animation events.
                    holder.controlsView.animate().alpha(0f).setDuration(400L)
                        .setListener(holder.fadeOutListener)
                        .withLayer()
                }
            }
            4 -> {
                val timer = c as ProgressTicker
                val playerView = timer.callback as ProgressCallback
                // Time advances in 16 ms steps, and only while the player view is shown; while
                // hidden the clock holds but the task keeps reposting.
                var currentTime = timer.elapsedMs
                val container = timer.targetView as PlayerView
                if (container.isShown) {
                    // Clamped so the last step lands exactly on the duration, e.g. duration 5000
                    // and elapsed 4990 gives 5000, progress 100 and 5 of 5 seconds.
                    currentTime = Math.min(timer.durationMs, currentTime + 16)
                    timer.elapsedMs = currentTime
                    val overallProgress = currentTime * 100f / timer.durationMs
                    val totalSeconds = (timer.durationMs / 1000).toInt()
                    val currentSeconds = (currentTime / 1000).toInt()
                    (playerView.player as PlayerView).controls?.onProgress(overallProgress, currentSeconds, totalSeconds)
                }
                // Finishing also happens while hidden if elapsed already reached the duration; the
                // close button shows only when the ad is not completed, is closable and has a
                // positive close delay.
                if (currentTime >= timer.durationMs) {
                    val owner = playerView.player as PlayerView
                    owner.controls?.onTimerFinished()
                    if (!owner.state.completed.get() && owner.closable && owner.closeDelay > 0f) {
                        owner.showCloseButton()
                    }
                } else {
                    // Reposts itself every 16 ms until the duration is reached.
                    container.postDelayed(this, 16)
                }
            }
            5 -> {
                val holder = c as ToolbarMenuHost
                val callback = holder.windowCallback
                val menu = holder.obtainMenu()
                // Item-change dispatch is paused while the menu is rebuilt, so observers see one
                // change after the finally block rather than one per item.
                val builder = menu as? PanelMenu
                if (builder != null) {
                    builder.stopDispatchingItemsChanged()
                }
                try {
                    menu.clear()
                    // If either panel callback declines, the menu is cleared again so no
                    // half-built item set remains visible.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(
                            0, null, menu
                        )
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (builder != null) {
                        builder.startDispatchingItemsChanged()
                    }
                }
            }
            6 -> {
                val spinner = c as MaterialSpinner
                // The dropdown is anchored to the spinner, so it only opens once the spinner has
                // been laid out.
                // MaterialSpinner.expand turns the arrow (unless hidden), marks nothing selected and
                // shows the popup under the spinner.
                if (spinner.isLaidOut) {
                    spinner.expand()
                }
            }
            7 -> {
                val texture = c as BackgroundReplaceFilter
                val buffer: ByteBuffer?
                val width: Int
                val height: Int
                // The pending mask buffer is taken and nulled under the filter's lock, so each
                // buffer is uploaded at most once and the GL work below runs without holding the
                // lock.
                synchronized(texture) {
                    buffer = texture.buffer
                    width = texture.maskWidth
                    height = texture.maskHeight
                    texture.buffer = null
                }
                if (buffer != null) {
                    // This GL work needs a current context on the calling thread; the mask is
                    // bound on texture unit 4.
                    android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE4)
                    // The texture is created on first use with linear filtering and edge clamping,
                    // and only rebound on later runs.
                    if (texture.maskTextureId == -1) {
                        val textures = IntArray(1)
                        android.opengl.GLES20.glGenTextures(1, textures, 0)
                        texture.maskTextureId = textures[0]
                        android.opengl.GLES20.glBindTexture(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            texture.maskTextureId
                        )
                        android.opengl.GLES20.glTexParameteri(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            android.opengl.GLES20.GL_TEXTURE_MIN_FILTER,
                            android.opengl.GLES20.GL_LINEAR
                        )
                        android.opengl.GLES20.glTexParameteri(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            android.opengl.GLES20.GL_TEXTURE_MAG_FILTER,
                            android.opengl.GLES20.GL_LINEAR
                        )
                        android.opengl.GLES20.glTexParameteri(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            android.opengl.GLES20.GL_TEXTURE_WRAP_S,
                            android.opengl.GLES20.GL_CLAMP_TO_EDGE
                        )
                        android.opengl.GLES20.glTexParameteri(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            android.opengl.GLES20.GL_TEXTURE_WRAP_T,
                            android.opengl.GLES20.GL_CLAMP_TO_EDGE
                        )
                    } else {
                        android.opengl.GLES20.glBindTexture(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            texture.maskTextureId
                        )
                    }
                    // When the mask size matches the last upload, the existing storage is
                    // overwritten in place; otherwise glTexImage2D reallocates it and the new size
                    // is cached. GL_LUMINANCE with unsigned bytes means one byte per pixel.
                    if (width == texture.cachedWidth && height == texture.cachedHeight) {
                        android.opengl.GLES20.glTexSubImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            0,
                            0,
                            0,
                            width,
                            height,
                            android.opengl.GLES20.GL_LUMINANCE,
                            android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buffer
                        )
                    } else {
                        android.opengl.GLES20.glTexImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D,
                            0,
                            android.opengl.GLES20.GL_LUMINANCE,
                            width,
                            height,
                            0,
                            android.opengl.GLES20.GL_LUMINANCE,
                            android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buffer
                        )
                        texture.cachedWidth = width
                        texture.cachedHeight = height
                    }
                }
            }
            8 -> {
                val player = c as ValueApplier
                // Applies whatever value is currently pending on the applier at the moment this
                // runs.
                player.applyValue(player.pendingValue)
            }
            9 -> {
                val queue = c as JobQueue
                var readyTask: QueuedJob? = null
                // Under the queue lock, nothing is picked while a job is running; otherwise the
                // first job in deque order whose scheduled time has passed is chosen, which need
                // not be the earliest-scheduled one.
                synchronized(queue.lock) {
                    if (!queue.jobRunning) {
                        val now = System.currentTimeMillis()
                        val iterator = (queue.jobs as ArrayDeque<QueuedJob>).iterator()
                        while (iterator.hasNext()) {
                            val task = iterator.next()
                            if (task.scheduledAt <= now) {
                                readyTask = task
                                break
                            }
                        }
                        if (readyTask != null) {
                            // Marked running inside the same lock so a concurrent run of this task
                            // cannot pick a second job; the job is not removed from the deque
                            // here.
                            queue.jobRunning = true
                        }
                    }
                }
                val task = readyTask
                if (task != null) {
                    val owner = queue.engine.owner as CameraHolder
                    val worker = owner.workerHandler
                    // The chosen job is wrapped and run on the camera holder's worker thread.
                    val pending = PendingRunnable(queue, 10, task, worker)
                    // Run inline when already on the worker thread, otherwise hand off to it.
                    if (Thread.currentThread() == worker.thread) {
                        pending.run()
                    } else {
                        worker.handler.post(pending)
                    }
                }
            }
            10 -> {
                (c as TaskWrapper).delegate.execute()
            }
            11 -> {
                val bar = c as CountdownView
                val progress = bar.timer
                if (bar.listener != null) {
                    // Each tick adds 50 ms, only while the view is shown; with no listener the
                    // countdown stops without reposting.
                    var currentTime = progress.elapsedMs
                    if (bar.isShown) {
                        currentTime += 50
                        progress.elapsedMs = currentTime
                        // For example elapsed 1200 of 5000 reports 24 percent and ceil(3800 /
                        // 1000) = 4 seconds left; an overshoot such as 5040 gives 100 percent and
                        // 0 seconds.
                        bar.listener.onCountdown(
                            (currentTime * 100 / progress.durationMs).toInt(),
                            ceil((progress.durationMs - currentTime) / 1000.0).toInt()
                        )
                    }
                    // Once the duration is reached the countdown is stopped, and the finish
                    // listener is called only when a positive close delay is set; otherwise it
                    // reposts every 50 ms.
                    if (currentTime >= progress.durationMs) {
                        bar.stopCountdown()
                        if (progress.closeDelay > 0f) {
                            bar.finishListener?.onFinished()
                        }
                    } else {
                        bar.postDelayed(this, 50L)
                    }
                }
            }
            12 -> {
                val gesture = c as DrawerDragCallback
                val drawer = gesture.drawerLayout
                val offset = gesture.dragHelper.edgeSize
                val gravity = gesture.gravity
                // Any gravity other than Gravity.LEFT is handled as the right-hand drawer.
                val isStart = gravity == Gravity.LEFT
                var drawerView: View?
                var left: Int
                if (isStart) {
                    drawerView = drawer.d(Gravity.LEFT)
                    // The target left edge leaves edgeSize pixels of the drawer on screen, e.g.
                    // width 300 and edge 20 gives left -280; for the right drawer in a 1080-wide
                    // layout it is 1060.
                    left = offset + (if (drawerView != null) -drawerView.width else 0)
                } else {
                    drawerView = drawer.d(Gravity.RIGHT)
                    left = drawer.width - offset
                }
                if (drawerView != null) {
                    // Slides only if the drawer is further off screen than the peek position and
                    // f(drawerView) returns 0, so a drawer already at or past the peek position is
                    // left alone.
                    val valid = if (isStart) drawerView.left < left else drawerView.left > left
                    if (valid && drawer.f(drawerView) == 0) {
                        val params = drawerView.layoutParams as DrawerParams
                        gesture.dragHelper.smoothSlideViewTo(drawerView, left, drawerView.top)
                        params.peeking = true
                        drawer.invalidate()
                        val opposite = drawer.d((if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT))
                        if (opposite != null) {
                            // Calls b(opposite, true) on the other-side drawer when one exists.
                            drawer.b(opposite, true)
                        }
                        // A single ACTION_CANCEL is sent to every child so they drop any touch in
                        // progress; s is set afterwards, so this dispatch runs only while s is
                        // false.
                        if (!drawer.s) {
                            val now = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            val childCount = drawer.childCount
                            for (i in 0 until childCount) {
                                drawer.getChildAt(i).dispatchTouchEvent(event)
                            }
                            event.recycle()
                            drawer.s = true
                        }
                    }
                }
            }
            13 -> {
                val binder = c as IgniteConnection
                // The bind attempt runs under the connection's lock; BIND_AUTO_CREATE creates the
                // remote service if it is not already running, and with no context nothing
                // happens.
                synchronized(binder.lock) {
                    val intent = Intent()
                    intent.setClassName(binder.servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val ctx = binder.context
                    if (ctx != null) {
                        try {
                            ctx.bindService(intent, binder, Context.BIND_AUTO_CREATE)
                        } catch (ignored: Throwable) {
                            IgniteLogHolder.instance.logger?.e(
                                "Failed to bind IgniteRemoteService",
                                *arrayOf<Any>(ignored)
                            )
                            // Failures are always logged, but reported only when the message is
                            // null or lacks "Too many bind requests".
                            if (ignored.message == null || !ignored.message!!.contains("Too many bind requests")) {
                                ErrorReporter.report(
                                    ErrorCategory.ONE_DT_GENERAL_ERROR,
                                    android.support.v4.media.session.b_2.j(ignored, ErrorType.IGNITE_SERVICE_UNAVAILABLE)
                                )
                            }
                        }
                    }
                }
            }
            14 -> {
                (c as ResultHandler).handle(null)
            }
            15 -> {
                (c as java.util.concurrent.CountDownLatch).countDown()
            }
            16 -> {
                val bar = c as CountdownBarView
                val progress = bar.timer
                if (bar.listener != null) {
                    var currentTime = progress.elapsedMs
                    if (bar.isShown) {
                        currentTime += 50
                        progress.elapsedMs = currentTime
                        bar.listener.onCountdownTick(
                            (currentTime * 100 / progress.durationMs).toInt(),
                            ceil((progress.durationMs - currentTime) / 1000.0).toInt()
                        )
                    }
                    if (currentTime >= progress.durationMs) {
                        bar.stopCountdown()
                        if (progress.closeDelay > 0f) {
                            bar.finishListener?.onFinished()
                        }
                    } else {
                        bar.postDelayed(this, 50L)
                    }
                }
            }
            17 -> {
                val holder = (c as ChooserTask).chooser
                // a(file) is called only when m is set.
                val file = holder.m
                if (file != null) {
                    holder.a(file)
                }
            }
            18 -> {
                val worker = c as RemoteCoroutineWorker
                // Calls h.cancel(null) only when i holds a CancelledMarker.
                if (worker.i.get() is CancelledMarker) {
                    worker.h.cancel(null)
                }
            }
            19 -> {
                val client = c as HttpClient2
                // The listener, if any, hears completion before the client is finished.
                client.listener?.onCompleted()
                client.finish()
            }
            20 -> {
                Logger2.info("VideoAd", "Banner did start showing ad")
                // The target here is the kind-21 task that created this one, and that task's
                // target is the video ad.
                val videoAd = (c as c_2).c as VideoAdInternal
                // A status of 202 is the value set just below once showing starts, so a second
                // start only logs.
                if (videoAd.status == 202) {
                    Logger2.info(
                        "VideoAd",
                        "Banner already displays on screen"
                    )
                } else {
                    if (!videoAd.isActive || videoAd.vastContent == null) {
                        Logger2.error("VideoAd", "Banner is not ready", null)
                    } else {
                        // Showing only proceeds when the ad is active and has VAST content; the
                        // expiration timer is then cancelled and cleared so it cannot fire while
                        // the ad is on screen.
                        videoAd.status = 202
                        if (videoAd.expirationTimer != null) {
                            Logger2.info(
                                "BaseVideoAdInternal",
                                "Stop schedule expiration"
                            )
                            videoAd.expirationTimer!!.cancel()
                            videoAd.expirationTimer = null
                        }
                        Logger2.error(
                            "VideoAd",
                            "getAdController() is null and can not set attributes to banner view ",
                            null
                        )
                        if (videoAd.bannerView != null) {
                            android.text.TextUtils.isEmpty("getAdController() is null and can not set attributes to banner view ")
                            videoAd.bannerView.render()
                        }
                    }
                    // Set whether or not the ad was ready, but not when it was already showing.
                    videoAd.showStarted = true
                }
            }
            21 -> {
                (c as VideoAdInternal).runOnMainThread(c_2(this, 20))
            }
            22 -> {
                try {
                    // Omid is activated only if not already active; the partner is created and the
                    // loaded flag set only after activation succeeds.
                    if (!Omid.isActive()) {
                        Omid.activate(c as Context)
                        Omid.updateLastActivity()
                        FlagStore.partner = Partner.createPartner(
                            "Appodeal", "1.6.3"
                        )
                        FlagStore.loaded.set(true)
                    }
                } catch (th: Throwable) {
                    // Any failure, including from activation, is logged here and not rethrown.
                    AppLog.logException(th)
                }
            }
            23 -> (c as ReleasableLoader).onLoaderReleased()
            24 -> {
                val overlay = (c as SceneTask).controller
                try {
                    overlay.prepare()
                    // The tracker is flushed, flushed again if it still has pending data, then
                    // finished with true.
                    val tracker = overlay.holder.tracker as tracking.SessionTracker
                    tracker.flush()
                    if (tracker.pending != null) {
                        tracker.flush()
                    }
                    tracker.finish(true)
                } catch (th: Exception) {
                    // Only Exceptions are recorded to Crashlytics; other Throwables propagate out
                    // of run().
                    FirebaseCrashlytics.getInstance().recordException(th)
                }
            }
            25 -> {
                val fragment = c as ScheduleFormFragment
                // The preview refreshes once a minute while the fragment has a view; once the view
                // is gone the loop stops by not reposting.
                if (fragment.view != null) {
                    fragment.updatePreview()
                    (fragment.binding as AdvancedPanelBinding).root.postDelayed(this, 60000L)
                }
            }
            26 -> {
                (c as SignalHandler).handle(null)
            }
            27 -> {
                val renderer = (c as PreviewReleaseTask).owner.glPreview
                val surfaceTexture = renderer.inputTexture
                if (surfaceTexture != null) {
                    // The frame listener is detached before release, so no frame callback reaches
                    // a released texture.
                    surfaceTexture.setOnFrameAvailableListener(null)
                    renderer.inputTexture!!.release()
                    // Both fields are nulled after release, so a repeated run skips what is
                    // already released.
                    renderer.inputTexture = null
                }
                val cameraWrapper = renderer.textureDrawer
                if (cameraWrapper != null) {
                    cameraWrapper.release()
                    renderer.textureDrawer = null
                }
            }
            28 -> {
                val view = c as TexturePreview
                // Nothing is scaled until both the desired size and the surface size are known
                // (non-zero).
                if (view.desiredHeight != 0 && view.desiredWidth != 0 && view.surfaceHeight != 0 && view.surfaceWidth != 0) {
                    val current = Ratio.of(view.surfaceWidth, view.surfaceHeight)
                    val forced =
                        Ratio.of(view.desiredWidth, view.desiredHeight)
                    var scaleX = 1.0f
                    var scaleY = 1.0f

                    // The axis whose ratio falls short is stretched, e.g. a current ratio of
                    // 0.5625 against a forced 0.75 gives scaleX = 1.333 and scaleY = 1.
                    if (current.toFloat() >= forced.toFloat()) {
                        scaleY = current.toFloat() / forced.toFloat()
                    } else {
                        scaleX = forced.toFloat() / current.toFloat()
                    }

                    (view.targetView as TextureView).scaleX = scaleX
                    (view.targetView as TextureView).scaleY = scaleY

                    // Scaling up to 2 percent is not counted as cropping.
                    val doCrop = (scaleX > 1.02f || scaleY > 1.02f)
                    view.cropping = doCrop

                    CameraPreviewBase.LOG.log(1, "crop:", "applied scaleX=", scaleX)
                    CameraPreviewBase.LOG.log(1, "crop:", "applied scaleY=", scaleY)
                }
            }
            else -> {
                val ticker = c as OverlayController
                // The whole loop runs only while the controller is active; once inactive it stops
                // reposting and ends.
                if (ticker.active) {
                    val now = SystemClock.elapsedRealtime()
                    // Take at most one sample per second, keeping the latest 120.
                    if (now - ticker.lastSampleMs >= 1000L) {
                        ticker.lastSampleMs = now
                        val samples = ticker.messageBuffer
                        val sample = BroadcastStats.getEstimatedBitrate()
                        synchronized(samples) {
                            val values = samples.target as kotlin.collections.ArrayDeque<Int>
                            // At 120 samples the oldest is dropped before appending, and a
                            // negative estimate is stored as 0.
                            if (values.size == 120) values.removeFirst()
                            values.addLast(if (sample < 0) 0 else sample)
                        }
                    }

                    val broadcasting = ticker.host.service.isLive
                    val state = ticker.host.service.sceneController
                    // In OUTRO mode the banner is left untouched; the bitrate sampling above and
                    // the listener check below still run.
                    if (ticker.banner.mode != BannerMode.OUTRO) {
                        val tickNow = SystemClock.elapsedRealtime()
                        when {
                            broadcasting && state != null && state.isBrb() -> {
                                // The be-right-back start time is set on the first tick that sees
                                // that scene, so the shown duration counts from then; the waiting
                                // state is reset so a later wait starts fresh.
                                if (ticker.brbStartMs == 0L) ticker.brbStartMs = tickNow
                                val brbMs = tickNow - ticker.brbStartMs
                                val banner = ticker.banner
                                banner.mode = BannerMode.BRB
                                val background = banner.background
                                background.setColor(-233434598)
                                background.setStroke(banner.dp(1), -15811)
                                banner.actionView.visibility = View.GONE
                                banner.messageView.text =
                                    banner.context.getString(R.string.game_live_brb_banner, CodecList.formatDuration(brbMs))
                                banner.show()
                                ticker.waitingLimit = 0L
                                ticker.waitingStart = 0L
                            }
                            // The timer is used only when a positive waiting limit is set; past
                            // the limit the wait expires, before it the remaining time counts
                            // down, and with no limit the wait counts up, with a nudge at 600 000
                            // ms unless one was already shown.
                            broadcasting && state?.sceneFlow?.value == ChatEvent.WAITING -> {
                                ticker.brbStartMs = 0L
                                val waitState = WaitExpired
                                val start = if (ticker.waitingStart == 0L) tickNow.also { ticker.waitingStart = it } else ticker.waitingStart
                                val waitedMs = tickNow - start
                                val allowedMs = ticker.waitingLimit
                                val tapNudged = ticker.nudged
                                val decision = when {
                                    allowedMs > 0L && waitedMs >= allowedMs -> waitState
                                    allowedMs > 0L -> CountDown(allowedMs - waitedMs)
                                    else -> CountUp(waitedMs, !tapNudged && waitedMs >= 600_000L)
                                }
                                when (decision) {
                                    is WaitExpired -> ticker.onWaitExpired()
                                    is CountDown -> ticker.banner.showWaiting(
                                        ticker.context.getString(
                                            R.string.game_live_waiting_banner_timed,
                                            CodecList.formatDuration(decision.remainingMs + 999)
                                        ),
                                        false
                                    )
                                    is CountUp -> {
                                        val elapsedMs = decision.elapsedMs
                                        val nudge = decision.nudge
                                        if (nudge) ticker.nudged = true
                                        // The nudge text and tap flag apply only within 8 seconds
                                        // after the 10-minute mark (608 000 ms); later the regular
                                        // tap text is shown.
                                        val tapWindowOpen = ticker.nudged && elapsedMs < 608_000L
                                        val label = CodecList.formatDuration(elapsedMs)
                                        val text = if (tapWindowOpen)
                                            ticker.context.getString(R.string.game_live_waiting_nudge, label)
                                        else
                                            ticker.context.getString(R.string.game_live_waiting_banner_tap, label)
                                        ticker.banner.showWaiting(text, tapWindowOpen)
                                    }
                                }
                            }
                            else -> {
                                // Outside live BRB or waiting, all timers reset and the banner
                                // hides.
                                ticker.brbStartMs = 0L
                                ticker.waitingLimit = 0L
                                ticker.waitingStart = 0L
                                ticker.banner.hide()
                            }
                        }
                    }
                    // The pending frame requests are attached again only when the live's capture
                    // differs from the one they were attached to.
                    if (ticker.pending.isNotEmpty() && ticker.player != ticker.host.service.projectionSource) ticker.updateListener()
                    // Polls every 500 ms while the controller stays active.
                    ticker.mainHandler.postDelayed(this, 500L)
                }
            }
        }
    }
}
