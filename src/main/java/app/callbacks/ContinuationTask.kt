/*
 * Runs one of many suspend bodies chosen by an integer id, so many coroutine call sites can share
 * a single callable type. Each instance carries up to three captured values in arg1..arg3, and
 * invoke casts them to the types the chosen branch expects. The receiver passed to invoke is cast
 * only where a branch needs it, as a produced state, coroutine scope, flow collector or producer
 * scope. Every branch returns Unit except extractFrames, which returns its bitmap list, and
 * pollVisibility, which loops until cancelled. An id paired with values of the wrong types fails
 * with a ClassCastException at the first cast.
 */
package app.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.StatFs
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.InputEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.work.CoroutineWorker
import bridge.RequestBridge
import collectors.ContextCollector
import collectors.ValueSetter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.AdStatePredicate
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.QualityNudgeAction
import com.dalnetix.lily.live.services.ThumbnailFileTask
import com.dalnetix.lily.live.services.UploadEventHandler
import com.dalnetix.lily.live.services.YouTubeService
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.r6_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.exception_handler.AppodealException
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.b1_2
import com.moloco.sdk.internal.publisher.y0_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import app.effects.BackgroundTask
import common.ClickAction
import common.ImageLoader
import common.ResultCallback
import consent.ConsentSaveTask
import databinding.QualityNudgeBinding
import databinding.StreamControlsBinding
import flows.FlowOps
import frames.FrameRequest
import handlers.PurchaseAction
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger
import measurement.MeasurementClient
import model.OverlayConfig
import overlay.OverlayRenderer
import platform.SnapshotNotifier
import player.PlayerController
import progress.ProgressHolder
import app.live.jobs.QualityMode
import app.live.jobs.QualityMonitor
import reporting.ErrorReporter
import snapshots.GlobalSnapshot
import snapshots.SnapshotRegistry
import state.ProducedState
import state.Snapshots
import state.StateHolder
import storage.MediaSaver
import tasks.FailureTask
import tasks.ReportTask
import tasks.ShowAdTask
import app.items.CombinedFlow
import timeline.FrameExtractor
import timeline.FramePreview
import ui.ObservedState
import work.IoTask
import work.TimeoutCallback

/**
 * Suspend block shared by several coroutine call sites; [taskId] selects the work,
 * [arg1]..[arg3] hold the captured values and the invoke argument is the block's receiver.
 */
