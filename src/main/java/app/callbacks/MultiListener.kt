/*
 * Routes callbacks from many unrelated sources through one object. Each constructor stores a
 * single collaborator in target, and each interface method casts target to the type that callback
 * needs, then forwards or handles the event there. An instance therefore serves only the callbacks
 * that match what it was built with; any other callback fails the cast. The larger logic covers
 * DASH manifest and load-error handling for a DashSource, RTMP chunk decoding and stream closing,
 * routing clicked URLs to a store, a preferred browser or the system, a cached one-shot ad load
 * and MRAID screen-metric scripts. The remaining methods relay ad, billing, sign-out and install
 * events.
 */
package app.callbacks

import app.bubble.overlay.ContextHolder as ViewerCountPoller
import amf.AmfEmptyValue
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import audio.AudioEventTask
import audio.CodecAudioRenderer as AudioRenderer
import app.live.stream.BillingManager
import binary.StreamUtils
import bindings.BindingArgs
import org.greenrobot.eventbus.EventBus
import com.dalnetix.lily.live.activities.main.MainActivity
import com.dalnetix.lily.live.model.TwitchData
import com.amazon.device.ads.DTBAdSize
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.appodeal.ads.ShowError
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c0_2
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.verve.ng.sdk.contentinfo.AdFeedbackActivity
import com.verve.ng.sdk.utils.browser.BrowserActivity
import common.CommonUtils
import common.Logs
import components.Component
import components.ComponentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import dash.DashSource
import dash.DateTimeParser
import dash.IsoTimeParser
import datasource.CleartextBlockedException
import datasource.DataSourceError
import deps.Dependency
import diagnostics.DefaultHolder
import diagnostics.InstallResultCallback
import kotlinx.coroutines.Dispatchers
import events.LoadEvent
import factories.InstanceFactory
import holders.Holder
import httperrors.RequestError
import httplisteners.RequestErrorListener
import adrendering.AdContainer
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.min
import liveevents.ViewerCountChanged
import loading.LoadCallback
import loading.LoadTask
import loading.ParsedLoadTask
import loading.TaskLoader
import loading.UnexpectedLoadException
import manifest.StreamManifest
import messages.RtmpMessage
import org.json.JSONObject
import parsing.MalformedContentException
import app.live.callbacks.TwitchStreamThread as PollingHost
import responses.JsonResponseListener
import results.ResultSink
import retry.RetryDecision
import chunk.ChunkStreamManager
import rtmp.RtmpConnection
import rtmppackets.AbortMessage
import rtmppackets.AcknowledgementMessage
import rtmppackets.AudioMessage
import rtmp.message.ChunkHeader
import rtmp.message.ChunkType
import rtmppackets.CommandMessage
import rtmppackets.DataMessage
import rtmp.message.MessageType
import rtmp.message.SetPeerBandwidthMessage
import rtmppackets.UserControlMessage
import rtmp.message.VideoMessage
import rtmp.message.WindowAcknowledgementSizeMessage as WindowAckSizeMessage
import sources.IndexedSource
import sources.Source
import time.TimeProviderService
import countdown.CountdownListener
import units.DensityProvider
import creative.CreativeResult
import urlhandling.HandlerLog
import urlhandling.LoadFailureListener
import urlhandling.UrlHandler
import util.Utils
import verification.ClickVerification
import verification.VerificationListener
import nextgen.SdkState

class MultiListener(@JvmField var target: Any?) : IndexedSource, com.appodeal.ads.adapters.iab.unified.a, LevelPlayInitListener, RewardVideoListener, IUnityAdsShowListener, LoadFailureListener, InstallResultCallback, InstanceFactory, LoadCallback, OnCompleteListener<Any?>, CountdownListener, JsonResponseListener, RequestErrorListener, BillingClientStateListener, VerificationListener {

    /**
     * The service argument is not kept; target becomes a new AtomicLong holding 0.
     */
    constructor(timeProviderService: TimeProviderService) : this(AtomicLong(0L) as Any?)

    constructor(density: DensityProvider) : this(null as Any?) {
        // The coefficient is pixels per inch (density times 160) times gravity times 0.84; for
        // density 2.0 that is 2 × 386.0878 × 160 × 0.84, about 103780.4.
        val physics = FlingPhysics()
        physics.friction = ScrollDefaults.friction
        // 386.0878 is standard gravity in inches per second squared
        physics.coefficient = density.density * 386.0878f * 160.0f * 0.84f
        target = physics
    }

    constructor(context: Context, flag: Int) : this(null as Any?) {
        // Flag 27 selects the UrlHandler that handleUrl needs; every other value builds the other
        // helper from the same context.
        when (flag) {
            27 -> target = UrlHandler(context)
            else -> target = com.facebook.appevents.j_2(context, null)
        }
    }

