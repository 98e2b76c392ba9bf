/*
 * Implements many SDK and app callback interfaces in one class. Each override casts target to the
 * type it needs and delegates to it, and where one interface serves several uses, kind picks the
 * branch. The callbacks cover buffering subtitle samples, updating playback metrics, handling a
 * Uri returned as an activity result, clearing in-progress flags when a task completes, and
 * handling a finished tracing span. The three constructors differ only in how they fill kind and
 * target. A target of the wrong type throws ClassCastException at the cast.
 */
package com.vallania.sdk.flow.components

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.y0_2

import activityresult.ActivityResultHandler

import adloading.AdLoadState
import adloading.SuccessHandler

import adprefetch.PrefetchState

import adrefresh.RefreshState

import captions.CaptionUtil

import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.android.exoplayer2.trackselection.c_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.ironsource.adapters.fyber.FyberAdapter
import com.vallania.sdk.flow.model.ComponentEventListener
import com.vallania.sdk.okhttp3.d_2
import com.vallania.sdk.okhttp3.o_2
import com.vallania.sdk.okhttp3.p_2

import app.util3.Handler2

import coroutines.CoroutineLauncher

import app.ads3.FillModeParser

import decoding.FrameCounters

import events.ListenerEvent

import garvavex.GarvaVexSetupController

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.jp_2
import io.appmetrica.analytics.impl.v2
import io.bidmachine.ContextProvider
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.e0_2
import io.sentry.android.core.m1_2
import io.sentry.e1_2
import io.sentry.j7_2
import io.sentry.m4_2
import io.sentry.m7_2
import io.sentry.o7_2
import io.sentry.q1_2

import java.io.IOException

import logging.LazyLogSupplier

import mediaload.LoadMetadata

import mediautil.ParsableBytes
import mediautil.ValueConsumer

import metrics.PlaybackEventTime
import metrics.PlaybackMetricsListener

import mp4.FragmentedMp4Reader

import app.mraid.MraidView

import app.live.ui.TwitchTabFragment

import playback.PlaybackError

import requests.MediaRequest

import sdkstate.SdkInitState

import sei.SeiMessageConsumer

import ads.omsdk.SignalConverter

import subtitles.SubtitleSample
import subtitles.SubtitleSampleExtractor
import subtitles.TimedCues

import tabs.TabsProvider

import tasks.UriImportTask

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
 */