internal class ContinuationTask(
    private val taskId: Int,
    private var arg1: Any?,
    private var arg2: Any?,
    private var arg3: Any?
) : suspend (Any?) -> Any? {

    // The forms the call sites use: the captured values, the completion (always null there), the id.
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, completion: kotlin.coroutines.Continuation<*>?, taskId: Int) :
        this(taskId, arg1, arg2, arg3)

    /**
     * Leaves arg1 null, so it only suits ids whose branch reads arg2 and arg3 alone, such as 0, 3,
     * 14 or 28; a branch that reads arg1 would fail its cast.
     */
    constructor(arg2: Any?, arg3: Any?, completion: kotlin.coroutines.Continuation<*>?, taskId: Int) :
        this(taskId, null, arg2, arg3)

    /**
     * Any id outside 0..28 falls to observeViewVisibility, which casts the receiver to
     * ProducerScope. Ids 3, 14 and 26 need a CoroutineScope receiver and id 28 needs a
     * FlowCollector.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (taskId) {
            0 -> collectObservedState(receiver as ProducedState)
            1 -> collectIntoState()
            2 -> loadImage()
            3 -> pollExportProgress(receiver as CoroutineScope)
            4 -> forwardForegroundInfo()
            5 -> consumeApplyNotifications()
            6 -> applyOverlayConfig()
            7 -> loadOverlayLogo()
            8 -> extractFrames()
            9 -> loadFramePreview()
            10 -> collectFrameFlows()
            11 -> registerMeasurementSource()
            12 -> saveMedia()
            13 -> hideControlsLater()
            14 -> monitorStreamQuality(receiver as CoroutineScope)
            15 -> uploadVideo()
            16 -> loadMaxAd()
            17 -> reportError()
            18 -> sendAnalytics()
            19 -> validatePurchase()
            20 -> trackClick()
            21 -> reportNotShown()
            22 -> loadConsentForm()
            23 -> updateConsent()
            24 -> flushImpressions()
            25 -> awaitAdHidden()
            26 -> launchRenderJobs(receiver as CoroutineScope)
            27 -> processVastAd()
            28 -> pollVisibility(receiver as FlowCollector<Boolean>)
            else -> observeViewVisibility(receiver as ProducerScope<*>)
        }
    }

    /**
     * Builds a flow from the snapshot reader over the observed state and collects it into the
     * produced scope with the holder, suspending until that flow completes or the caller is
     * cancelled.
     */
    private suspend fun collectObservedState(scope: ProducedState): Any {
        val observed = arg2 as ObservedState
        Snapshots.observe(StateReader(observed, 0))
            .collect(StateCollector(scope, 0, observed, arg3 as StateHolder))
        return Unit
    }

    private suspend fun collectIntoState(): Any {
        val scope = arg3 as ProducedState
        val flow = arg2 as Flow<*>
        val context = arg1 as CoroutineContext
        // An empty context means no switch is needed, so the flow is collected directly in the
        // caller's context; otherwise withContext moves the whole collection into the given
        // context, for example Dispatchers.IO.
        if (context == EmptyCoroutineContext) {
            flow.collect(ValueSetter(scope, 0))
        } else {
            withContext(context, ContextCollector(flow, scope, null, 0))
        }
        return Unit
    }

    private suspend fun loadImage(): Any {
        val loader = arg1 as ImageLoader
        // The load runs on Dispatchers.IO; a null pair marks a failed load.
        val pair = withContext(Dispatchers.IO, BackgroundTask(loader, arg3 as Uri, null, 1)) as Pair<*, *>?
        if (pair == null) {
            Toast.makeText(loader.context, R.string.lf_image_failed, Toast.LENGTH_SHORT).show()
        }
        (arg2 as (Pair<*, *>?) -> Any?).invoke(pair)
        return Unit
    }

    /**
     * Polls until the scope is cancelled, refreshing the export status label about four times a
     * second.
     */
    private suspend fun pollExportProgress(scope: CoroutineScope): Any {
        val holder = arg3 as ProgressHolder
        val activity = arg2 as ShortsEditorActivity
        while (scope.isActive) {
            // With no exporter the call yields null, so the loop keeps waiting without updating
            // the label.
            val state = activity.exporter?.getProgress(holder)
            // state 2: a progress value is available in the holder
            if (state != null && state == 2) {
                activity.binding.tvExportStatus.text =
                    activity.getString(R.string.shorts_exporting, holder.percent)
            }
            // The delay is also the loop's cancellation point, so cancelling the scope ends
            // polling within one 250 ms tick.
            delay(250L)
        }
        return Unit
    }

    /**
     * Suspends on the worker's getForegroundInfo and passes the result on through the object held
     * in arg2.
     */
    private suspend fun forwardForegroundInfo(): Any {
        val future = arg2 as androidx.work.k_2
        val info = (arg3 as CoroutineWorker).getForegroundInfo()
        future.b.h(info)
        return Unit
    }

    /**
     * consumeEach handles signals until the channel closes and cancels the channel if this body
     * fails or is cancelled.
     */
    private suspend fun consumeApplyNotifications(): Any {
        (arg3 as ReceiveChannel<Unit>).consumeEach {
            // Each signal clears the pending flag first, then checks for modifications, so the
            // flag no longer reports a notification once this pass starts.
            SnapshotNotifier.pending.set(false)
            // The modified set of the current global snapshot is read under the registry lock;
            // advanceGlobal runs after the lock is released.
            val changed = synchronized(SnapshotRegistry.lock) {
                (SnapshotRegistry.currentGlobal.get() as GlobalSnapshot).modified?.isNotEmpty() == true
            }
            // The global snapshot advances only when something was modified, so a signal with no
            // changes costs only the check.
            if (changed) {
                SnapshotRegistry.advanceGlobal()
            }
        }
        return Unit
    }

    private suspend fun applyOverlayConfig(): Any {
        val config = arg2 as OverlayConfig
        val renderer = arg1 as OverlayRenderer
        // The map-driven IO work must finish before the config is applied, because withContext
        // suspends until it returns.
        withContext(Dispatchers.IO, IoTask(arg3 as Map<*, *>, renderer, config, null, 4))
        renderer.applyConfig(config)
        val layout = renderer.layout
        // Drawing needs a layout; without one the config is applied but nothing is drawn.
        if (layout != null) {
            renderer.draw(layout, config)
        }
        return Unit
    }

    private suspend fun loadOverlayLogo(): Any {
        val renderer = arg2 as OverlayRenderer
        // The logo is decoded on Dispatchers.IO and may be null; the refresh runs in either case.
        renderer.logoBitmap = withContext(Dispatchers.IO, IoTask(renderer, arg3 as String, null, 7)) as Bitmap?
        OverlayRenderer.refresh(renderer)
        return Unit
    }

    /**
     * Returns one bitmap per requested time, skipping failures and repeats. For times 0, 500 and
     * 1000 where the 500 frame equals the 0 frame, the list holds two bitmaps.
     */
    private suspend fun extractFrames(): Any {
        val context = (arg1 as FramePreview).context
        val uri = arg2 as Uri
        val times = arg3 as List<Number>
        val retriever = MediaMetadataRetriever()
        val frames = ArrayList<Bitmap>(times.size)
        try {
            retriever.setDataSource(context, uri)
            for (time in times) {
                // Checks cancellation between frames; the CancellationException it throws is
                // rethrown by the catch below instead of being swallowed.
                coroutineContext.ensureActive()
                // A time with no frame is skipped rather than ending the loop.
                val bitmap = FrameExtractor.extract(retriever, time.toLong(), 240, true) ?: continue
                val last = frames.lastOrNull()
                // consecutive identical frames are dropped
                if (last != null && last.sameAs(bitmap)) {
                    // The duplicate is never stored, so it is recycled at once to free its pixels.
                    bitmap.recycle()
                    continue
                }
                frames.add(bitmap)
            }
        } catch (e: Exception) {
            // Any other exception ends extraction quietly, and the frames gathered so far are
            // still returned.
            if (e is CancellationException) {
                throw e
            }
        } catch (e: OutOfMemoryError) {
            // On out-of-memory the partial list is emptied, so the caller receives an empty list.
            frames.clear()
        } finally {
            // The retriever is released on every path, including cancellation.
            retriever.release()
        }
        return frames
    }

    private suspend fun loadFramePreview(): Any {
        val uri = arg2 as Uri
        val preview = arg1 as FramePreview
        // The frame is decoded on Dispatchers.IO; the view is updated only after returning to the
        // caller's dispatcher.
        val bitmap = withContext(Dispatchers.IO, IoTask(preview, uri, arg3 as FrameRequest, null, 8)) as Bitmap?
        // ignore results for a source that is no longer shown
        if (preview.currentUri == uri && bitmap != null) {
            // The image is set before onFrameLoaded runs, so that handler sees the new frame
            // already displayed.
            preview.binding.ivFrame.setImageBitmap(bitmap)
            preview.onFrameLoaded(bitmap)
        }
        return Unit
    }

    private suspend fun collectFrameFlows(): Any {
        // toList copies the list, so later changes to the captured ArrayList do not alter the
        // flows being combined.
        val flows = (arg1 as ArrayList<Flow<*>>).toList().toTypedArray()
        // collectLatest cancels the handler still running for an older combined value when a newer
        // one arrives.
        CombinedFlow(flows, 0).collectLatest(IoTask(arg2 as FramePreview, arg3 as ArrayList<*>, null, 9))
        return Unit
    }

    /**
     * Registers the source with the client's manager, using the URI and the triggering input
     * event.
     */
    private suspend fun registerMeasurementSource(): Any {
        (arg1 as MeasurementClient).manager.registerSource(arg2 as Uri, arg3 as InputEvent)
        return Unit
    }

    private suspend fun saveMedia(): Any {
        // A null context passes this cast but fails the non-null assertion in the save call with a
        // NullPointerException.
        val context = arg1 as Context?
        MediaSaver.save(context!!, arg2 as Uri, arg3 as MutableStateFlow<Boolean>)
        return Unit
    }

    private suspend fun hideControlsLater(): Any {
        // The 3 s delay can be cancelled, for example when a new tap restarts the timer, in which
        // case nothing is hidden.
        delay(3000L)
        val ivSwitch: View = (arg1 as StreamControlsBinding).ivSwitch
        // The switch icon's visibility stands for whether the controls are showing; if it is
        // already hidden, the views are left alone.
        if (ivSwitch.visibility == View.VISIBLE) {
            val views = arg3 as Array<View>
            LiveStreamService.setViewsVisible(false, *views)
        }
        return Unit
    }

    /**
     * Ticks once a second until the scope is cancelled, recording the dropped-frame trend and
     * showing a quality nudge when the monitor asks for one.
     */
    private suspend fun monitorStreamQuality(scope: CoroutineScope): Any {
        val monitor = arg2 as QualityMonitor
        while (scope.isActive) {
            delay(1000L)
            val check = monitor.evaluate()
            val frameCount = monitor.state.stats.droppedFrames
            val service = arg3 as LiveStreamService
            val buffer = service.trendBuffer
            // True when the dropped-frame count rose since the previous tick; a count that stays
            // the same or falls records false.
            val increased = frameCount > service.lastFrameCount
            val index = buffer.index
            (buffer.values as BooleanArray)[index] = increased
            // Ten-slot ring buffer of these flags: writing slot 9 moves the index to (9 + 1) % 10
            // = 0, overwriting the oldest entry next.
            buffer.index = (index + 1) % 10
            // The last count is updated on every tick, before the nudge check, so the next
            // comparison is always against one second ago.
            service.lastFrameCount = frameCount
            if (!check.shouldNudge) {
                continue
            }
            // A missing monitor or monitor state skips the nudge for this tick, though the trend
            // has already been recorded.
            val state = service.qualityMonitor?.state ?: continue
            val currentMode = state.current.preset.mode
            // The "shown" event is logged before the window is added, so it is logged even if
            // addView fails below.
            LiveStreamService.logQualityNudge(service, currentMode, "shown")
            val nudge = service.qualityNudge
            val recommendedMode = state.recommended.preset.mode
            val onSwitch = QualityNudgeAction(service, currentMode, 0)
            val onDismiss = QualityNudgeAction(service, currentMode, 1)
            nudge.dismiss()
            nudge.onDismiss = onDismiss
            val context = nudge.context
            // Wrapping the context with the app theme lets the inflated layout resolve themed
            // attributes; the null parent fits a view that goes into its own window.
            val binding = QualityNudgeBinding.inflate(
                LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)), null
            )
            val root = binding.root
            // The when covers all four quality modes, so every recommendation maps to a label.
            val modeRes = when (recommendedMode) {
                QualityMode.AUTO -> R.string.live_quality_mode_auto
                QualityMode.SMOOTH -> R.string.live_quality_mode_smooth
                QualityMode.SHARP -> R.string.live_quality_mode_sharp
                QualityMode.CUSTOM -> R.string.live_quality_mode_custom
            }
            binding.tvTitle.text = context.getString(R.string.live_quality_nudge_title, context.getString(modeRes))
            binding.btnDismiss.setOnClickListener(ClickAction(26, nudge, onDismiss))
            binding.btnSwitch.setOnClickListener(ClickAction(27, nudge, onSwitch))
            val density = context.resources.displayMetrics.density
            // Width is the smaller of 420 dp and the screen width minus 24 dp. At density 2 on a
            // 720 px screen that is min(840, 672) = 672 px; at density 3 on 1440 px it is
            // min(1260, 1368) = 1260 px.
            val margin = (24 * density).toInt()
            val maxWidth = (420 * density).toInt()
            val availableWidth = context.resources.displayMetrics.widthPixels - margin
            // FLAG_NOT_FOCUSABLE keeps key input with the windows beneath the nudge, and
            // TRANSLUCENT allows transparent pixels in the card.
            val params = WindowManager.LayoutParams(
                if (maxWidth > availableWidth) availableWidth else maxWidth,
                WindowManager.LayoutParams.WRAP_CONTENT,
                nudge.windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            // Centred horizontally at the bottom, lifted by the same 24 dp margin.
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.y = margin
            // addView can throw, for example when the window type is not permitted; the error is
            // logged, and the binding and the 30 s auto-dismiss are set only when the view was
            // added.
            try {
                nudge.windowManager.addView(root, params)
                nudge.binding = binding
                root.postDelayed(nudge.autoDismiss, 30000L)
            } catch (e: Exception) {
                Logger.error()
            }
        }
        return Unit
    }

    private suspend fun uploadVideo(): Any {
        val service = arg1 as YouTubeService
        service.prepareUpload()
        // The spinner index selects a privacy option; with no options, or an index outside the
        // list, it falls back to "public".
        val privacyStatus = service.privacyOptions?.getOrNull(service.binding.spinnerPrivacy.selectedIndex)
            ?: "public"
        service.privacyStatus = privacyStatus
        // A thumbnail file is prepared only when a thumbnail URI is set, on Dispatchers.IO, with
        // 2097152 (2 × 1024 × 1024) passed to the task.
        val thumbnail = if (service.thumbnailUri == null) {
            null
        } else {
            withContext(Dispatchers.IO, ThumbnailFileTask(service, 2097152L, null)) as File?
        }
        val flow = service.uploader
            .upload(service.youTube, arg2 as String, arg3 as String, service.privacyStatus, thumbnail, false)
            .flowOn(Dispatchers.IO)
        flow.collectLatest(UploadEventHandler(service, null))
        return Unit
    }

    /**
     * A null format fails the non-null assertion before anything loads; the view is set up with
     * the captured values before loadAd is called.
     */
    private suspend fun loadMaxAd(): Any {
        val adView = arg1 as MaxAdView
        com.appodeal.ads.adapters.applovin_max.mediation.f_2.a(
            adView,
            (arg2 as com.appodeal.ads.adapters.applovin_max.b_2).c,
            (arg3 as MaxAdFormat?)!!
        )
        adView.loadAd()
        return Unit
    }

    private suspend fun reportError(): Any {
        val reporter = arg2 as ErrorReporter
        val error = arg3 as Throwable
        // runCatching turns any failure, including the 20 s timeout, into a logged message, so
        // reporting an error never throws to the caller.
        val failure = runCatching {
            withTimeout(20000L, ReportTask(reporter, error, null, 28))
        }.exceptionOrNull()
        if (failure != null) {
            logInternal("SDK", "Error during error reporting: ${failure.message}")
        }
        return Unit
    }

    private suspend fun sendAnalytics(): Any {
        // Unlike reportError, a timeout here is not caught, so the TimeoutCancellationException
        // reaches the caller after 20 s.
        withTimeout(
            20000L,
            com.appodeal.ads.analytics.impl.b_2(
                arg1 as com.appodeal.ads.analytics.impl.c_2,
                arg2 as Map<*, *>,
                arg3 as String,
                null
            )
        )
        return Unit
    }

    private suspend fun validatePurchase(): Any {
        val validator = com.appodeal.ads.services.k_2.a.value
        val purchase = arg1 as InAppPurchase
        val callback = arg2 as InAppPurchaseValidateCallback
        val context = arg3 as Context
        // The validator receives the purchase and callback together with a PurchaseAction built
        // from the same context and purchase.
        validator.a(purchase, callback, PurchaseAction(26, context, purchase))
        return Unit
    }

    private suspend fun trackClick(): Any {
        val listener = arg3 as UnifiedAdCallbackClickTrackListener
        // The request suspends until it yields a Result; success and failure are then each handed
        // to the listener on Dispatchers.Main.
        val result = RequestBridge.request(
            arg2 as com.appodeal.ads.r_2,
            com.appodeal.ads.networking.processors.c_2.b
        )
        result.onSuccess { json ->
            withContext(Dispatchers.Main, BackgroundTask(listener, json, null, 17))
        }
        // Only a failed result reaches the failure task, so the listener gets at most one of the
        // two outcomes.
        if (result.exceptionOrNull() != null) {
            withContext(Dispatchers.Main, FailureTask(listener, null, 10))
        }
        return Unit
    }

    /**
     * Waits 3 s before reporting; if the caller cancels first, nothing is logged, nothing is
     * removed and the callback never runs.
     */
    private suspend fun reportNotShown(): Any {
        val adType = arg1 as AdType
        delay(3000L)
        val name = (arg2 as AdNetwork).name
        Log.log(AppodealException("${r6_2.d(name)} ${adType.displayName} was not shown"))
        com.appodeal.ads.utils.i_2.a.remove(adType)
        (arg3 as TimeoutCallback).invoke()
        return Unit
    }

    private suspend fun loadConsentForm(): Any {
        val result = ConsentManager.getConsentForm.a(
            arg1 as Context,
            ConsentManager.privacyPreferences,
            ConsentManager.consentInformation
        )
        val failureListener = arg2 as OnConsentFormLoadFailureListener
        // Exactly one listener runs: the failure listener when the result holds an error,
        // otherwise the success listener with the form.
        val error = result.exceptionOrNull()
        if (error != null) {
            error.printStackTrace()
            // Errors of other types are wrapped in InternalError with their message and cause, so
            // the listener always receives a ConsentManagerError.
            failureListener.onConsentFormLoadFailure(
                if (error is ConsentManagerError) error else ConsentManagerError.InternalError(error.message, error)
            )
        }
        val successListener = arg3 as OnConsentFormLoadSuccessListener
        result.onSuccess { form ->
            successListener.onConsentFormLoadSuccess(form)
        }
        return Unit
    }

    private suspend fun updateConsent(): Any {
        val consent = arg3 as String
        val tcf = arg2 as String
        val form = arg1 as com.appodeal.consent.form.n_2
        // Logs the incoming tcf and consent strings, tagged with a value from the form, before
        // they are saved.
        com.facebook.appevents.m_2.O(
            6,
            "[${form.b}] - onUpdateConsent called with tcf: $tcf and consent: $consent",
            null
        )
        val preferences = form.a_4
        // Saving runs on Dispatchers.IO and this body waits for it to finish.
        withContext(Dispatchers.IO, ConsentSaveTask(tcf, consent, preferences, null))
        return Unit
    }

    private suspend fun flushImpressions(): Any {
        val tracker = arg3 as com.moloco.sdk.internal.ilrd.f_2
        // Holding the tracker's mutex serialises this call with any other holder of the same lock;
        // the coroutine suspends until the lock is free.
        tracker.q.withLock {
            com.moloco.sdk.internal.ilrd.f_2.b(tracker)
        }
        return Unit
    }

    /**
     * Waits for two ad states in order, each via first on the ad's state flow, and notifies the
     * listener after each one. A null listener skips the calls but the waits still happen.
     */
    private suspend fun awaitAdHidden(): Any {
        val adUnitId = (arg3 as b1_2).e
        val listener = arg2 as com.moloco.sdk.internal.publisher.h1_2?
        val ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2 =
            arg1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.n_2
        ad.l().first(AdStatePredicate(2, null, 9))
        listener?.h(createAdInfo(adUnitId), null)
        ad.l().first(AdStatePredicate(2, null, 10))
        listener?.onAdHidden(createAdInfo(adUnitId))
        return Unit
    }

    /**
     * Emits about every 500 ms until cancelled. True requires the view to be shown and some part
     * of it on screen. Equal values are emitted again, and the same Rect is reused on each check.
     */
    private suspend fun pollVisibility(collector: FlowCollector<Boolean>): Nothing {
        val view = arg3 as View
        val rect = Rect(0, 0, 0, 0)
        while (true) {
            collector.emit(view.isShown && view.getGlobalVisibleRect(rect))
            delay(500L)
        }
    }

    /**
     * All three jobs are launched in the caller's scope before collection starts, and the list is
     * handed to each handler that collectLatest creates.
     */
    private suspend fun launchRenderJobs(scope: CoroutineScope): Any {
        val player = arg3 as PlayerController
        val renderer = arg2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l
        val jobs = listOf(
            scope.launch(block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2(renderer, player, null, 0)),
            scope.launch(block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2(renderer, player, null, 1)),
            scope.launch(block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2(renderer, player, null, 2))
        )
        renderer.f.d.collectLatest(com.moloco.sdk.internal.ilrd.b_2(jobs, renderer, null, 5))
        return Unit
    }

    private suspend fun processVastAd(): Any {
        val listener = arg2 as y0_2
        val adImpl = arg1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q_2
        val isShowing = adImpl.i
        val recorder = adImpl.e
        val context = adImpl.b
        val loader = adImpl.h
        // A failed load reports its error to the listener and stops; only a successful load yields
        // the media to show.
        val media = when (val loadResult = loader.h) {
            is com.moloco.sdk.internal.a0_2 -> {
                listener.b(loadResult.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2)
                return Unit
            }
            is com.moloco.sdk.internal.b0_2 ->
                loadResult.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a
        }
        // A media file missing at show time is reported as an error with storage, download and
        // cache diagnostics, and the ad is not shown.
        if (!media.a_4.b.exists()) {
            MolocoLogger.info("VastFullscreenAdImpl", "VAST ad media file does not exist")
            val mediaFile = media.a_4.b
            val cacheDir = context.cacheDir
            var storageInfo: com.moloco.sdk.internal.utils.c_2? = null
            try {
                // Falls back to the cache directory itself when it has no parent; any failure
                // leaves storageInfo null, so the storage bucket becomes null.
                val fs = StatFs(cacheDir.parent ?: cacheDir.absolutePath)
                storageInfo = com.moloco.sdk.internal.utils.c_2(fs.availableBytes, fs.totalBytes)
            } catch (e: Exception) {
                // storage stats are optional for the report
            }
            val usedPercent: Int? = if (storageInfo != null) {
                // Used percent is (b − a_4) × 100 / b, with b = 100 and a_4 = 30 giving 70; a zero
                // b gives null instead of dividing by zero.
                if (storageInfo.b > 0L) ((storageInfo.b - storageInfo.a_4) * 100 / storageInfo.b).toInt() else null
            } else {
                null
            }
            // Buckets are below 50 "low", 50 to 74 "medium" and 75 or more "high", so 70 is
            // "medium".
            val storageBucket = when {
                usedPercent == null -> null
                usedPercent < 50 -> "low"
                usedPercent < 75 -> "medium"
                else -> "high"
            }
            val externalCacheDir = context.externalCacheDir
            val absolutePath = mediaFile.absolutePath
            // The external cache is tested first; a path under neither cache directory gives null.
            val cacheLocation = when {
                externalCacheDir != null && absolutePath.startsWith(externalCacheDir.absolutePath) -> "external"
                absolutePath.startsWith(context.cacheDir.absolutePath) -> "internal"
                else -> null
            }
            val parentFile = mediaFile.parentFile
            // The load result is read again, and a download state is looked up only when it is a
            // success.
            val loaded = (loader.h as? com.moloco.sdk.internal.b0_2)?.a
                as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a?
            val downloadPercent: Int? = if (loaded != null) {
                when (val status = loader.d.c.a(loaded.a_4.d)) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2 -> 100
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2 -> {
                        val progress = status.b
                        // Whole-number percent, so 40 of 120 gives 33 and 41 of 120 gives 34; a
                        // zero total gives null.
                        if (progress.b > 0L) (progress.a_4 * 100 / progress.b).toInt() else null
                    }
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2 -> null
                }
            } else {
                null
            }
            // With those examples 33 maps to "0-33" and 34 to "34-66", 99 to "67-99" and only
            // exactly 100 to "100".
            val downloadBucket = when {
                downloadPercent == null -> null
                downloadPercent <= 33 -> "0-33"
                downloadPercent <= 66 -> "34-66"
                downloadPercent < 100 -> "67-99"
                else -> "100"
            }
            MolocoLogger.info(
                "VastFullscreenAdImpl",
                """
                    ACM Event: vast_show_file_not_exists
                    - storage_bucket_at_show: $storageBucket
                    - storage_bucket_at_load: ${loader.m}
                    - download_bucket_at_show: $downloadBucket
                    - cache_location_type: $cacheLocation
                    - cache_dir_exists: ${parentFile != null && parentFile.exists()}
                """.trimIndent()
            )
            val loadTimer = loader.l_2
            // The load timer is passed to the recorder only when one is present.
            if (loadTimer != null) {
                recorder.b(loadTimer)
            }
            // The event carries the same fields as the log above; cache_dir_exists is always
            // added, and each other field only when it is not null.
            val event = com.moloco.sdk.acm.d_2("vast_show_file_not_exists")
            event.a("cache_dir_exists", (parentFile != null && parentFile.exists()).toString())
            if (storageBucket != null) {
                event.a("storage_bucket_at_show", storageBucket)
            }
            val loadBucket = loader.m
            if (loadBucket != null) {
                event.a("storage_bucket_at_load", loadBucket)
            }
            if (downloadBucket != null) {
                event.a("download_bucket_at_show", downloadBucket)
            }
            if (cacheLocation != null) {
                event.a("cache_location_type", cacheLocation)
            }
            recorder.a(event)
            // The error goes to the same listener as a failed load, and the body returns without
            // showing anything.
            listener.b(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.l.VAST_AD_EXOPLAYER_SET_MEDIA_FILE_NOT_EXISTS_ERROR)
            return Unit
        }
        // The finally clears the showing flag whether the show completes, throws or is cancelled.
        try {
            val target = arg3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p_2
            val onClose = adImpl::onClose
            val renderer = adImpl.d
            val adUrl = adImpl.c.f
            val callback = ResultCallback(17, adImpl, listener)
            // The renderer, close handler and recorder are stored in static fields before the show
            // task starts on the main thread.
            VastActivity.q = renderer
            VastActivity.o = onClose
            VastActivity.r = recorder
            // Suspends on Dispatchers.Main until the show task returns, and only then does the
            // finally run.
            withContext(Dispatchers.Main, ShowAdTask(media, target, callback, context, adUrl, null, 10))
        } finally {
            isShowing.value = false
        }
        return Unit
    }

    /**
     * Each new value from the wrapped flow restarts the handler through collectLatest, cancelling
     * the one still running for the previous value.
     */
    private suspend fun observeViewVisibility(scope: ProducerScope<*>): Any {
        val view = arg2 as View
        val visibility = FlowOps.wrap(
            flow(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u_2(view, null, 0))
        )
        visibility.collectLatest(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s_2(
                view,
                scope,
                arg3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2,
                null
            )
        )
        return Unit
    }
}
