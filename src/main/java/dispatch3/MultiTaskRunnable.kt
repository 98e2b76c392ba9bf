/*
 * Packs many unrelated deferred actions into one Runnable. The opcode chosen at construction picks
 * a branch in run, and that branch casts the untyped target and payload fields to the types it
 * needs. Callers build an instance with a matching opcode, target and payload, then hand it to an
 * executor or handler, so a type mismatch only shows up as a ClassCastException when run executes.
 * The branches cover ad-measurement session setup, delivery of signals and HTTP results,
 * impression polling, remote-service callbacks, recording status updates and call teardown. The
 * convenience constructors fix the opcode and build payload state such as a countdown counter or a
 * scratch view list.
 */
package dispatch3

import android.content.Context
import android.graphics.Typeface
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import androidx.work.Logger
import androidx.work.multiprocess.RemoteWorkManagerClient
import auth.DeviceStats
import calls.CallHandler
import calls.HeadersForwarder
import com.dalnetix.lily.live.services.PendingRunnable
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext
import com.iab.omid.library.appodeal.adsession.CreativeType
import com.iab.omid.library.appodeal.adsession.ImpressionType
import com.iab.omid.library.appodeal.adsession.Owner
import connectivity.ConnectionRetrier
import connectivity.ConnectivityReceiver
import consumers.ResultConsumer
import com.afollestad.materialdialogs.MaterialDialog
import errors.ErrorTracker
import errors.ErrorType
import failures.ResponseError
import feed.CoroutineScopeHolder
import feed.FeedTab
import font.FontRetrievedListener
import app.highlight.HighlightRepository
import app.visibility.ImpressionListener
import app.visibility.ImpressionTracker
import io.bidmachine.j2
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger2
import network.HttpRequest
import network.HttpResponse
import app.omid.AdSessionHolder
import omid.HtmlAdSessionHolder
import ads.omsdk.AdSessionWrapper
import omsdk.HtmlAdSessionWrapper
import ads.omsdk.FlagStore
import org.zaldetra.startio.StartIoAdapter
import org.json.JSONArray
import org.json.JSONObject
import playback.SessionListener
import app.recording.state.RecordingStatus as PartStatus
import app.recording.state.RecordingStore
import remote.CallbackErrors
import remote.RemoteCallback
import remote.RemoteCallbackRunner
import remote.RemoteCallbacks
import remote.RemoteDispatcher
import remote.RemoteService
import remote.ResultCallback
import remote.WorkerCallback
import remote.WorkerService
import requests.AnalyticsAdapter
import requests.RequestResult
import rpc.CallStatus
import rpc.RpcHeaders
import scheduling.TaskScheduler
import signals.AdRequestSupplier
import signals.WorkerDispatcher
import status.PlayerStatus
import app.ads.tasks.VideoStorage
import tasks.RemoteTask
import app.executor.TaskExecutors
import tracing.DebugLog
import typeface.FontCallbackHolder
import viewtracking.ViewVisibilityMonitor

// Each opcode selects one deferred action; target and payload carry its arguments.
class MultiTaskRunnable : Runnable {
    /**
     * Fixed at construction. Values 0 to 28 select specific branches, and every other value,
     * negatives included, falls to the header-forwarding else branch.
     */
    @JvmField val opcode: Int
    /**
     * What target and payload hold depends on the opcode. They are cast only inside run, so a
     * wrong type fails late, at execution time.
     */
    @JvmField val target: Any?
    @JvmField val payload: Any?

