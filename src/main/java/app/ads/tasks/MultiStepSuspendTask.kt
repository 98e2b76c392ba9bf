/*
 * Runs one of eleven suspend routines on a single task object, chosen by an integer kind fixed at
 * construction. The routines are chat polling, a delayed press emission, two ad-network request
 * flows, metric event storage, VAST, template web view and MRAID ad loading, moment recording with
 * optional Twitch clip creation, a record insertion, and media file selection. Each secondary
 * constructor writes its arguments into shared untyped slots. The matching routine casts them
 * back, so the slots a constructor fills must agree with what its routine reads. run dispatches on
 * kind and hands its scope to the routines that launch child coroutines.
 */
package app.ads.tasks

import analytics.Analytics
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import capture.MomentResult
import clips.PendingClip
import com.dalnetix.lily.live.R
import com.appodeal.ads.a6_2
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.j5_2
import com.appodeal.ads.k4_2
import com.appodeal.ads.n0_2
import com.appodeal.ads.s5_2
import com.appodeal.ads.x1_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0_2
import com.moloco.sdk.internal.b0_2
import com.moloco.sdk.internal.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y0_2
import debuglog.DebugLog
import errors.LoadingErrors
import fetch.FetchedHeaders
import gesture.TapDelays
import handlers.HandlerBundle
import interaction.InteractionSource
import interaction.PressEvent
import loading.LoadStep
import marker.MomentMarker
import media.MediaFileCacheManager
import media.MediaFileCandidate
import media.MediaScorer
import media.MediaSelectionConfig
import messages.UrlsMessage
import moments.MomentStore
import reports.CandidatesReport
import requests.RequestExecutor
import scheduling.FlushScheduler
import steps.AsyncStep
import storage.RecordRepository
import storage.RecordSource
import twitch.ClipCreated
import twitch.ClipsDisabled
import twitch.NeedsRelogin
import twitch.NotClippable
import twitch.NotLive
import twitch.Succeeded
import twitch.TwitchOutcome
import twitchapi.TwitchClient
import ui.Toasts
import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The primary constructor is private, so a task can only be made through a secondary constructor
 * that both sets kind and fills the slots its routine expects.
 */
