/*
 * Packs one deferred action into a Runnable. The numeric kind picks the action, and up to three
 * untyped arguments carry its inputs. run() switches on kind, casts the arguments to the types
 * that branch expects, and calls the target. Targets include player event collectors, audio track
 * release, font loading, export completion, overlay layout, web view script calls and ad adapter
 * requests. The three constructors fill the same four fields with different argument orders. A
 * caller must store each argument where the chosen branch reads it; a mismatch only surfaces as a
 * ClassCastException when run() executes.
 */
package app.ads.runner

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Handler
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.media3.common.b_2

import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Bo
import com.inmobi.media.G3
import com.inmobi.media.Ha
import com.inmobi.media.Sj
import com.inmobi.media.Uo
import com.inmobi.media.Vj
import com.inmobi.media.cl_2
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.m1_2
import com.inmobi.media.nl
import com.inmobi.media.xi_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter
import com.ironsource.adapters.pangle.banner.PangleBannerListener
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter
import com.moloco.sdk.internal.publisher.h0_2
import com.vallania.sdk.flow.i_2
import com.vallania.sdk.flow.model.ComponentError
import com.vallania.sdk.video.exo.video.w_2

import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

import app.dispatch3.MediaAdapterFactory
import analytics.EventCollector
import analytics.EventDispatch
import analytics.QueueTracker
import audio.AudioSinkListener
import audio.AudioUtil
import audiotrack.AudioTrackReleaser
import fontload.FontLoader
import fontload.LoadCallback
import frames.FrameSink
import loading.ViewUtils2
import mediaevents.EventTarget
import mediaevents.MediaEventListener
import mediaevents.MediaLoadInfo
import mediaid.MediaTimeInfo
import mediaplayer.MobileFuseMrecListener
import overlay.OverlayWindow
import player.ComponentListener
import player.DecoderEvaluation
import player.EventForwarder
import player.PlayerImpl
import player.PlayerWrapper
import release.ReleaseNotifier
import surface.SurfaceListener
import tasks.TaskCallback
import tasks.TaskFactory
import tasks.TaskRunner
import text.StringUtils
import transform.ExportRequest
import transform.ExportResult
import transform.ExportTask
import transform.Exporter
import transform.FrameConsumer
import video.SurfaceRenderer
import web.BridgeWebView