class TaggedCallback : ComponentEventListener, TabsProvider, ActivityResultHandler, ListenerEvent,
    OnSuccessListener<Any?>, OnCompleteListener<Any?>, o_2, SeiMessageConsumer, LazyLogSupplier,
    OnFyberMarketplaceInitializedListener, Handler2, ValueConsumer, ActivationBarrierCallback,
    FunctionWithThrowable<UsageStatsManager, Any?>, o7_2, m4_2, m1_2 {
    /**
     * Only invoke, onActivityResult and onComplete read kind; every other override ignores it.
     */
    val kind: Int
    val target: Any?

    constructor(kind: Int, owner: Any?, target: Any?) {
        // The owner argument is not stored.
        this.kind = kind
        this.target = target
    }

    constructor(eventTime: PlaybackEventTime, request: MediaRequest, loadData: LoadMetadata, error: IOException, wasCanceled: Boolean) {
        // Only the load metadata is kept, and kind 2 makes invoke copy its dataType into the
        // listener's ioErrorType.
        kind = 2
        target = loadData
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a(call: d_2): p_2 {
        return p_2.a(target as p_2, call)
    }

    override fun accept(value: Any?) {
        // The value must be a TimedCues; its cues and duration are encoded by FillModeParser and
        // wrapped with the start time.
        val extractor = target as SubtitleSampleExtractor
        val timedCues = value as TimedCues
        val startTimeUs = timedCues.startTimeUs
        val cues = timedCues.cues
        val data = FillModeParser.encode(timedCues.durationUs, cues)
        val sample = SubtitleSample(startTimeUs, data)
        // Each sample is kept in the list even when it is not written below.
        extractor.samples.add(sample)
        val seekTimeUs = extractor.seekTimeUs
        // -9223372036854775807L marks an unset seek time
        if (seekTimeUs != -9223372036854775807L && timedCues.endTimeUs < seekTimeUs) {
            // With seekTimeUs at 5,000,000, a cue ending at 4,000,000 is stored but not written,
            // while one ending at 6,000,000 is written; with the unset marker, every cue is
            // written.
            return
        }
        extractor.writeSample(sample)
    }

    override fun apply(input: UsageStatsManager): Any? {
        return v2.c(target as d2_2, input)
    }

    override fun c() {
        val integration = target as FeedbackShakeIntegration
        val activityRef = integration.e
        val activity = if (activityRef != null) activityRef.get() as Activity? else null
        val inBackground = e0_2.f.e
        // The check inBackground != true lets a null value pass as well as false.
        if (activity != null && integration.d != null && !integration.f && inBackground != true) {
            activity.runOnUiThread(jp_2(12, integration, activity))
        }
    }

    override fun onSelected() {
        (target as TwitchTabFragment).tabController().setSelected(true)
    }

    override fun consume(presentationTimeUs: Long, buffer: ParsableBytes) {
        // Passes the timestamp and buffer to CaptionUtil with the reader's captionOutputs.
        CaptionUtil.consume(presentationTimeUs, buffer, (target as FragmentedMp4Reader).captionOutputs)
    }

    override fun execute(value: Any?) {
        val view = target as MraidView
        // The value must be a String; it is handed to the view's listener as a command.
        val command = value as String
        view.listener.handleCommand(view, command)
    }

    override fun f(span: m7_2) {
        val tracer = target as j7_2
        val collector = tracer.q
        if (collector != null) {
            collector.c(span)
        }
        val finishStatus = tracer.f
        val options = tracer.r
        if (options.i != null) {
            if (options.h) {
                val iterator = tracer.c.listIterator()
                // One child with f false and b null returns early and skips tracer.e(); only when
                // the scan finds none is it called.
                while (iterator.hasNext()) {
                    val child = iterator.next() as m7_2
                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }
            tracer.e()
            return
        }
        if (finishStatus.a) {
            tracer.g(finishStatus.b, null)
        }
    }

    override fun g(scope: e1_2) {
        val transaction = target as q1_2
        scope.K(c_2(27, transaction, scope))
    }

    override fun get(): Any? {
        val provider = target as ContextProvider
        // Converts the provider's applicationContext and resolves an SDK init state from it.
        return SdkInitState.resolve(SignalConverter.convert(provider.applicationContext))
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                val loadData = target as LoadMetadata
                val metrics = listener as PlaybackMetricsListener
                // Kind 2 records the failed load's data type on the metrics listener.
                metrics.ioErrorType = loadData.dataType
            }
            3 -> {
                val counters = target as FrameCounters
                val metrics = listener as PlaybackMetricsListener
                // Kind 3 adds to the totals, so a listener at 4 dropped frames that receives
                // counters with 2 ends at 6.
                metrics.droppedFrames += counters.droppedBuffers
                metrics.playedFrames += counters.renderedBuffers
            }
            else -> {
                // Any other kind sets pendingError, replacing any earlier value.
                val error = target as PlaybackError
                (listener as PlaybackMetricsListener).pendingError = error
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            7 -> {
                val controller = target as GarvaVexSetupController
                // In both branches a null Uri is ignored.
                val uri = result as Uri?
                if (uri != null) {
                    // Kind 7 imports the Uri through UriImportTask tag 22, launched with the scope
                    // that y0_2.e returns for the setup activity.
                    CoroutineLauncher.launch(
                        y0_2.e(controller.activity as GarvaVexSetupActivity),
                        null,
                        null,
                        UriImportTask(controller, uri, null, 22),
                        3
                    )
                }
            }
            else -> {
                val activity = target as VideoEditToolsActivity
                val uri = result as Uri?
                if (uri != null) {
                    val toolId = activity.pendingToolId
                    // The tool id is cleared before use, so a later pick with no tool chosen opens
                    // the video instead of reusing the old tool.
                    activity.pendingToolId = null
                    // With a tool id, VideoEditSimpleActivity starts with the Uri as its data and
                    // extra_tool_id set; without one, the Uri is stored and the selected video is
                    // opened.
                    if (toolId != null) {
                        val intent = Intent(activity, VideoEditSimpleActivity::class.java)
                        intent.data = uri
                        intent.putExtra("extra_tool_id", toolId)
                        activity.startActivity(intent)
                    } else {
                        activity.selectedVideoUri = uri
                        activity.openSelectedVideo()
                    }
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // The flag is cleared whatever the task's outcome: kind 10 uses AdLoadState, kind 14
        // PrefetchState, and any other kind RefreshState.
        when (kind) {
            10 -> (target as AdLoadState).inProgress.set(false)
            14 -> (target as PrefetchState).inProgress.set(false)
            else -> (target as RefreshState).inProgress.set(false)
        }
    }

    override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus) {
        FyberAdapter.b(target as FyberAdapter, status)
    }

    /**
     * Passes the success result on unchanged.
     */
    override fun onSuccess(result: Any?) {
        (target as SuccessHandler).invoke(result)
    }

    override fun onWaitFinished() {
        J5.a(target as J5)
    }

    override fun onEvent(name: String, data: Any?) {
        (target as VastCompanionComponent).onEvent(name, data)
    }
}