    constructor(flag: Int) : this(null as Any?) {
        // Flag 29 gives handleResult a ResultSink created with 0; any other value stores the
        // shared DefaultHolder instance.
        when (flag) {
            29 -> target = ResultSink(0)
            else -> target = DefaultHolder.instance
        }
    }

    /**
     * target stays null, so callbacks that cast it to a non-null type fail; only loadAd and get
     * accept null.
     */
    constructor() : this(null as Any?)

    override fun onInstallResult(resultCode: Int, diagnostic: Any?) {
        // Code 9 and any code outside 1 to 11 map to an empty name, which is still logged.
        val resultName: String =
            when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }

        when (resultCode) {
            // Codes 6 to 8 log at error level with diagnostic as the throwable, so for those codes
            // diagnostic must be null or a Throwable or the cast throws; all other codes log at
            // debug. The receiver gets the raw code either way.
            6, 7, 8 ->
                Log.e("ProfileInstaller", resultName, diagnostic as Throwable?)
            else -> Log.d("ProfileInstaller", resultName)
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun reportException(error: RequestError) {
        // After the error is recorded the poller is posted again with a 30 second delay, so a
        // failed request does not stop the polling loop that fetchViewerCount also continues.
        FirebaseCrashlytics.getInstance().recordException(error)

        (target as ViewerCountPoller).let {
            (it.thread as PollingHost).handler.postDelayed(it, 30000L)
        }
    }

    override fun create(): Any {
        (target as BindingArgs).let {
            // Each call builds a new Component from the stored config and dependency; nothing is
            // cached.
            return Component(it.config as ComponentConfig, it.dependency as Dependency)
        }
    }

    suspend fun loadAd(size: DTBAdSize, timeoutMs: Long): Pair<String, String>? {
        (target as Pair<String, String>?)?.let {
            // A non-null target is the result of an earlier successful load and is returned
            // without loading again.
            logInternal("AmazonAdLoader", "all load calls except the first one are ignored")
            return it
        }
        // The loader gets at most timeoutMs; on timeout null is stored, so the next call loads
        // again instead of returning a cached value.
        val pair = withTimeoutOrNull(
            timeoutMs,
            com.appodeal.ads.adapters.applovin_max.mediation.amazon.d_2(size, null, 0)
        ) as Pair<String, String>?
        target = pair
        return pair
    }

    override fun onLoadError(
        loadable: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        loadError: IOException,
        errorCount: Int
    ): RetryDecision {
        // error walks down the cause chain of loadError in the loop below.
        var error: Throwable? = loadError

        val task = loadable as ParsedLoadTask
        val mediaSource = target as DashSource
        val loadEventInfo = LoadEvent(task.dataSource.lastHeaders, loadDurationMs)
        val dataType = task.dataType

        // This value marks that no retry delay has been chosen; it stays unless the loop reaches
        // the end of the cause chain.
        var retryDelayMs: Long = -9223372036854775807L
        // Parser, missing file, cleartext and unexpected loader errors are not retried
        if (loadError !is MalformedContentException && loadError !is FileNotFoundException
            && loadError !is CleartextBlockedException && loadError !is UnexpectedLoadException
        ) {
            // Every cause is checked, not just the top exception, so an IOException wrapping a
            // DataSourceError with reason 2008 is also not retried. Reaching a null cause means no
            // blocking error was found, and the delay is then computed from errorCount.
            while (true) {
                if (error == null) {
                    retryDelayMs = Utils.retryDelayMs(errorCount, 1, 1000, 5000)
                    break
                }
                // a data source error with reason 2008 is not retried
                if (error is DataSourceError && error.reason == 2008) {
                    break
                }
                error = error.cause
            }
        }

        // Example: a plain IOException with no cause gets a delay from Utils.retryDelayMs and a
        // retrying decision; a FileNotFoundException keeps the marker and gets FATAL_NO_RETRY.
        val rse: RetryDecision = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.FATAL_NO_RETRY
        } else {
            RetryDecision(0, 6, retryDelayMs, false)
        }

        // The last argument is true when no retry will follow, so listeners learn that the error
        // is final.
        mediaSource.eventDispatcher.loadError(loadEventInfo, dataType, loadError, !rse.isRetry())

        return rse
    }

    override fun g(msg: String, t: CreativeResult) {
        (target as com.appodeal.ads.adapters.iab.mraid.unified.a).let {
            // The copy keeps every field of the target except the fourth, which becomes msg; it is
            // then sent as message code 1 through the owner's f.
            val adProcessCallback = com.appodeal.ads.adapters.iab.mraid.unified.a(it.b, it.c, it.d, msg, it.f, it.g, it.h, it.i, it.j, it.k, it.l, it.m)
            (t.owner as com.appodeal.ads.adapters.iab.unified.i_2).f.let {
                it.sendMessage(it.obtainMessage(1, adProcessCallback))
            }
        }
    }