class TaskDispatcher : Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 28, negative ones included, falls into
     * the final else branch.
     */
    val kind: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(firstArg: Any?, kind: Int, secondArg: Any?, thirdArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    override fun run() {
        when (kind) {
            0 -> {
                (firstArg as i_2).a(secondArg as String, thirdArg as ComponentError)
            }
            // The config returned by h0_2.B is required; a null result throws a RuntimeException,
            // which the catch below handles like any other load failure.
            1 -> {
                val factory = firstArg as MediaAdapterFactory
                val callback = secondArg as ViewUtils2
                val executor = thirdArg as ThreadPoolExecutor
                try {
                    val config = h0_2.B(factory.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.loader as FontLoader
                    // The executor is assigned under the loader's own lock before load() is
                    // called, so code that reads it while holding that lock sees the executor
                    // supplied here.
                    synchronized(loader.lock) { loader.executor = executor }
                    config.loader.load(LoadCallback(callback, executor))
                } catch (t: Throwable) {
                    // Every failure, including the missing-config case, reaches the callback, and
                    // the executor is shut down because no load will run on it.
                    callback.onLoadFailed(t)
                    executor.shutdown()
                }
            }
            // Replaces the tracker's queue with the built list. Playing and reading change only
            // when the list is non-empty; an empty list keeps their previous values.
            2 -> {
                val wrapper = firstArg as PlayerWrapper
                val builder = secondArg as ImmutableList.Builder<*>
                val reading = thirdArg as MediaTimeInfo
                val collector = wrapper.collector
                val list = builder.build()
                val tracker = collector.queueTracker
                val player = Preconditions.checkNotNull(collector.player)
                tracker.queue = ImmutableList.copyOf(list)
                if (!list.isEmpty()) {
                    tracker.playing = list[0] as MediaTimeInfo
                    // Throws a NullPointerException if reading is null while the list has items.
                    tracker.reading = Preconditions.checkNotNull(reading)
                }
                // Current is resolved from the player only when unset, so an existing current
                // survives the queue replacement.
                if (tracker.current == null) {
                    tracker.current = QueueTracker.resolveCurrent(player, tracker.queue, tracker.playing, tracker.period)
                }
                // The timeline update runs last so it sees the new queue, playing item and
                // current.
                tracker.updateTimeline(player.getCurrentTimeline())
            }
            // Unpacks the window index and media period from the pair and forwards a format change
            // to the source's listener; either pair element may be null.
            3 -> {
                val forwarder = firstArg as EventForwarder
                val pair = secondArg as Pair<*, *>
                val info = thirdArg as MediaLoadInfo
                (forwarder.source.listener as EventCollector).onFormatChanged(pair.first as Int?, pair.second as MediaTimeInfo?, info)
            }
            // Same unpacking as kind 3, but forwards a load error instead of a format change.
            4 -> {
                val forwarder = firstArg as EventForwarder
                val pair = secondArg as Pair<*, *>
                val error = thirdArg as Exception
                (forwarder.source.listener as EventCollector).onLoadError(pair.first as Int?, pair.second as MediaTimeInfo?, error)
            }
            5 -> {
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c(
                    firstArg as com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2, secondArg as String, thirdArg)
            }
            // Sends event type 1009, built from the format and decoder evaluation, stamped with
            // the collector's reading-period event time.
            6 -> {
                val listener = firstArg as MobileFuseMrecListener
                val format = secondArg as b_2
                val evaluation = thirdArg as DecoderEvaluation
                val component = listener.owner as ComponentListener
                val tag = AudioUtil.tag
                val player = component.player
                val counter = PlayerImpl.sharedCounter
                val collector = player.collector
                val eventTime = collector.readingEventTime()
                collector.sendEvent(eventTime, 1009, EventDispatch(eventTime, format, evaluation, 1))
            }
            // Flushes and releases the track. The finally block runs the notification and
            // bookkeeping even if release throws.
            7 -> {
                val track = firstArg as AudioTrack
                val handler = secondArg as Handler
                val listener = thirdArg as AudioSinkListener
                try {
                    track.flush()
                    track.release()
                } finally {
                    // Posts to the handler only while its looper thread is alive.
                    if (handler.looper.thread.isAlive) {
                        handler.post(ReleaseNotifier(listener, 4))
                    }
                    synchronized(AudioTrackReleaser.releaseLock) {
                        // pendingReleases counts outstanding releases, and the release that brings
                        // it to zero shuts down and clears the shared executor. With two pending,
                        // the first decrement leaves 1 and keeps the executor; the second reaches
                        // 0 and shuts it down.
                        if (--AudioTrackReleaser.pendingReleases == 0) {
                            // The executor must be non-null while any release is pending,
                            // otherwise checkNotNull throws.
                            Preconditions.checkNotNull(AudioTrackReleaser.releaseExecutor).shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            8 -> {
                (firstArg as com.vallania.sdk.flow.components.endcard.template.d_2)
                    .c(secondArg as com.vallania.sdk.flow.components.endcard.template.c_2, thirdArg as Bitmap)
            }
            9 -> {
                (firstArg as w_2)
                    .b(secondArg as com.vallania.sdk.video.exo.n0_2, thirdArg as com.vallania.sdk.video.exo.decoder.h_2)
            }
            10 -> {
                val context = firstArg as Context
                val name = secondArg as String
                val callback = thirdArg as TaskCallback
                // The name is normalized through StringUtils before the task is created from it.
                val normalized = StringUtils.normalize(name)
                val dispatcher = TaskRunner.dispatcher
                TaskRunner.run(TaskFactory.create(context, normalized), callback)
            }
            // Kinds 11, 17 and 21 read the request from firstArg and the string from secondArg,
            // matching the constructor that takes a PAGRequest.
            11 -> {
                PangleBannerAdapter.a(secondArg as String, firstArg as PAGBannerRequest, thirdArg as PangleBannerListener)
            }
            // Kinds 12 and 13 mirror kinds 4 and 3, but the listener arrives directly and the
            // window index and period come from the event target.
            12 -> {
                val eventTarget = firstArg as EventTarget
                val error = thirdArg as Exception
                (secondArg as MediaEventListener).onLoadError(eventTarget.windowIndex, eventTarget.mediaPeriodId, error)
            }
            13 -> {
                val eventTarget = firstArg as EventTarget
                val info = thirdArg as MediaLoadInfo
                (secondArg as MediaEventListener).onFormatChanged(eventTarget.windowIndex, eventTarget.mediaPeriodId, info)
            }
            14 -> {
                // Hands the bitmap and its format to the sink's consumer.
                val sink = firstArg as FrameSink
                val bitmap = secondArg as Bitmap
                val format = thirdArg as b_2
                (sink.consumer as FrameConsumer).onFrame(bitmap, format)
            }
            // Finishes an export, or restarts it.
            15 -> {
                val task = firstArg as ExportTask
                val builder = secondArg as ImmutableList.Builder<*>
                val result = thirdArg as ExportResult
                val holder = task.holder
                val list = builder.build()
                val labels = task.labels
                val primary = labels.primary as String?
                val secondary = labels.secondary as String?
                val exporter = holder.value as Exporter
                val summary = exporter.summary
                // Error code 7003 restarts the export when the state is 5 or 6 or the exporter is
                // running. Pending output and callback are cleared, the summary is reset with
                // status 6, and state returns to 0. The return skips recording the result, so no
                // finished notification is sent for this attempt.
                if (result.errorCode == 7003) {
                    val state = exporter.state
                    if (state == 5 || state == 6 || exporter.isRunning()) {
                        exporter.pendingOutput = null
                        exporter.pendingCallback = null
                        summary.reset()
                        summary.status = 6
                        exporter.state = 0
                        // Composition and outputPath must be non-null here or checkNotNull throws.
                        // The new request reuses the output path, options and handler.
                        exporter.restart(Preconditions.checkNotNull(exporter.composition),
                            ExportRequest(Preconditions.checkNotNull(exporter.outputPath), exporter.options, exporter.handler, 0, null),
                            exporter.handler, 0L)
                        return
                    }
                }
                // Otherwise the built items are appended to the summary. Labels are copied only
                // when non-null, so a null label keeps the summary's earlier value.
                summary.items.addAll(list)
                if (primary != null) {
                    summary.firstLabel = primary
                }
                if (secondary != null) {
                    summary.secondLabel = secondary
                }
                summary.result = result
                Exporter.notifyFinished(exporter, result)
                // pendingCallback is cleared only after notifyFinished has run.
                exporter.pendingCallback = null
            }
            16 -> {
                val window = firstArg as OverlayWindow
                val view = secondArg as View
                val params = thirdArg as WindowManager.LayoutParams
                // runCatching discards any failure from updateViewLayout, such as the view no
                // longer being attached to the window manager.
                runCatching { window.windowManager.updateViewLayout(view, params) }
            }
            17 -> {
                PangleInterstitialAdapter.b(secondArg as String, firstArg as PAGInterstitialRequest,
                    thirdArg as PangleInterstitialAdapter)
            }
            18 -> {
                (firstArg as BridgeWebView).loadUrl("javascript:" + (secondArg as String) + "("
                    + (thirdArg as ArrayList<*>).joinToString(",") + ")")
            }
            19 -> {
                (firstArg as com.vallania.sdk.flow.components.nativead.f_2)
                    .a(secondArg as com.vallania.sdk.flow.context.a, thirdArg as com.vallania.sdk.flow.components.nativead.n_2)
            }
            20 -> {
                SurfaceRenderer.onSurfaceReady(firstArg as SurfaceRenderer, secondArg as SurfaceView, thirdArg as SurfaceListener)
            }
            21 -> {
                PangleRewardedAdapter.a(secondArg as String, firstArg as PAGRewardedRequest, thirdArg as PangleRewardedAdapter)
            }
            22 -> {
                Bo.a(firstArg as AdConfig.WebAssetCacheConfig, secondArg as Bo, thirdArg as Context)
            }
            23 -> {
                G3.a(firstArg as G3, secondArg as ViewGroup, thirdArg as Uo)
            }
            24 -> {
                // Kinds 24 and 27 pass thirdArg before secondArg to the target.
                Ha.a(firstArg as xi_2, thirdArg as Ha, secondArg as String)
            }
            25 -> {
                Sj.a(firstArg as Vj, secondArg as ImageView, thirdArg as kotlin.Pair<*, *>)
            }
            26 -> {
                cl_2.a(firstArg as m1_2, secondArg as cl_2, thirdArg as InMobiAdRequestStatus)
            }
            27 -> {
                m1_2.a(firstArg as m1_2, thirdArg as xi_2, secondArg as String)
            }
            28 -> {
                m1_2.a(firstArg as m1_2, secondArg as Function0<*>, thirdArg as Function1<*, *>)
            }
            else -> {
                // Every kind outside 0 to 28 lands here, so an unknown kind casts its arguments as
                // these types.
                nl.b(firstArg as InMobiUnifiedIdInterface, secondArg as JSONObject, thirdArg as Error)
            }
        }
    }

    /**
     * Stores the string in secondArg even though kind comes third in the parameter list.
     */
    constructor(firstArg: Any?, secondArg: String, kind: Int, thirdArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
    }

    /**
     * Stores the request in firstArg and the string in secondArg, which is the split branches 11,
     * 17 and 21 read back.
     */
    constructor(secondArg: String, request: PAGRequest, thirdArg: Any?, kind: Int) {
        this.kind = kind
        this.secondArg = secondArg
        this.firstArg = request
        this.thirdArg = thirdArg
    }
}