class MultiStepSuspendTask private constructor(
    private val kind: Int,
) {
    /**
     * Argument slots whose meaning depends on kind; routines read them with unchecked as casts, so
     * a slot holding the wrong type fails with ClassCastException only when run is called.
     */
    private var receiver: Any? = null
    private var primary: Any? = null
    private var secondary: Any? = null
    private var tertiary: Any? = null
    /**
     * Holds a different Long per kind: the press position (1), the request start time (3), the
     * metric value (4), a timeout (5, 6, 7) or the value passed to insertRecord (9).
     */
    private var timestamp: Long = 0L

    /** Chat polling (kind 0). */
    constructor(chatPoller: ChatPoller, params: String, cont: Continuation<*>?) : this(0) {
        // pollChat later reads secondary back as a String, so params must stay in this slot.
        this.primary = chatPoller
        this.secondary = params
    }

    /** Ad request with completion callback (kind 3). */
    constructor(
        request: j5_2,
        onComplete: com.appodeal.ads.g_2,
        callback: HandlerBundle,
        adUnit: n0_2,
        startTime: Long,
        cont: Continuation<*>?,
    ) : this(3) {
        // sendRequest reads tertiary as j5_2, receiver as g_2, primary as HandlerBundle and
        // secondary as n0_2, matching these assignments.
        this.tertiary = request
        this.receiver = onComplete
        this.primary = callback
        this.secondary = adUnit
        this.timestamp = startTime
    }

    /** VAST (5) and MRAID (7) ad loading — loader, listener and timeout. */
    constructor(
        a: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f_2,
        b: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2,
        c: Long,
        cont: Continuation<*>?,
        int: Int,
    ) : this(int) {
        // The int argument picks the routine: 5 casts primary to the o_2 loader in renderVast and
        // 7 casts it to y0_2 in renderMraid, so the loader passed must have the concrete type for
        // that kind.
        this.primary = a
        this.secondary = b
        this.timestamp = c
    }

    /** Template web view loading with timeout (kind 6). */
    constructor(
        renderer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2,
        html: String,
        c: Long,
        cont: Continuation<*>?,
    ) : this(6) {
        // renderTemplate casts receiver back to the renderer and primary to the HTML string that
        // is loaded into it.
        this.receiver = renderer
        this.primary = html
        this.timestamp = c
    }

    /** Ad request (kind 2) and moment recording (kind 8). */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, cont: Continuation<*>?, int: Int) : this(int) {
        // Kind 2 reads tertiary as s5_2, receiver as a6_2, primary as n0_2 and secondary as
        // HandlerBundle; kind 8 reads tertiary as MomentMarker, receiver as a nullable
        // TwitchClient, primary as Context and secondary as the source String.
        this.tertiary = a
        this.receiver = b
        this.primary = c
        this.secondary = d
    }

    /** Event storage (kind 4). */
    constructor(
        name: String,
        handlers: HandlerBundle,
        metric: com.moloco.sdk.acm.db.c_2,
        value: Long,
        tags: ArrayList<*>,
        cont: Continuation<*>?,
    ) : this(4) {
        // storeEvent passes these slots straight into the stored event: name, the metric in
        // receiver, value from timestamp and the tags list.
        this.secondary = name
        this.tertiary = handlers
        this.receiver = metric
        this.timestamp = value
        this.primary = tags
    }

    /** Press interaction (kind 1) — optional delay, then emits a press at the given position. */
    constructor(
        fn: () -> Boolean,
        position: Long,
        interactionSource: InteractionSource,
        pressState: PressState,
        cont: Continuation<*>?,
    ) : this(1) {
        // fn is evaluated at run time, not here, so its answer reflects state when the press is
        // emitted.
        this.receiver = fn
        this.timestamp = position
        this.primary = interactionSource
        this.secondary = pressState
    }

    /** Record insertion that yields null on failure (kind 9). */
    constructor(handler: RecordRepository, d: RecordSource, deadline: Long, type: String, cont: Continuation<*>?) : this(9) {
        // The deadline is kept in timestamp and later passed as the second argument of
        // insertRecord.
        this.primary = handler
        this.secondary = d
        this.timestamp = deadline
        this.tertiary = type
    }

    /** Media file selection — parallel header fetch and scoring (kind 10). */
    constructor(manager: MediaFileCacheManager, config: MediaSelectionConfig, urls: List<String>, cont: Continuation<*>?) : this(10) {
        this.primary = manager
        this.secondary = config
        this.tertiary = urls
    }

    /**
     * Returns Unit for most kinds, the c0_2 result for kind 6, a nullable Long for kind 9 and a
     * MediaFileCandidate for kind 10; any kind above 9 also reaches processMediaFiles.
     */
    suspend fun run(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> pollChat(scope, secondaryAsString = secondary as String)
            1 -> awaitSleep()
            2 -> sendAnalytics()
            3 -> sendRequest()
            4 -> storeEvent()
            5 -> renderVast(scope)
            6 -> renderTemplate()
            7 -> renderMraid(scope)
            8 -> recordMoment()
            9 -> loadWithTimeout()
            else -> processMediaFiles(scope)
        }
    }

    /**
     * Polls until the chat collector ends, the chat is hidden, or polling is no longer wanted and
     * at least 60_000 on poller.clock has passed since start; checks happen once per second.
     */
    private suspend fun pollChat(scope: CoroutineScope, secondaryAsString: String) {
        val poller = primary as ChatPoller
        val now = poller.clock
        DebugLog.trace()
        // Collection runs as a child of the caller's scope, so this loop can watch it and stop it.
        val job = scope.launch { poller.collectChat(secondaryAsString) }
        val start = now().toLong()
        while (job.isActive) {
            val shouldPoll = poller.shouldPollChat()
            val visible = poller.isChatVisible()
            val elapsed = now().toLong() - start
            // Hidden chat stops at once; unwanted polling only stops after the grace period. For
            // example, with shouldPoll false at elapsed 30_000 the loop keeps going, and at 60_000
            // it breaks.
            if (!visible || (!shouldPoll && elapsed >= 60_000L)) {
                break
            }
            delay(1_000)
        }
        // Cancels the collector and suspends until it has finished, so the trace below runs only
        // after collection has stopped, including when the loop broke while the job was still
        // active.
        job.cancelAndJoin()
        DebugLog.trace()
    }

    /**
     * Emits a press at the stored position, waiting for the tap indication delay first only when
     * the stored predicate returns true.
     */
    private suspend fun awaitSleep() {
        if ((receiver as () -> Boolean)()) {
            delay(TapDelays.tapIndicationDelay)
        }
        // timestamp holds the press position given to the constructor.
        val press = PressEvent(timestamp)
        (primary as InteractionSource).emit(press)
        (secondary as PressState).pressInteraction = press
    }

    /**
     * Sends the request built from the stored s5_2, a6_2 and n0_2 and reports the outcome to the
     * HandlerBundle. A Result is either success or failure, so exactly one of the two branches
     * below runs.
     */
    private suspend fun sendAnalytics() {
        val callback = secondary as HandlerBundle
        val request = tertiary as s5_2
        val adUnit = primary as n0_2
        com.appodeal.ads.analytics.breadcrumbs.e_2.b.a(com.appodeal.ads.g_2(request, 6))
        // start is taken before the request is built and executed and passed to both analytics
        // events.
        val start = System.currentTimeMillis()
        val payload = x1_2(request, receiver as a6_2, adUnit)
        val result = RequestExecutor.execute(payload, com.appodeal.ads.networking.processors.c_2.b)
        result.onSuccess { json ->
            AppodealAnalytics.internalEvent(k4_2(adUnit, start, 0))
            callback.onResponse(json)
        }
        // On failure, an SdkInternalGet event marked false is recorded and the error, converted by
        // LoadingErrors, goes to the n0_2 in callback.third with callback.first as the request.
        result.exceptionOrNull()?.let { error ->
            AppodealAnalytics.internalEvent(SdkInternalEvent.SdkInternalGet(adUnit.f, start, false))
            val loadingError = LoadingErrors.toLoadingError(error)
            (callback.third as n0_2).g.k(callback.first as s5_2, null, loadingError)
        }
    }

    /**
     * Like sendAnalytics, but the start time comes from the constructor, onComplete runs on both
     * outcomes before the callback is told, and k4_2 is tagged 1 on success and 2 on failure.
     */
    private suspend fun sendRequest() {
        val startTime = timestamp
        val adUnit = secondary as n0_2
        val callback = primary as HandlerBundle
        val onComplete = receiver as com.appodeal.ads.g_2
        val result = com.appodeal.ads.adapters.admobmediation.customevent.b_2.d(
            tertiary as j5_2,
            com.appodeal.ads.networking.processors.c_2.b,
        )
        result.onSuccess { json ->
            AppodealAnalytics.internalEvent(k4_2(adUnit, startTime, 1))
            onComplete.invoke()
            callback.onResponse(json)
        }
        result.exceptionOrNull()?.let { error ->
            AppodealAnalytics.internalEvent(k4_2(adUnit, startTime, 2))
            onComplete.invoke()
            val loadingError = LoadingErrors.toLoadingError(error)
            (callback.third as n0_2).g.k(callback.first as s5_2, null, loadingError)
        }
    }

    /**
     * Builds an event with id 0L and the current time, hands it to handlers.first, then flushes
     * the scheduler and the nested bundle. Errors are logged and never rethrown, so callers get no
     * signal when storage fails.
     */
    private suspend fun storeEvent() {
        val handlers = tertiary as HandlerBundle
        try {
            val event = com.moloco.sdk.acm.db.b_2(
                0L,
                secondary as String,
                System.currentTimeMillis(),
                receiver as com.moloco.sdk.acm.db.c_2,
                timestamp,
                primary as ArrayList<*>,
            )
            (handlers.first as com.moloco.sdk.acm.db.h_2).a(event)
            (handlers.second as FlushScheduler).flush()
            (handlers.third as HandlerBundle).flush()
        } catch (e: SQLiteException) {
            // The SQLiteException handler must stay above the general one, or database errors
            // would be logged with the generic message.
            com.moloco.sdk.acm.services.b_2.b("EventProcessor", "Database error: " + e.message)
        } catch (e: Exception) {
            com.moloco.sdk.acm.services.b_2.b(
                "EventProcessor",
                "Unexpected error while processing event: " + e.message,
            )
        }
    }

    /**
     * Returns early through listener.a() when loader.h is already b0_2. Otherwise it loads the
     * VAST ad while a media-config job runs in parallel, then stores the outcome in loader.h and
     * notifies the listener. Every exit after the media job starts either cancels it or hands it
     * to o_2.b.
     */
    private suspend fun renderVast(scope: CoroutineScope) {
        val listener = secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2
        val loader = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2
        val bid = loader.b
        val vastLoader = loader.d
        if (loader.h is b0_2) {
            listener.a()
            return
        }
        // When bid.d.b is null, the fixed string "UNKNOWN_MTID" is sent in its place.
        val loadResult = vastLoader.i(bid.a, bid.d.b ?: "UNKNOWN_MTID", true)
        val ext = bid.d.a?.i
        val mediaConfig = if (ext != null) android.support.v4.media.session.b_2.e(ext) else null
        // Started as a child of the caller's scope so it can proceed while vastLoader.h runs
        // below; it is awaited only on the path that builds the final ad.
        val mediaLoad = scope.async(
            block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n_2(timestamp, mediaConfig, loader, null, 1)
                as suspend CoroutineScope.() -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n0_2,
        )
        val ad = when (loadResult) {
            is a0_2 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2.b(loader, mediaLoad, listener, loadResult.a)
                return
            }
            is b0_2 -> loadResult.a
        }
        val mediaResult = vastLoader.h(ad, timestamp)
        if (mediaResult is a0_2) {
            MolocoLogger.debug("VastAdLoad", "main VAST ad didn't load due to failure or timeout")
            val error = mediaResult.a
            // These three media-file timeout errors are reported as one internal timeout and also
            // recorded in loader.h; any other error goes through o_2.b with the pending media job.
            if (error != k_2.VAST_AD_LOAD_MEDIA_FILE_TIMEOUT_ERROR &&
                error != k_2.VAST_AD_LOAD_MEDIA_FILE_TIMEOUT_NOT_ENOUGH_PLAYABLE_ERROR &&
                error != k_2.VAST_AD_LOAD_MEDIA_FILE_UNABLE_TO_DETERMINE_TIMEOUT_ERROR
            ) {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2.b(loader, mediaLoad, listener, error)
            } else {
                // Media file timeouts are reported as an internal load timeout
                mediaLoad.cancel()
                loader.h = a0_2(error)
                listener.s(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            }
            return
        }
        // Suspends until the parallel media job delivers its result, which is combined with the
        // parsed ad.
        val loadedAd = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a.a(ad, mediaLoad.await())
        loader.h = b0_2(loadedAd)
        val recorder = loader.g
        // Set only when loader.g exists; otherwise l_2 is cleared to null.
        loader.l_2 = if (recorder != null) {
            (recorder as com.moloco.sdk.acm.recorder.c_2).c("vast_show_file_not_exists_load_to_show_ms")
        } else {
            null
        }
        // The block runs on the IO dispatcher and must finish before the flag is raised and the
        // listener is told.
        withContext(
            Dispatchers.IO,
            com.moloco.sdk.internal.ilrd.b_2(loader, loadedAd, null, 6) as suspend CoroutineScope.() -> Unit,
        )
        // The flag is set before listener.a(), so anything the listener triggers already sees the
        // loaded state.
        loader.i.value = true
        listener.a()
    }

    /**
     * Loads HTML into the web view and waits up to timestamp milliseconds. Each of the four
     * outcomes records a "webview_load_ad" event and stops the "webview_load_ad_ms" timer with the
     * same result, reason and version tags. Errors are returned wrapped in a0_2 and success as
     * b0_2(Unit).
     */
    private suspend fun renderTemplate(): c0_2<Unit, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0_2> {
        val webView = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2
        val loadTimer = webView.c.c("webview_load_ad_ms")
        val webViewVersion = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2.a(webView)
        MolocoLogger.info("TemplateWebView", "Loading ad in webView, with webview version: " + webViewVersion)
        try {
            // A null base URL with text/html and UTF-8 is used; a throw here is reported with
            // reason "invalid_url".
            webView.loadDataWithBaseURL(null, primary as String, "text/html", "UTF-8", null)
        } catch (e: Exception) {
            MolocoLogger.error("TemplateWebView", "loadHtml failed to load the provided html", e)
            val event = com.moloco.sdk.acm.d_2("webview_load_ad")
            event.a("result", "failure")
            event.a("reason", "invalid_url")
            event.a("webview_version", webViewVersion)
            webView.c.a(event)
            loadTimer.a("result", "failure")
            loadTimer.a("reason", "invalid_url")
            loadTimer.a("webview_version", webViewVersion)
            webView.c.b(loadTimer)
            return a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0_2.WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR)
        }
        // withTimeoutOrNull returns null only when the wait exceeds timestamp milliseconds, since
        // the block's type is non-null Any.
        val loaded = withTimeoutOrNull(
            timestamp,
            androidx.work.g_2(webView, null, 21) as suspend CoroutineScope.() -> Any,
        )
        if (loaded == null) {
            MolocoLogger.error("TemplateWebView", "Ad failed to load due to timeout")
            val event = com.moloco.sdk.acm.d_2("webview_load_ad")
            event.a("result", "failure")
            event.a("reason", "timeout_error")
            event.a("webview_version", webViewVersion)
            webView.c.a(event)
            loadTimer.a("result", "failure")
            loadTimer.a("reason", "timeout_error")
            loadTimer.a("webview_version", webViewVersion)
            webView.c.b(loadTimer)
            return a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0_2.WEBVIEW_TIMEOUT_ERROR)
        }
        // Both values are read after the wait. An error takes precedence over the loaded flag: if
        // both are set, the result is a failure carrying error.name.
        val isLoaded = webView.d.g.value
        val error = webView.d.k.b.value
        if (error != null) {
            MolocoLogger.error("TemplateWebView", "Ad failed to load due to unrecoverable error: " + error.name)
            val event = com.moloco.sdk.acm.d_2("webview_load_ad")
            event.a("result", "failure")
            event.a("reason", error.name)
            event.a("webview_version", webViewVersion)
            webView.c.a(event)
            loadTimer.a("result", "failure")
            loadTimer.a("reason", error.name)
            loadTimer.a("webview_version", webViewVersion)
            webView.c.b(loadTimer)
            return a0_2(error)
        } else if (isLoaded) {
            MolocoLogger.info("TemplateWebView", "Ad loaded successfully in webView")
            val event = com.moloco.sdk.acm.d_2("webview_load_ad")
            event.a("result", "success")
            event.a("webview_version", webViewVersion)
            webView.c.a(event)
            loadTimer.a("result", "success")
            loadTimer.a("webview_version", webViewVersion)
            webView.c.b(loadTimer)
            return b0_2(Unit)
        } else {
            MolocoLogger.warn("TemplateWebView", "Ad failed to load due to unknown error")
            val event = com.moloco.sdk.acm.d_2("webview_load_ad")
            event.a("result", "failure")
            event.a("reason", "unknown_error")
            event.a("webview_version", webViewVersion)
            webView.c.a(event)
            loadTimer.a("result", "failure")
            loadTimer.a("reason", "unknown_error")
            loadTimer.a("webview_version", webViewVersion)
            webView.c.b(loadTimer)
            return a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0_2.UNKNOWN_ERROR)
        }
    }

    /**
     * Returns early through listener.a() when loader.h is already b0_2. Otherwise it starts the
     * web view load and the media-config job in parallel, waits for the web view first, and awaits
     * the media job only when that load produced b0_2.
     */
    private suspend fun renderMraid(scope: CoroutineScope) {
        val listener = secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2
        val loader = primary as y0_2
        if (loader.h is b0_2) {
            listener.a()
            return
        }
        val webViewLoad = scope.async(
            block = LoadStep(timestamp, loader, null, 3) as suspend CoroutineScope.() -> c0_2<
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2,
                >?,
        )
        val ext = loader.c?.d?.a?.i
        val mediaConfig = if (ext != null) android.support.v4.media.session.b_2.e(ext) else null
        val mediaLoad = scope.async(
            block = AsyncStep(timestamp, mediaConfig, loader, null)
                as suspend CoroutineScope.() -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n0_2,
        )
        val result = try {
            webViewLoad.await()
        } catch (e: TimeoutCancellationException) {
            mediaLoad.cancel()
            loader.h = a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR)
            listener.s(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            return
        }
        when (result) {
            null -> {
                mediaLoad.cancel()
                loader.h = a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR)
                listener.s(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                return
            }
            is a0_2 -> {
                // On this branch loader.h is left unchanged and the error goes to listener.b
                // before the media job is cancelled.
                listener.b(result.a)
                mediaLoad.cancel()
                return
            }
            is b0_2 -> {}
        }
        val media = mediaLoad.await()
        // loader.h is set before loader.f and the listener, so they observe the stored result.
        loader.h = b0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2(media))
        loader.f.value = true
        listener.a()
    }

    /**
     * Applies a cooldown, saves a moment, and optionally creates a Twitch marker or clip. It then
     * picks one toast, records analytics and tracks any new clip. When a clip was created, it
     * waits for that clip's final outcome.
     */
    private suspend fun recordMoment() {
        val source = secondary as String
        val twitch = receiver as TwitchClient?
        val momentMarker = tertiary as MomentMarker
        val context = primary as Context
        // Captured before any work, this becomes the time stored on a newly created PendingClip.
        val start = MomentStore.clock()
        val now = momentMarker.clock()
        val last = momentMarker.lastMarkTime
        // Marks within 10 seconds of the previous one are ignored
        val result: MomentResult? = if (last != null && now - last < 10000L) {
            null
        } else {
            // The mark time is stored before saving, so the cooldown starts even when saveMoment
            // reports false.
            momentMarker.lastMarkTime = now
            val saved = momentMarker.saveMoment()
            if (twitch == null) {
                MomentResult(saved, null, null)
            } else {
                withContext(
                    Dispatchers.IO,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2(saved, twitch, null)
                        as suspend CoroutineScope.() -> MomentResult,
                )
            }
        }
        if (result == null) {
            Toasts.show(context, context.getString(R.string.moment_cooldown))
            return
        }
        val saved = result.saved
        val markerOutcome = result.marker
        val clipOutcome = result.clip
        // The checks run in order, so clip outcomes win over the marker. For example, a Succeeded
        // marker with a NeedsRelogin clip shows the relogin message, and a ClipCreated clip with
        // saved false shows moment_twitch_clip_started.
        val messageId = if (markerOutcome == null && clipOutcome == null) {
            if (!saved) R.string.moment_not_recorded else R.string.moment_marked
        } else if (clipOutcome is ClipCreated || clipOutcome is Succeeded) {
            if (saved) R.string.moment_clip_started_and_saved else R.string.moment_twitch_clip_started
        } else if (clipOutcome == NeedsRelogin) {
            R.string.moment_twitch_relogin
        } else if (clipOutcome == ClipsDisabled) {
            R.string.moment_twitch_clips_disabled
        } else if (clipOutcome == NotClippable) {
            R.string.moment_twitch_not_clippable
        } else if (markerOutcome is Succeeded) {
            if (saved) R.string.moment_marker_and_saved else R.string.moment_twitch_marker_only
        } else if (!saved) {
            R.string.moment_twitch_failed
        } else {
            R.string.moment_marked
        }
        Toasts.show(context, context.getString(messageId))
        Analytics.track(
            context,
            "moment_marked",
            "source" to source,
            "saved" to saved.toString(),
            "twitch_clip" to (if (clipOutcome != null) clipOutcome.javaClass.simpleName else "none"),
            "twitch_marker" to (if (markerOutcome != null) markerOutcome.javaClass.simpleName else "none"),
        )
        val createdClip = if (clipOutcome is ClipCreated) clipOutcome else null
        if (createdClip != null) {
            val clipId = createdClip.clipId
            // The duplicate check sits inside the update lambda, so each clip id is added at most
            // once even when update retries the lambda against newer state.
            MomentStore.state.update { state ->
                if (state.clips.any { it.id == clipId }) {
                    state
                } else {
                    state.copy(clips = state.clips + PendingClip(clipId, start))
                }
            }
        }
        // A NotLive marker outcome clears the stored live stream.
        if (markerOutcome == NotLive) {
            MomentStore.state.update { it.copy(liveStream = null) }
        }
        val pendingClip = (if (clipOutcome is ClipCreated) clipOutcome else null) ?: return
        // After this check twitch is smart-cast to non-null for the follow-up call.
        if (twitch == null) {
            return
        }
        // Waits on the IO dispatcher for the created clip's final outcome; only Succeeded shows
        // the ready toast, and every other outcome shows the failure toast.
        val outcome = withContext(
            Dispatchers.IO,
            com.moloco.sdk.internal.publisher.nativead.parser.d_2(momentMarker, twitch, pendingClip, null)
                as suspend CoroutineScope.() -> TwitchOutcome,
        )
        Toasts.show(
            context,
            context.getString(
                if (outcome is Succeeded) R.string.moment_twitch_clip_ready else R.string.moment_twitch_clip_failed,
            ),
        )
        Analytics.track(
            context,
            "moment_clip_result",
            "source" to source,
            "result" to outcome.javaClass.simpleName,
        )
    }

    /**
     * Any exception from insertRecord is swallowed and turned into null; otherwise the Long it
     * returns is passed through.
     */
    private suspend fun loadWithTimeout(): Long? {
        val repository = primary as RecordRepository
        val source = secondary as RecordSource
        val key = tertiary as String
        return runCatching { repository.insertRecord(source.target, timestamp, key) }.getOrNull()
    }

    /**
     * Fetches headers for every URL in parallel and turns each successful fetch into a scored
     * candidate. It returns the best score, or the smallest file when no score exceeds 0.0001.
     */
    private suspend fun processMediaFiles(scope: CoroutineScope): MediaFileCandidate {
        val manager = primary as MediaFileCacheManager
        val logger = manager.logger
        val urls = tertiary as List<String>
        logger.log("MediaFileCacheManager", UrlsMessage(urls, 1))
        val config = secondary as MediaSelectionConfig
        val scorer = config.scoring.value as MediaScorer
        val fetchTimeout = config.timeout.value
        val start = SystemClock.elapsedRealtime()
        val fetches = ArrayList<Deferred<Result<FetchedHeaders>>>(urls.size)
        // Deferreds are added in URL order and awaitAll keeps that order, so results[index] lines
        // up with urls[index] below.
        for (url in urls) {
            fetches.add(
                scope.async(
                    block = AsyncStep(manager, url, fetchTimeout, null, 13)
                        as suspend CoroutineScope.() -> Result<FetchedHeaders>,
                ),
            )
        }
        // Each fetch returns a Result, so a failed URL arrives as a failure value and is simply
        // dropped as a candidate.
        val results = fetches.awaitAll()
        val candidates = ArrayList<MediaFileCandidate>()
        results.forEachIndexed { index, result ->
            val fetched = result.getOrNull()
            val candidate = if (fetched != null) {
                val contentType = fetched.headers["Content-Type"]?.firstOrNull() ?: ""
                // A missing or unparsable length becomes Long.MAX_VALUE, so that file is never
                // picked by the smallest-size fallback while any file with a known length exists.
                val contentLength = fetched.headers["Content-Length"]?.firstOrNull()?.toLongOrNull()
                MediaFileCandidate(
                    url = urls[index],
                    duration = fetched.duration,
                    contentType = contentType,
                    size = contentLength ?: Long.MAX_VALUE,
                )
            } else {
                null
            }
            if (candidate != null) {
                candidates.add(candidate)
            }
        }
        val scored = candidates.map { candidate ->
            val durationScore = scorer.durationScore.score(candidate.duration)
            // The total score is the size score plus the duration score.
            val totalScore = scorer.sizeScore.score(candidate.size) + durationScore
            MediaFileCandidate(candidate.url, candidate.duration, candidate.contentType, candidate.size, totalScore)
        }
        val elapsed = SystemClock.elapsedRealtime() - start
        if (scored.isNotEmpty()) {
            // maxBy keeps the first candidate among equal top scores, and the log shows every
            // scored candidate before any fallback.
            var selected = scored.maxBy { it.score }
            logger.log("MediaFileCacheManager", CandidatesReport(scored, 21))
            // Without a meaningful score, fall back to the smallest file
            if (!(selected.score > 0.0001)) {
                selected = scored.minBy { it.size }
            }
            return selected
        }
        // With no usable candidates, the first URL is returned with duration set to the elapsed
        // fetch time in milliseconds; an empty urls list makes first() throw
        // NoSuchElementException.
        return MediaFileCandidate(url = urls.first(), duration = elapsed.toDuration(DurationUnit.MILLISECONDS))
    }
}