    /**
     * The index is ignored; every index yields the same stored source, or null.
     */
    override fun get(index: Int): Source? = target as Source?


    fun updateScreenMetrics(screenMetrics: c0_2) {
        screenMetrics.apply {
            // Each rectangle is formatted by the companion helpers; d and f supply only sizes,
            // while h and j also contribute positions. Example: h = Rect(0, 100, 320, 150) gives
            // setCurrentPosition(0,100,320,50) and notifySizeChangeEvent(320,50).
            val rectsize1: String = rectsize(d as Rect)
            val rectsize2: String = rectsize(f as Rect)
            val currentRect = h as Rect
            val str: String =
                "\n                mraidbridge.setScreenSize($rectsize1);" +
                    "\n                mraidbridge.setMaxSize($rectsize2);" +
                    "\n                mraidbridge.setCurrentPosition(${rect(currentRect)});" +
                    "\n                mraidbridge.setDefaultPosition(${rect(j as Rect)});" +
                    "\n                mraidbridge.notifySizeChangeEvent(${rectsize(currentRect)});" +
                    "\n            "
            // The script runs on the main dispatcher through runScript, so this method returns
            // before it executes.
            runScript(str)
        }
    }

    override fun onLoadCanceled(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val task = loadable as ParsedLoadTask
        (target as DashSource).let {
            it.handleLoadCanceled(task, loadDurationMs)
        }
    }

    override fun onManifestLoaded(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = loadable as ParsedLoadTask
        val mediaSource = target as DashSource

        val loadEventInfo = LoadEvent(task.dataSource.lastHeaders, loadDurationMs)
        // Completion is reported with -1 and null for the track fields and the unset marker for
        // both media times.
        mediaSource.eventDispatcher.loadCompleted(loadEventInfo, task.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)

        val newManifest = task.result as StreamManifest
        val oldManifest = mediaSource.manifest
        // Without a previous manifest no periods can be removed.
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size

        // Old periods that start before the new manifest's first period have left the live window.
        // Example: old periods starting at 0, 10000 and 20000 ms and a new first period at 20000
        // ms give removedPeriodCount 2.
        val newFirstPeriodStartMs = newManifest.period(0).startMs
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount && mediaSource.manifest!!.period(removedPeriodCount).startMs < newFirstPeriodStartMs) {
            removedPeriodCount++
        }