    constructor(opcode: Int, target: Any?, payload: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    /**
     * Nothing is reset after a run, so running the same instance again repeats its action. Opcode
     * 4 is the exception: its shared counter keeps going down.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val analytics = target as Analytics
                val collector = payload as AdRequestSupplier
                val signals = collector.highlights
                // A non-empty signal map is serialized as a JSON object string, for example
                // {"a":"1"}. Otherwise the collector's error decides between reporting success and
                // reporting failure.
                if (signals.size > 0) {
                    analytics.onSignalsCollected(JSONObject(signals).toString())
                } else {
                    val error = collector.error as String?
                    if (error == null) {
                        // Having no signals and no error still counts as success, and it is
                        // reported with an empty string.
                        analytics.onSignalsCollected("")
                    } else {
                        analytics.onSignalsCollectionFailed(error)
                    }
                }
            }
            // The adapter is marked initialized before the suspended caller resumes, so code after
            // the suspension point already sees the flag set.
            1 -> {
                (target as StartIoAdapter).isInitialized.set(true)
                val continuation = payload as Continuation<Unit>
                continuation.resumeWith(Result.success(Unit))
            }
            2 -> {
                val holder = payload as HtmlAdSessionHolder
                try {
                    val partner = FlagStore.partner
                    // Creation is skipped when no partner is registered or a session already
                    // exists, so posting this again does not start a second session.
                    if (partner != null && holder.session == null) {
                        val creativeType = CreativeType.HTML_DISPLAY
                        val impressionType = ImpressionType.BEGIN_TO_RENDER
                        val owner = Owner.NATIVE
                        // The configuration uses native impression and media-event owners with
                        // script isolation off. The HTML context gets the target WebView and two
                        // empty strings.
                        holder.start(
                            AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner, false),
                            AdSessionContext.createHtmlAdSessionContext(partner, target as WebView, "", "")
                        )
                    }
                } catch (error: Throwable) {
                    // Any throwable from the measurement SDK is logged instead of propagated, so
                    // the thread that runs this keeps going.
                    Logger2.log(error)
                }
            }
            3 -> {
                val holder = payload as AdSessionHolder
                try {
                    val session = holder.session
                    // Without a session nothing is registered and the view is simply dropped.
                    // Compare opcode 16, which keeps the view weakly for later.
                    if (session != null) {
                        session.registerAdView(target as ViewGroup)
                        holder.trackEvent("registerView")
                    }
                } catch (error: Throwable) {
                    Logger2.log(error)
                }
            }
            4 -> {
                // Acts as a countdown built by the (count, task) constructor: each run decrements,
                // and the task fires once the value is zero or below. With count 3, the first two
                // runs only decrement and the third runs the task; a fourth run would fire it
                // again because -1 <= 0.
                if ((payload as AtomicInteger).decrementAndGet() <= 0) {
                    (target as j2).run()
                }
            }
            5 -> {
                val holder = target as FontCallbackHolder
                val font = payload as Typeface
                // The callback may be null, in which case the loaded typeface is dropped without
                // notice.
                val callback = holder.callback as FontRetrievedListener?
                callback?.onFontRetrieved(font)
            }
            // The payload is passed straight to the consumer, even when it is null.
            6 -> {
                (target as ResultConsumer<Any?>).accept(payload)
            }
            7 -> {
                val editText = target as EditText
                // Focus is requested first because the input method manager shows the keyboard for
                // a focused view.
                editText.requestFocus()
                // The dialog's context serves only to look up the system input method service.
                val service = (payload as MaterialDialog).context.getSystemService("input_method") as InputMethodManager
                service.showSoftInput(editText, 1)
            }
            8 -> {
                val deliveryResponse = payload as HttpResponse
                val request = target as HttpRequest<Any?>
                // A request canceled between parsing and delivery is finished without delivering
                // either a result or an error.
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery")
                } else {
                    val error = deliveryResponse.error
                    // Only one of error and result is delivered, and finish("done") runs after
                    // delivery in both cases.
                    if (error == null) {
                        request.deliverResponse(deliveryResponse.result)
                    } else {
                        request.deliverError(error)
                    }
                    request.finish("done")
                }
            }
            9 -> {
                val deviceStats = payload as DeviceStats
                // The labeled run block lets the success path return early. An unbound service or
                // a failed query falls through to the default version.
                deviceStats.serviceVersion = run resolve@{
                    if (deviceStats.isServiceBound()) {
                        try {
                            // Queries the bound service and parses its JSON reply. Remote or
                            // parsing exceptions are tracked and logged, not rethrown.
                            val version = deviceStats.service.version()
                            return@resolve android.support.v4.media.session.b_2.c(JSONObject(version))
                        } catch (error: Exception) {
                            ErrorTracker.track(ErrorType.ONE_DT_GENERAL_ERROR, error)
                            DebugLog.log(
                                "%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                                "IgniteAuthenticationComponent",
                                error.toString()
                            )
                        }
                    }
                    // This default is used when the service is unbound or the query threw.
                    version.ServiceVersion(4, "", false)
                }
                // The pending runnable is posted only after serviceVersion is assigned, so it sees
                // either the resolved version or the default.
                TaskExecutors.mainHandler.post(target as PendingRunnable)
            }
            10 -> {
                // This scratch list comes from the ImpressionTracker constructor. It is cleared at
                // the end of every run, so the same instance can be posted again and again.
                val checkVisibility = target as ArrayList<View>
                val impressionTracker = payload as ImpressionTracker
                val trackedViews = impressionTracker.viewTimestamps as HashMap<*, *>
                for (entry in trackedViews.entries) {
                    val view = entry.key as View
                    val start = entry.value as Long
                    // A view tracked for less than mode milliseconds is skipped this round. For
                    // example, with mode 1000 and a view added at uptime 5000, a check at 5600
                    // gives 600 < 1000 and skips it, while a check at 6100 qualifies it.
                    if (SystemClock.uptimeMillis() - start < impressionTracker.mode) {
                        continue
                    }
                    val listenerRef = impressionTracker.trackedViewRef
                    // The listener is held weakly. If it has been collected, the view is still
                    // treated as reported and gets removed.
                    if (listenerRef != null && listenerRef.get() != null) {
                        (impressionTracker.trackedViewRef.get() as ImpressionListener).onImpression(view)
                    }
                    checkVisibility.add(view)
                }
                // Qualifying views are gathered first and removed from the visibility monitor only
                // after the map iteration ends.
                for (view in checkVisibility) {
                    ViewVisibilityMonitor.getInstance().removeView(view)
                }
                checkVisibility.clear()
                // Polling repeats every 250 ms while any views remain tracked. A new post is
                // skipped when the handler already holds a message with what 0.
                if (!trackedViews.isEmpty()) {
                    val handler = impressionTracker.handler
                    if (!handler.hasMessages(0)) {
                        handler.postDelayed(impressionTracker.visibilityCheck, 250L)
                    }
                }
            }
            11 -> {
                (target as ListenableFuture<*>).cancel(true)
                RemoteCallbacks.reportError(payload as ResultCallback, CallbackErrors.CANCELLED)
            }
            12 -> {
                runCallbackTask()
            }
            13 -> {
                runLoggingTask()
            }
            14 -> {
                val analyticsAdapter = payload as AnalyticsAdapter
                val response = target as RequestResult
                val listener = analyticsAdapter.resultListener
                // The success listener is optional, and finish runs either way.
                if (listener != null) {
                    listener.onSuccess(response.data as JSONObject)
                }
                analyticsAdapter.finish()
            }
            15 -> {
                val wrapper = payload as HtmlAdSessionWrapper
                try {
                    val partner = FlagStore.partner
                    // Uses the same guard as opcode 2, applied to the wrapper type.
                    if (partner != null && wrapper.session == null) {
                        val creativeType = CreativeType.HTML_DISPLAY
                        val impressionType = ImpressionType.BEGIN_TO_RENDER
                        val owner = Owner.NATIVE
                        wrapper.start(
                            AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner, false),
                            AdSessionContext.createHtmlAdSessionContext(partner, target as WebView, "", "")
                        )
                    }
                } catch (error: Throwable) {
                    Logger2.log(error)
                }
            }
            16 -> {
                val adView = target as ViewGroup
                try {
                    val wrapper = payload as AdSessionWrapper
                    val session = wrapper.adSession
                    // If the session isn't started yet, the view is stored as pending instead of
                    // registered. The WeakReference keeps the wrapper from holding the view alive.
                    if (session != null) {
                        session.registerAdView(adView)
                        AdSessionWrapper.logEvent("registerAdView")
                    } else {
                        wrapper.pendingAdView = WeakReference(adView)
                    }
                } catch (error: Throwable) {
                    Logger2.log(error)
                }
            }
            17 -> {
                val scheduler = payload as TaskScheduler
                val task = target as Runnable
                // The task is taken out of the scheduler's pending map before it runs. Any failure
                // during removal is ignored, and the task runs anyway.
                try {
                    val future = scheduler.pendingTasks.remove(task) as Future<*>?
                } catch (ignored: Throwable) {
                }
                task.run()
            }
            18 -> {
                try {
                    // Lowers the current thread's priority before running the wrapped task. If
                    // that call throws, the task runs at the existing priority.
                    Process.setThreadPriority(10)
                } catch (ignored: Throwable) {
                }
                (target as Runnable).run()
            }
            19 -> {
                val analyticsAdapter = target as AnalyticsAdapter
                val responseError = payload as ResponseError
                // Locking the adapter makes the check and the setting of delivered one step for
                // other code that synchronizes on it. The result listener takes precedence, and
                // the error listener is used only when there is none.
                synchronized(analyticsAdapter) {
                    try {
                        if (!analyticsAdapter.delivered) {
                            val listener = analyticsAdapter.resultListener
                            if (listener != null) {
                                listener.onError(responseError)
                            } else {
                                analyticsAdapter.errorListener?.onError(responseError)
                            }
                        }
                        // This is set even when no listener exists, so later runs of this branch
                        // skip delivery.
                        analyticsAdapter.delivered = true
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }
                // finish is called outside the lock, after any delivery.
                analyticsAdapter.finish()
            }
            20 -> {
                // Detaches the tab's view from its ViewGroup parent, if it has one, and then
                // completes the task with null.
                val view = (payload as FeedTab).view()
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
                (target as TaskCompletionSource<Any?>).setResult(null)
            }
            21 -> {
                val holder = payload as CoroutineScopeHolder
                val listener = target as SessionListener
                // The listener is registered first and then given the current session state (when
                // a session exists) and the current status, so it starts in sync.
                holder.listeners.add(listener)
                val session = holder.session
                if (session != null) {
                    listener.onStateChanged(session.state.current)
                }
                listener.onStatusChanged(holder.status)
            }
            22 -> {
                val status = target as PlayerStatus
                val holder = payload as CoroutineScopeHolder
                val session = holder.session
                // The status is stored on the session when one exists, and it is broadcast to all
                // listeners even when there is no session.
                if (session != null) {
                    session.status = status
                }
                for (listener in holder.listeners) {
                    (listener as SessionListener).onStatusChanged(status)
                }
            }
            23 -> {
                val context = target as Context
                val paths = payload as ArrayList<String>
                // Converts the finished paths into entries. An entry with a uri counts as ready,
                // and one without counts as failed.
                val recordings = VideoStorage.toVideoEntries(context, paths, null, true)
                val handled = HashSet<String>()
                for (recording in recordings) {
                    val uri = recording.uri
                    val sourcePath = recording.sourcePath
                    if (uri != null) {
                        // Finds the recorded part by source path to reuse its mark offsets. A
                        // missing part or null marks become an empty list.
                        val part = RecordingStore.state.value.parts.firstOrNull { it.sourcePath == sourcePath }
                        var marksMs = part?.markOffsetsMs
                        if (marksMs == null) {
                            marksMs = emptyList()
                        }
                        if (!marksMs.isEmpty()) {
                            // Non-empty marks are saved as a JSON array under "marks:" plus the
                            // key in the shorts_highlights preferences; for example, [1200, 5400]
                            // becomes the string [1200,5400]. A cached flow for that key is then
                            // refreshed by merging.
                            val key = HighlightRepository.cacheKey(uri)
                            context.applicationContext.getSharedPreferences("shorts_highlights", 0).edit()
                                .putString("marks:" + key, JSONArray(marksMs).toString())
                                .apply()
                            val flow = HighlightRepository.cache[key]
                            if (flow != null) {
                                val state = flow.value
                                // A cached flow holding null is left untouched, and only an
                                // existing state is merged.
                                if (state != null) {
                                    flow.value = HighlightRepository.mergeMarks(context.applicationContext, key, state)
                                }
                            }
                        }
                    }
                    // Each returned entry updates the status and metadata of every part whose
                    // sourcePath matches it. Parts with other paths are copied unchanged.
                    val status = if (uri != null) PartStatus.READY else PartStatus.FAILED
                    RecordingStore.state.update { current ->
                        current.copy(parts = current.parts.map {
                            if (it.sourcePath == sourcePath) {
                                it.copy(
                                    status = status,
                                    uri = uri,
                                    displayName = recording.displayName,
                                    durationMs = recording.durationMs,
                                    sizeBytes = recording.sizeBytes
                                )
                            } else {
                                it
                            }
                        })
                    }
                    // Records the entry's source path so the loop below can find paths that
                    // produced no entry.
                    handled.add(sourcePath)
                }
                // Paths that produced no entry are marked FAILED. The comparison uses
                // File(path).path, so an input such as a/b/ is compared as a/b.
                for (path in paths) {
                    if (!handled.contains(File(path).path)) {
                        RecordingStore.state.update { current ->
                            current.copy(parts = current.parts.map {
                                if (it.sourcePath == File(path).path) it.copy(status = PartStatus.FAILED) else it
                            })
                        }
                    }
                }
            }
            // Opcodes 24 and 25 stop the two kinds of connectivity listening held by the retrier:
            // a network callback and a broadcast receiver.
            24 -> {
                (payload as ConnectionRetrier).connectivityManager
                    .unregisterNetworkCallback(target as android.net.ConnectivityManager.NetworkCallback)
            }
            25 -> {
                (payload as ConnectionRetrier).context.unregisterReceiver(target as ConnectivityReceiver)
            }
            // Closes the call with a failure status whose description is the text accumulated in
            // the StringBuilder.
            26 -> {
                (payload as CallHandler).close(CallStatus.FAILURE.withDescription((target as StringBuilder).toString()), true)
            }
            27 -> {
                // Cancels the underlying call, using the status's description and cause as the
                // reason.
                val call = (payload as CallHandler).call
                val status = target as CallStatus
                call.cancel(status.description, status.cause)
            }
            // Sends the target as the call's next message, whatever its type.
            28 -> {
                (payload as CallHandler).call.sendMessage(target)
            }
            else -> {
                (payload as HeadersForwarder).listener.onHeaders(target as RpcHeaders)
            }
        }
    }

    /**
     * Runs the task's dispatcher against the remote service with the task's callback. Any
     * throwable is logged and reported to the callback as a failure, so a failed dispatch still
     * reaches the caller.
     */
    private fun runCallbackTask() {
        val task = payload as RemoteTask
        val callback = task.callback as RemoteCallback
        try {
            (task.dispatcher as RemoteDispatcher).execute(target as RemoteService, callback)
        } catch (error: Throwable) {
            Logger.get().error(RemoteCallbackRunner.TAG, "Unable to execute", error)
            RemoteCallbacks.reportFailure(callback, error)
        }
    }

    /**
     * Follows the same pattern as runCallbackTask, but for the worker-service interface, logging
     * under the work manager client's tag.
     */
    private fun runLoggingTask() {
        val task = payload as RemoteTask
        val callback = task.callback as WorkerCallback
        try {
            (task.dispatcher as WorkerDispatcher).execute(target as WorkerService, callback)
        } catch (error: Throwable) {
            Logger.get().error(RemoteWorkManagerClient.TAG, "Unable to execute", error)
            RemoteCallbacks.reportFailure(callback, error)
        }
    }

    /**
     * Takes the same three values with payload first. The boolean argument isn't stored.
     */
    constructor(payload: Any?, opcode: Int, target: Any?, argsSwapped: Boolean) {
        this.opcode = opcode
        this.payload = payload
        this.target = target
    }

    /**
     * Sets up opcode 4 with a fresh counter. A count of 0 or less makes the first run fire the
     * task.
     */
    constructor(count: Int, task: j2) {
        opcode = 4
        target = task
        payload = AtomicInteger(count)
    }

    /**
     * Sets up opcode 23 with the context as target and the recorded file paths as payload.
     */
    constructor(context: Context, paths: ArrayList<String>) {
        opcode = 23
        target = context
        payload = paths
    }

    /**
     * Sets up opcode 10 with a fresh empty view list as scratch space, which every run of this
     * instance reuses.
     */
    constructor(tracker: ImpressionTracker) {
        opcode = 10
        payload = tracker
        target = ArrayList<View>()
    }
}