        if (newManifest.dynamic) {
            var accepted = false
            // If more old periods survive than the new manifest contains, the new one lags the old
            // one; for example 3 old, 0 removed and 2 new periods is rejected.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                Logs.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val lastPublishTimeUs = mediaSource.lastPublishTimeUs
                // publishTimeMs is scaled to microseconds before comparing; 1500 ms becomes
                // 1500000 µs and must exceed the last published value unless none has been
                // recorded yet.
                if (lastPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > lastPublishTimeUs) {
                    mediaSource.manifestReloadAttempts = 0
                    accepted = true
                } else {
                    Logs.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + mediaSource.lastPublishTimeUs)
                }
            }
            if (!accepted) {
                // The post-increment compares the count from before this attempt, while the delay
                // uses the incremented count. A rejected manifest never replaces the current one:
                // it either schedules refreshRunnable or, once the allowed attempts are used up,
                // records a fatal error and stops.
                if (mediaSource.manifestReloadAttempts++ < mediaSource.errorPolicy.minRetryCount(task.dataType)) {
                    val delayMs = Utils.retryDelayMs(mediaSource.manifestReloadAttempts, 1, 1000, 5000)
                    mediaSource.handler.postDelayed(mediaSource.refreshRunnable, delayMs)
                    return
                }
                mediaSource.fatalError = io.ktor.utils.io.q0_2()
                return
            }
        }

        mediaSource.manifest = newManifest
        // Once isDynamic is false it stays false, even if a later manifest is dynamic.
        mediaSource.isDynamic = newManifest.dynamic and mediaSource.isDynamic
        // The start time is computed backwards: a load that finished at 5000 ms after 300 ms
        // started at 4700 ms.
        mediaSource.loadStartTimeMs = elapsedRealtimeMs - loadDurationMs
        mediaSource.loadCompleteTimeMs = elapsedRealtimeMs
        // The offset accumulates across reloads, growing by one for each period dropped from the
        // front.
        mediaSource.periodIdOffset += removedPeriodCount
        synchronized(mediaSource.lock) {
            // The identity check under the lock updates manifestUri only if this load used the
            // current URI, so a URI replaced while the load ran is kept; the manifest's own
            // location wins over the last URI the data source read.
            if (task.dataSpec.uri === mediaSource.manifestUri) {
                val location: Uri? = mediaSource.manifest!!.location
                mediaSource.manifestUri = location ?: task.dataSource.lastUri
            }
        }

        val manifest = mediaSource.manifest!!
        // Clock sync happens only for dynamic manifests and only while no offset is known; static
        // manifests and later reloads go straight to processManifest.
        if (manifest.dynamic && mediaSource.clockOffsetMs == -9223372036854775807L) {
            val timing: Holder? = manifest.utcTiming
            if (timing != null) {
                val scheme = timing.first as String?
                if (scheme == "urn:mpeg:dash:utc:direct:2014" || scheme == "urn:mpeg:dash:utc:direct:2012") {
                    try {
                        // For direct schemes the server time is embedded in the manifest; a parsed
                        // value of 50000 ms and a loadCompleteTimeMs of 20000 give an offset of
                        // 30000. A parse failure goes to onTimingError instead of processing.
                        mediaSource.clockOffsetMs = CommonUtils.parseDateTime(timing.second as String) - mediaSource.loadCompleteTimeMs
                        mediaSource.processManifest(true)
                    } catch (e: MalformedContentException) {
                        mediaSource.onTimingError(e)
                    }
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-iso:2014" || scheme == "urn:mpeg:dash:utc:http-iso:2012") {
                    // HTTP timing schemes need another request, and processing continues from that
                    // load, so this method stops here. Both the 2014 and the 2012 name of each
                    // scheme are accepted.
                    mediaSource.loadTiming(timing, IsoTimeParser())
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-xsdate:2014" || scheme == "urn:mpeg:dash:utc:http-xsdate:2012") {
                    mediaSource.loadTiming(timing, DateTimeParser(0))
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:ntp:2014" || scheme == "urn:mpeg:dash:utc:ntp:2012") {
                    // NTP timing uses the source's own clock sync instead of a manifest value.
                    mediaSource.syncClock()
                    return
                }
                // Any other scheme fails timing with an IOException, and the manifest is not
                // processed here.
                mediaSource.onTimingError(IOException("Unsupported UTC timing scheme"))
                return
            }
            // A dynamic manifest without a UTC timing element falls back to the source's clock
            // sync.
            mediaSource.syncClock()
            return
        }
        mediaSource.processManifest(true)
    }


    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onLoadFinished(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val task = loadable as ParsedLoadTask
        val mediaSource = target as DashSource

        // Despite the method name this dispatches loadStarted. A first attempt describes the load
        // from its data spec alone, while a retry also reports the last headers and the elapsed
        // duration.
        val loadEventInfo: LoadEvent = if (retryCount == 0) {
            LoadEvent(task.dataSpec)
        } else {
            LoadEvent(task.dataSource.lastHeaders, loadDurationMs)
        }
        mediaSource.eventDispatcher.loadStarted(loadEventInfo, task.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount)
    }

    /**
     * Whatever the outcome, the poller is posted again 30 seconds later, so both success and
     * failure keep the polling running.
     */
    override fun fetchViewerCount(response: JSONObject?) {

        try {
            // Only the first element of the data array is read. A null response, an empty array or
            // a parse failure throws into the catch and is recorded without posting an event.
            val gg = Gson().fromJson(
                response!!.getJSONArray("data").get(0).toString(),
                TwitchData::class.java
            )

            // The viewer count is posted on the default EventBus as a string.
            gg?.let { EventBus.getDefault().post(ViewerCountChanged(it.viewerCount.toString())) }
        } catch (ee: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ee)
        }

        (target as ViewerCountPoller).let {
            (it.thread as PollingHost).handler.postDelayed(it, 30000L)
        }
    }

    override fun consume(callback: Any?) {
        // callback must be a ClickVerification, or the cast throws.
        callback as ClickVerification

        (target as AdContainer).also {
            // Only verified clicks reach processClickVerified, but finishClick runs for every
            // click, verified or not.
            if (callback.verified) {
                it.adProcessCallback.processClickVerified(callback.clickData)
            }
            AdContainer.finishClick(it)
        }
    }


    fun handleResult(resultCode: Int, hasResult: Boolean) {
        (target as ResultSink).let {
            // Calls without a result are dropped, and resultCode is then ignored.
            if (hasResult) {
                it.accept(resultCode)
            }
        }
    }

    /**
     * The rewarded-video callbacks map one to one onto the stored UnifiedRewardedCallback; the ids
     * are not used.
     */
    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        (target as UnifiedRewardedCallback).onAdClosed()
    }

    override fun onAdShow(ids: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdShown()
    }

    // The billing connection's listener: its role is app.callbacks.BillingStateListener.
    override fun onBillingServiceDisconnected() {
        // Each billing callback wraps the manager in a new BillingStateListener instead of reusing
        // one.
        BillingStateListener(target as BillingManager).onBillingServiceDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingStateListener(target as BillingManager).onBillingSetupFinished(billingResult)
    }

    // The Google sign-out's end: its role is app.callbacks.GoogleSignOutListener.
    override fun onComplete(task: Task<Any?>) {
        // The cast to Task<Void> is unchecked and is not verified at run time.
        @Suppress("UNCHECKED_CAST")
        GoogleSignOutListener(target as MainActivity).onComplete(task as Task<Void>)
    }

    override fun onEndcardShow(ids: MBridgeIds?) {

    }

    override fun onError(error: Exception?) {
        (target as com.verve.ng.sdk.views.q_2).invokeOnLoadFailed(error)
    }

    override fun onFinish() {
        (target as AdFeedbackActivity).let {
            // The activity finishes only when its h is true; otherwise the countdown end is
            // ignored.
            if (it.h)
                it.finish()
        }
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        val msg: String = error.errorMessage
        val errorCode: Int = error.errorCode
        logInternal("LevelPlayInitializer", "onInitFailed. Message: $msg, code: $errorCode")

        (target as com.appodeal.ads.adapters.level_play.c_2).let {
            // Failure and success differ only in the value stored in c. Both clear b and post the
            // same runnable to the main looper, so the follow-up runs on the main thread however
            // initialization ended.
            it.c.set(false)
            it.b.set(false)
            Handler(Looper.getMainLooper()).post(com.applovin.impl.sdk.v_2(it, 9))
        }
    }

    override fun onInitSuccess(level: LevelPlayConfiguration) {
        logInternal("LevelPlayInitializer", "onInitSuccess")

        (target as com.appodeal.ads.adapters.level_play.c_2).let {
            it.c.set(true)
            it.b.set(false)
            Handler(Looper.getMainLooper()).post(com.applovin.impl.sdk.v_2(it, 9))
        }
    }

    /**
     * Load success from this callback is not reported; onVideoLoadSuccess reports the load
     * instead.
     */
    override fun onLoadSuccess(ids: MBridgeIds?) {

    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        (target as UnifiedRewardedCallback).let {
            it.printError(message, null)
            // A null message is passed to printError as is, but is replaced by an empty string in
            // the show error.
            it.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(message ?: ""))
        }
    }

    override fun onTick(millisUntilFinished: Long) {

    }

    /**
     * The show callbacks forward to the stored UnifiedFullscreenAdCallback; placementId is not
     * used.
     */
    override fun onUnityAdsShowClick(placementId: String) {
        (target as UnifiedFullscreenAdCallback).onAdClicked()
    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        (target as UnifiedFullscreenAdCallback).let {
            // Only a COMPLETED show counts as finished; any other completion state still closes
            // the ad.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                it.onAdFinished()
            }
            it.onAdClosed()
        }
    }

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String
    ) {
        (target as UnifiedFullscreenAdCallback).let {
            it.printError(message, error)
            // The show error's ordinal is used as the numeric error code.
            it.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(message, error.ordinal))
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
        (target as UnifiedFullscreenAdCallback).onAdShown()
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdClicked()
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdFinished()
    }

    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
        (target as UnifiedRewardedCallback).let {
            it.printError(message, null)
            // Every load failure is reported as no fill, whatever the message says.
            it.onAdLoadFailed(LoadingError.NoFill)
        }
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdLoaded()
    }

    fun runScript(str: String) {
        // Each call creates a new scope on the main dispatcher and launches a block built from
        // this listener and str; the caller is not suspended.
        CoroutineScope(Dispatchers.Main).launch(block = com.moloco.sdk.internal.ilrd.b_2(this, str, null, 9))
    }


    fun computeBoundsAdjustment(dragPos: Float, delta: Float, maxLimit: Float): Float {
        // Returns 0 when dragPos is non-negative and the end is within maxLimit, or when dragPos
        // is below 0 and the end is above maxLimit. Otherwise it returns whichever of dragPos and
        // the end's excess over maxLimit is smaller in magnitude.
        val endPos: Float = delta + dragPos

        //Inside limits already
        if (dragPos >= 0 && endPos <= maxLimit)
            return 0f

        //Outside limits both drag and end position
        if (dragPos < 0 && endPos > maxLimit)
            return 0f

        val deltaToDown = abs(dragPos)
        val deltaToUp = endPos - maxLimit

        // Example: dragPos 30, delta 80 and maxLimit 100 give end 110; 30 is compared with 10, so
        // 10 is returned. dragPos -10 with delta 50 gives end 40; 10 is compared with 60, so -10
        // is returned.
        return if (deltaToDown < abs(deltaToUp)) dragPos else deltaToUp
    }

    /**
     * Sends a closeStream command if a stream is active, then shuts down the connection.
     */
    fun closeRtmpStream() {

        val ep: RtmpConnection = target as RtmpConnection
        // Without a socket nothing is sent, but shutdown still runs.
        if (ep.socket != null) {
            // Send "closeStream" command
            if (ep.connected && ep.streamId != 0 && ep.publishing) {
                Log.d("RtmpConnection", "closeStream(): setting current stream ID to 0")
                val closeStreamMsg = CommandMessage("closeStream", 0)
                val header = closeStreamMsg.header as ChunkHeader
                header.chunkStreamId = 5
                header.messageStreamId = ep.streamId
                closeStreamMsg.addData(AmfEmptyValue(0))
                // Send failures are swallowed, so shutdown is reached whatever the socket state.
                try {
                    ep.sendMessage(closeStreamMsg)
                } catch (ioe: Exception) {
                }

            } else {
                Log.e("RtmpConnection", "closeStream failed")
            }
        }

        ep.shutdown()
    }

    fun handleUrl(url: String?) {

        (target as UrlHandler).apply {
            // never true: TextUtils.isEmpty(null) returns true
            if (!TextUtils.isEmpty(null)) {
                throw NullPointerException()
            }
            // A null or empty url is ignored.
            if (TextUtils.isEmpty(url)) {
                return
            }

            HandlerLog.debug("UrlHandler", "Handling url: $url")
            val ctaUri = Uri.parse(url)
            val scheme = ctaUri.scheme
            val host = ctaUri.host

            val iab = ctaUri.toString().lowercase()
            // Store links are recognised by host, by the market scheme, or by raw text that starts
            // with a store host and has no scheme, and they leave the app through openExternally.
            if (("play.google.com".equals(host, ignoreCase = true)
                        || "market.android.com".equals(host, ignoreCase = true)
                        || "market".equals(scheme, ignoreCase = true)
                        || iab.startsWith("play.google.com") || iab.startsWith("market.android.com/"))
            ) {
                openExternally(ctaUri)
                return
            }

            if ("http".equals(scheme, ignoreCase = true) || "https".equals(
                    scheme,
                    ignoreCase = true
                )
            ) {
                if ("internal".equals(null, ignoreCase = true)) {
                    try {
                        val ctaUrl = ctaUri.toString()
                        val intent = Intent(context, BrowserActivity::class.java)
                        intent.addFlags(536870912)
                        intent.putExtra("KEY_CTA_URL", ctaUrl)
                        context.startActivity(intent)
                    } catch (e: RuntimeException) {
                        HandlerLog.error("IntentHandler", e.message, null)
                    }
                    return
                }

                if (!SdkState.initialized) {
                    Log.v("NextGen", "NextGen SDK is not initiated yet. Please initiate it before using getBrowserManager()")
                }

                // With no preferred browser packages configured, web links go to openExternally.
                if (SdkState.browserConfig.packages.isEmpty()) {
                    openExternally(ctaUri)
                    return
                }

                if (!SdkState.initialized) {
                    Log.v("NextGen", "NextGen SDK is not initiated yet. Please initiate it before using getBrowserManager()")
                }
                var i: Intent? = null

                // Packages are tried in list order, with blank entries skipped, and the first
                // whose explicit VIEW intent passes canHandle is used. Example: packages "",
                // "pkg.a", "pkg.b", where pkg.a cannot handle the link, open it in pkg.b.
                val iterator: Iterator<*> = SdkState.browserConfig.packages.listIterator()
                while (iterator.hasNext() && i == null) {
                    val aChoiceList: String = iterator.next() as String
                    if (!TextUtils.isEmpty(aChoiceList.trim { it <= ' ' })) {
                        val browserIntent = Intent("android.intent.action.VIEW")
                        browserIntent.data = ctaUri
                        browserIntent.addFlags(268435456)
                        browserIntent.setPackage(aChoiceList)
                        if (canHandle(browserIntent)) {
                            i = browserIntent
                        }
                    }
                }

                // When no listed package can handle the link, it falls back to openExternally.
                if (i == null) {
                    openExternally(ctaUri)
                    return
                }

                try {
                    // A failure to start the chosen browser is logged, not rethrown, and no
                    // fallback is tried.
                    context.startActivity(i)
                } catch (e: RuntimeException) {
                    HandlerLog.error("IntentHandler", e.message, null)
                }

            } else if (!TextUtils.isEmpty(scheme)) {
                // Other non-empty schemes, such as a custom app scheme, go to openExternally. A
                // url without a scheme that is not a store link, such as "page/1", is ignored.
                openExternally(ctaUri)
            }
        }
    }

    fun onAudioSinkError(audioSinkError: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        // The event is posted only when the dispatcher has a handler; otherwise the error is only
        // logged.
        val handler: Handler? = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(eventDispatcher, audioSinkError, 1))
        }
    }

    @Throws(IOException::class)
    fun readPacket2(from: BufferedInputStream): RtmpMessage? {
        // input starts as the socket stream and is swapped for the assembled bytes when a message
        // spans several chunks.
        var input: InputStream = from
        val decoder = target as ChunkStreamManager

        val header = ChunkHeader()
        // The delta starts at -1, and every chunk type below overwrites it.
        header.timestampDelta = -1
        val headerByte: Int = from.read()
        if (headerByte == -1) {
            throw EOFException("Unexpected EOF while reading RTMP packet basic header")
        }
        val basicHeader = headerByte.toByte()
        // The top two bits give the chunk header format and the low six bits give the chunk stream
        // id; for example 0x43 is format 1 on chunk stream 3.
        val headerSize = ((basicHeader.toInt() and 0xFF) ushr 6).toByte()
        val chunkTypes = ChunkType.byHeaderBits
        // Two bits can only yield 0 to 3, so this throws only if ChunkType has no entry for one of
        // those values.
        if (!chunkTypes.containsKey(headerSize)) {
            throw IllegalArgumentException(
                "Unknown chunk header type byte: " + StreamUtils.toHex(headerSize)
            )
        }
        val headerType = chunkTypes[headerSize] as ChunkType
        header.chunkStreamId = basicHeader.toInt() and 0x3F

        // Determine chunk header type
        when (headerType.ordinal) {
            0 -> {
                // Format 0 carries a full header: a 3-byte timestamp, a 3-byte length, a 1-byte
                // type and a 4-byte stream id. It therefore needs no earlier state on this chunk
                // stream.
                header.absoluteTimestamp = StreamUtils.readInt24(from)
                header.timestampDelta = 0
                header.packetLength = StreamUtils.readInt24(from)
                header.messageType = MessageType.read(from)
                // Message stream id is stored little-endian
                val streamIdBytes = ByteArray(4)
                StreamUtils.readFully(from, streamIdBytes)
                // Example: the bytes 01 00 00 00 give stream id 1.
                header.messageStreamId = (streamIdBytes[0].toInt() and 0xFF) or
                    ((streamIdBytes[3].toInt() and 0xFF) shl 24) or
                    ((streamIdBytes[2].toInt() and 0xFF) shl 16) or
                    ((streamIdBytes[1].toInt() and 0xFF) shl 8)

                // If it is an extended timestamp field is after
                header.extendedTimestamp = if (header.absoluteTimestamp >= 0xFFFFFF) StreamUtils.readInt32(from) else 0
                // A timestamp field of 0xFFFFFF or more means the real value follows as a 4-byte
                // extended timestamp, which then replaces it.
                if (header.extendedTimestamp != 0) header.absoluteTimestamp = header.extendedTimestamp
            }

            1 -> {
                // Format 1 omits the stream id and carries a time delta, and both are resolved
                // against the previous header on this chunk stream. Example: previous absolute
                // 1000 and delta 40 give 1040. Without a previous header the stream id is 0 and
                // the delta alone becomes the time.
                header.timestampDelta = StreamUtils.readInt24(from)
                header.packetLength = StreamUtils.readInt24(from)
                header.messageType = MessageType.read(from)
                header.extendedTimestamp = if (header.timestampDelta >= 0xFFFFFF) StreamUtils.readInt32(from) else 0
                val parentHeader = decoder.chunkStream(header.chunkStreamId).previousHeader
                if (parentHeader != null) {
                    header.messageStreamId = parentHeader.messageStreamId
                    header.absoluteTimestamp = if (header.extendedTimestamp != 0) header.extendedTimestamp else header.timestampDelta + parentHeader.absoluteTimestamp
                } else {
                    header.messageStreamId = 0
                    header.absoluteTimestamp = if (header.extendedTimestamp != 0) header.extendedTimestamp else header.timestampDelta
                }
            }

            2 -> {
                // Format 2 carries only the delta. Length, type and stream id are copied from the
                // previous header, which must exist or the read fails.
                header.timestampDelta = StreamUtils.readInt24(from)
                header.extendedTimestamp = if (header.timestampDelta >= 0xFFFFFF) StreamUtils.readInt32(from) else 0

                // For the sake of calculating timer
                val parentHeaderD = decoder.chunkStream(header.chunkStreamId).previousHeader
                if (parentHeaderD != null) {
                    header.packetLength = parentHeaderD.packetLength
                    header.messageType = parentHeaderD.messageType as MessageType
                    header.messageStreamId = parentHeaderD.messageStreamId
                    header.absoluteTimestamp = if (header.extendedTimestamp != 0) header.extendedTimestamp else header.timestampDelta + parentHeaderD.absoluteTimestamp
                } else {
                    throw IOException("No previous header for chunk stream " + header.chunkStreamId + " (TYPE_2 relative header)")
                }
            }

            3 -> {
                // Chunk stream id is the same as before
                val parentHeaderCurr = decoder.chunkStream(header.chunkStreamId).previousHeader
                // Format 3 carries no header fields. An extended timestamp is read again only if
                // the previous delta was 0xFFFFFF or more, and the previous delta is added again.
                // Example: previous absolute 1040 and delta 40 give 1080.
                if (parentHeaderCurr != null) {
                    header.extendedTimestamp = if (parentHeaderCurr.timestampDelta >= 0xFFFFFF) StreamUtils.readInt32(from) else 0
                    header.timestampDelta = if (header.extendedTimestamp != 0) 0xFFFFFF else parentHeaderCurr.timestampDelta
                    header.packetLength = parentHeaderCurr.packetLength
                    header.messageType = parentHeaderCurr.messageType as MessageType
                    header.messageStreamId = parentHeaderCurr.messageStreamId
                    header.absoluteTimestamp = if (header.extendedTimestamp != 0) header.extendedTimestamp else parentHeaderCurr.absoluteTimestamp + header.timestampDelta
                } else {
                    throw IOException("No previous header for chunk stream " + header.chunkStreamId + " (TYPE_3 relative header)")
                }
            }

            else -> {
                throw IOException("Invalid chunk type; basic header byte was: " + StreamUtils.toHex(basicHeader))
            }
        }

        val chunkStream = decoder.chunkStream(header.chunkStreamId)
        val accumulator: ByteArrayOutputStream = chunkStream.buffer
        // previousHeader is replaced before the payload is read, so the next chunk on this stream
        // resolves against this header even while the message is incomplete.
        chunkStream.previousHeader = header

        // Messages longer than the chunk size arrive in several chunks and are accumulated
        val packetLength = header.packetLength
        val currentChunkSize = decoder.chunkSize
        // Messages that fit in one chunk are parsed straight from the socket, while longer ones
        // collect in the chunk stream's buffer. Example: a length of 300 with chunk size 128
        // arrives as chunks of 128, 128 and 44, and only the third call returns a message.
        if (packetLength > currentChunkSize) {

            val remaining: Int = packetLength - accumulator.size()
            if (remaining <= 0) {
                // A buffer that already holds the full length means the stream is out of step, so
                // the read fails.
                throw IOException("Chunk data exceeds packet length " + packetLength + " on chunk stream " + header.chunkStreamId)
            }
            val chunkSize: Int =
                min(remaining, currentChunkSize)
            val buffer = ByteArray(chunkSize)

            // Read chunk into buffer
            StreamUtils.readFully(from, buffer)

            // buffer to message
            accumulator.write(buffer)

            // Still part to go
            if (accumulator.size() != chunkStream.previousHeader!!.packetLength) {
                // An incomplete message yields null, and the caller must keep reading chunks.
                return null
            }

            // dump into a new bytearray stream
            input = ByteArrayInputStream(accumulator.toByteArray())

            // Reset the accumulator
            accumulator.reset()
        }

        val message: RtmpMessage = when ((header.messageType as MessageType).ordinal) {
            0 -> {
                // Ordinal 0 is handled here: the 4-byte payload becomes the chunk size for all
                // later reads, values below 1 are rejected, and no message is returned.
                val client_bandwidth: Int = StreamUtils.readInt32(input)
                if (client_bandwidth < 1) {
                    throw IOException("Invalid chunk size: $client_bandwidth")
                }
                Utils.logValue(client_bandwidth, "readPacket(): Setting chunk size to: ", "RtmpDecoder")
                decoder.chunkSize = client_bandwidth
                return null
            }

            1 -> {
                AbortMessage(header)
            }

            2 -> {
                AcknowledgementMessage(header)
            }

            3 -> {
                UserControlMessage(header)
            }

            4 -> {
                WindowAckSizeMessage(header)
            }

            5 -> {
                SetPeerBandwidthMessage(header)
            }

            6 -> {
                AudioMessage(header)
            }

            7 -> {
                VideoMessage(header)
            }

            11 -> {
                DataMessage(header)
            }

            12 -> {
                CommandMessage(header)
            }

            else -> {
                // Ordinals without a case above, such as 8 to 10, throw.
                throw IOException("No packet body implementation for message type: ${header.messageType as MessageType}")
            }
        }
        // The body is read from the assembled bytes or directly from the socket, depending on the
        // branch above.
        message.read(input)
        return message
    }


    /**
     * Example: Rect(10, 20, 330, 70) formats as "10,20,320,50" with rect and as "320,50" with
     * rectsize.
     */
    companion object {

        /**
         * Rectangle coordinates to string
         */
        @JvmStatic
        fun rect(rect: Rect): String =
            "${rect.left},${rect.top},${rect.width()},${rect.height()}"


        /**
         * Rectangle dimensions to string
         */
        @JvmStatic
        fun rectsize(rect: Rect): String =
            "${rect.width()},${rect.height()}"
    }
}
