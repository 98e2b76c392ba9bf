/*
 * Routes callbacks from many unrelated listener interfaces to one `target` object, whose type
 * depends on which constructor or `kind` value built the adapter. Each override casts `target` to
 * the type it expects (streaming activities, dialogs, export and encoder tasks, ad controllers)
 * and forwards the event, so an adapter must only receive callbacks that match its target, or the
 * cast throws `ClassCastException`. Where one interface serves several targets, `kind` picks the
 * branch; for example, 8, 22 and 27 split request results, and 11 and 20 split futures and load
 * errors. The companion object fans log calls out to every tree in `TreeRegistry` and posts
 * analytics events for ad actions. Week helpers turn timestamps into week keys and carry scores
 * forward across week changes.
 */
package ad.view

import android.content.Intent
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.Toast

import androidx.datastore.preferences.protobuf.r0_2

import adevents.ViewabilityError

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.SwitchChannelWebActivity
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity
import com.dalnetix.lily.live.activities.camera.WowzaStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity
import com.dalnetix.lily.live.discover.data.WeekScore
import com.dalnetix.lily.live.services.PendingRunnable
import com.explorestack.protobuf.Struct
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaredrummler.materialspinner.MaterialSpinner
import com.squareup.picasso.Picasso

import broadcast.BidTokenLogMessage
import broadcast.BroadcastStore
import broadcast.CreateBroadcastContinuation

import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.a2_2
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent
import io.sentry.android.core.t0_2

import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

import clickpoint.DelegateCallback

import ui.action.AdError2

import org.apache.http.util.TextUtils
import org.json.JSONObject

import tasks.CallbackTask

import app.camera.EncoderDrainTask

import animation.AnimationEndAction
import animation.ProgressRunnable

import app.live.dialog2.YoutubeDeviceCodeDialog

import mraid.MraidAdView

import bitrate.BitrateLogger

import audio.AudioEventTask
import audio.CodecAudioRenderer

import app.discover.RankConstants

import export.ExportError
import export.ExportTask

import viewability.ViewabilityListener
import mapping.ArrayMapper
import adload.AdLoadKey
import adload.AdLoadListener
import http.ErrorListener
import http.ResponseListener
import loading.LoadFailureListener
import callbacks.FailureListener
import streaming.BitrateListener
import countdown.CountdownListener
import app.util3.SafeConsumer
import selection.ItemSelectionListener
import encoder.OutputListener

import app.effects.EventDispatcher

import core.HttpMethod
import core.Logger2

import savedstate.EventMapper

import app.live.dialog.Analytics

import errors.SdkError

import viewevents.ActionEvent

import app.events.EventRunnable

import functions.PairFunction

import request.RequestError

import results.ResultHandler

import app.session.PlayerSession

import app.stream.OverlayTrack

import spinner.SpinnerUtils

import scar.ads.ScarAdapterFactory

import loaded.LoadedAd

import trees.TreeRegistry

import app.cache.TaskHolder

import diskcache.DiskCache
import diskcache.Editor
import diskcache.EditorHandle
import diskcache.Entry

import debug.DebugLog

import dispatch.TaskRunner

import app.adapter.DispatchTask

/**
 * `target` is untyped and mutable, and `kind` is fixed at construction; together they decide which
 * branch each override takes and which cast it performs. The secondary constructors below set both
 * for their callers, so most users never pass `kind` directly.
 */
class CallbackAdapter(var target: Any?, val kind: Int): ViewabilityListener, ArrayMapper, AdLoadListener, BidTokenLogMessage, ResponseListener, LoadFailureListener,
    FailureListener,
    BitrateListener, CountdownListener, FutureCallback<Any?>, SafeConsumer<Any?>, ItemSelectionListener, ErrorListener, OutputListener {

    override fun onBitrateChanged(i: Int) {
        BitrateLogger.log(i, "new bitrate :", "Bitrate")
        val act = target as WowzaStreamActivity
        // Integer arithmetic sets the floor at half of `bitrate * 1000`. With a configured bitrate
        // of 2000, the threshold is 1,000,000, so a report of 800,000 is logged but not applied,
        // while 1,200,000 is pushed to the camera view.
        if (i >= act.streamConfig.bitrate * 1000 / 2) {
            act.cameraView.setVideoBitrate(i)
        }
    }

    override fun onLoadFailed() {
        // Switches the screen into its error state: shows the error, retry and URL rows, hides the
        // spinner, and displays the URL the web view was on when loading failed. The kind-27
        // branch of `onRequestError` repeats these same steps.
        val act = target as TwitchStreamActivity
        act.errorLayout.setVisibility(View.VISIBLE)
        act.retryButton.setVisibility(View.VISIBLE)
        act.progressBar.setVisibility(View.GONE)
        act.urlLayout.setVisibility(View.VISIBLE)
        act.urlText.setText(act.webView.getUrl())
    }

    override fun onTick(millisLeft: Long) {}

    override fun onFailure(throwable: Throwable) {
        // Wraps the cause in an `IOException`, so the export error keeps the original throwable as
        // its cause while carrying a fixed message.
        ExportTask.onCopyFailed(
            target as ExportTask,
            ExportError.fromException(IOException("Copy output task failed for the resumed export", throwable))
        )
    }

    override fun onFinish() {
        val adView = target as MraidAdView
        val bridge = adView.mraidBridge
        // The bridge may be absent, in which case only the countdown is finished and no close
        // button is requested.
        if (bridge != null) {
            bridge.mraidShowCloseButton()
        }
        adView.finishCountdown()
    }

    companion object {
        // Each of these forwards to every planted tree.
        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logVerbose(*args)
        }
        @JvmStatic
        fun logAssert(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logAssert(*args)
        }
        @JvmStatic
        fun logError(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logError(*args)
        }
        @JvmStatic
        fun logNoArgs() {
            for (tree in TreeRegistry.trees)
                tree.logNoArgs()
        }
        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logDebug(*args)
        }
        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logInfo(*args)
        }
        @JvmStatic
        fun logWarn(vararg args: Any?) {
            for (tree in TreeRegistry.trees)
                tree.logWarn(*args)
        }
        /**
         * Returns true only when a request was actually issued. It returns false when the
         * configuration is null, the action is not in its action list, the URL is null or empty,
         * or anything along the way throws; thrown errors are logged and never propagate to the
         * caller.
         */
        @JvmStatic
        fun sendEvent(configuration: AdExtension.EventConfiguration?, action: Int, isBillable: Boolean, start: Long, finish: Long, type: AdsType?, network: String?, price: Double?, inputData: Struct?, error: SdkError?): Boolean {
            try {
                if (configuration != null && configuration.getActionsList().contains(action)) {
                    val url = configuration.getUrl()
                    if (url != null && !url.isEmpty()) {
                        // The log entry differs depending on whether an error accompanies the
                        // action, and it is written before the event is built.
                        if (error == null)
                            Logger2.log(EventDispatcher(action, 15))
                        else
                            Logger2.log(a2_2(action, error, 1))
                        val builder = SDKEvent.newBuilder()
                            .setAction(action)
                            .setBillable(isBillable)
                            .setContext(configuration.getContext())
                            .setStartTime(EventMapper.toTimestamp(start))
                            .setFinishTime(EventMapper.toTimestamp(finish))
                        // Optional fields are set only when present. Blank network names are
                        // skipped like nulls, and type and network pass through
                        // `Analytics.normalize` before being stored.
                        if (type != null)
                            builder.setAdType(Analytics.normalize(type.name))
                        if (network != null && !network.isEmpty())
                            builder.setNetwork(Analytics.normalize(network))
                        if (price != null)
                            builder.setPrice(price)
                        if (inputData != null)
                            builder.setCustomParams(inputData)
                        if (error != null) {
                            val errorBuilder = io.bidmachine.protobuf.sdk.Error.newBuilder()
                            errorBuilder.setError(io.bidmachine.protobuf.sdk.Error.Data.newBuilder().setCode(error.code).setDescription(error.description).build())
                            // A nested reason, when the error has one, goes into a second `Data`
                            // block beside the top-level code and description.
                            error.reason?.let {
                                errorBuilder.setReason(io.bidmachine.protobuf.sdk.Error.Data.newBuilder().setCode(it.code).setDescription(it.description).build())
                            }
                            builder.setError(errorBuilder)
                        }

                        // The event is posted to the configuration's own URL; a true result only
                        // means the request was issued, not that it succeeded.
                        ApiRequest.Builder<Any?>()
                            .url(url)
                            .setMethod(HttpMethod.Post)
                            .setDataBinder(ApiRequest.ApiEventDataBinder())
                            .setRequestData(builder.build())
                            .request()
                        return true
                    }
                }
            } catch (throwable: Throwable) {
                Logger2.logError(throwable)
            }
            return false
        }
    }

    override fun onAdLoaded() {
        // Stores the loaded ad in the adapter factory's concurrent map under the load key's id, so
        // a later load with the same id replaces the earlier entry.
        val act = target as PendingRunnable
        @Suppress("UNCHECKED_CAST")
        ((act.adCache as ScarAdapterFactory).b as ConcurrentHashMap<Any, Any>).put(
            (act.loadKey as AdLoadKey).id, act.loadedAd as LoadedAd
        )
    }

    override fun consume(value: Any?) {
        (target as DelegateCallback).onInput()
    }

    override fun onRequestError(error: RequestError) {
        // Kind 8 targets the device-code dialog, which reports the error and closes. Kind 22 only
        // logs the response. Kind 27 records the error and puts the Twitch screen into the same
        // error state as `onLoadFailed`. Any other kind just records the error.
        when(kind) {
            8 -> {
                val fragment = target as YoutubeDeviceCodeDialog
                Toast.makeText(fragment.context, error.toString(), Toast.LENGTH_LONG).show()
                FirebaseCrashlytics.getInstance().recordException(error)
                fragment.dismiss()
            }
            22 -> {
                Log.d("url_webview", "access token :" + error.response.toString())
            }
            27 -> {
                FirebaseCrashlytics.getInstance().recordException(error)
                val act = target as TwitchStreamActivity
                act.errorLayout.setVisibility(View.VISIBLE)
                act.retryButton.setVisibility(View.VISIBLE)
                act.progressBar.setVisibility(View.GONE)
                act.urlLayout.setVisibility(View.VISIBLE)
                act.urlText.setText(act.webView.getUrl())
            }
            else -> FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    override fun onLoadError(error: AdError2) {
        when (kind) {
            // Kind 11 hands the error to a result handler; every other kind assumes a
            // `PlayerSession` target.
            11 -> (target as ResultHandler).onError(error)
            else -> (target as PlayerSession).onPlayerError(error)
        }
    }

    override fun onSuccess(result: Any?) {
        // Kind 11 expects a `String` result. Kind 20 expects a `Uri` and schedules a
        // `DispatchTask` through `TaskRunner` rather than handling it inline. Any other kind
        // treats success as a finished export copy and ignores the result.
        when (kind) {
            11 -> (target as ResultHandler).onResult(result as String)
            20 -> TaskRunner.run(DispatchTask(4, target as PlayerSession, result as Uri))
            else -> ExportTask.onCopySucceeded(target as ExportTask)
        }
    }

    override fun onFrameAvailable(time: Long, flag: Boolean) {
        // A zero timestamp sets the flag on the target. The position is then recorded on this
        // thread before follow-up work is queued on the target's executor.
        if (time == 0L) {
            (target as AnimationEndAction).flag = true
        }

        val act = target as AnimationEndAction
        act.position = time

        act.executor.execute(com.mbridge.msdk.system.e_2(this, time, flag, 1))
    }

    /**
     * Progress, end-of-stream, size changes and processing errors are all queued on the same
     * executor, so they run in submission order relative to each other when that executor is
     * single-threaded. Only `onFlushed` acts directly on the calling thread.
     */
    override fun onProgress(progress: Float) {
        (target as AnimationEndAction).executor.execute(ProgressRunnable(this, progress, 0))
    }

    override fun onEnded() {
        (target as AnimationEndAction).executor.execute(CallbackTask(this, 19))
    }

    override fun onFlushed() {
        (target as AnimationEndAction).signalEnd()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        (target as AnimationEndAction).executor.execute(net.pubnative.lite.sdk.vpaid.vast.c_2(width, height, 1, this))
    }

    override fun onProcessingError(event: CreateBroadcastContinuation) {
        val container = target as AnimationEndAction
        container.executor.execute(EventRunnable(8, container, event))
    }

    override fun apply(args: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val argArray = args as Array<Any?>
        // Exactly two arguments are required; any other length throws before the pair function is
        // reached, and its result is cast to a `List`.
        if (argArray.size != 2)
            throw IllegalArgumentException("Array of size 2 expected but got " + argArray.size)

        @Suppress("UNCHECKED_CAST")
        return ((target as t0_2).c as PairFunction).invoke(argArray[0], argArray[1]) as List<Any>
    }

    override fun onOutputBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        r0_2.x(StringBuilder("on data encoded == "), "BitmapEncoded", info.size)
        val streamer = (target as EncoderDrainTask).source
        // Each encoded buffer's timestamp is overwritten with the streamer's current presentation
        // time before it is handed on.
        info.presentationTimeUs = streamer.bufferInfo.presentationTimeUs
        // Only consumers that are `OverlayTrack` receive the frame; other consumer types in the
        // list are skipped.
        for (i in 0 until streamer.consumers.size) {
            val trackI = streamer.consumers[i]
            if (trackI is OverlayTrack) {
                trackI.onVideoFrameSend(buffer, info)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewabilityChanged(viewable: Boolean) {
        // These viewability callbacks expect the `WeakReference` built by the `AdController`
        // constructor. If the controller has been garbage collected, `get()` returns null and the
        // event is silently dropped.
        val act = (target as WeakReference<AdController>).get()
        if (act != null) {
            val tag = "onViewOutOfScreen"
            // A viewable report sets the viewable state; the out-of-screen path is taken only
            // when viewable is false.
            if (viewable)
                act.setViewable(true)
            else {
                Analytics.log(act.logTag, false, tag)
                act.onOutOfScreen()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewabilityShown() {
        val act = (target as WeakReference<AdController>).get()
        if (act != null) {
            // Unlike `onViewabilityChanged(true)`, this path logs before marking the ad viewable.
            Analytics.log(act.logTag, false, "onViewabilityShown")
            act.setViewable(true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewabilityEvent(action: ActionEvent) {
        val act = (target as WeakReference<AdController>).get()
        if (act != null) {
            Analytics.log(act.logTag, false, "onViewabilityEvent (%s)", action)
            act.handleAction(action, null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewabilityError(action: ActionEvent, error: ViewabilityError) {
        val act = (target as WeakReference<AdController>).get()
        if (act != null) {
            // The error is passed together with the action, whereas `onViewabilityEvent` passes
            // null for it.
            act.handleAction(action, error)
        }
    }

    /**
     * Each tree's target is assumed to be a `ThreadLocal`, so the tag applies only to logging done
     * on the calling thread until it is replaced.
     */
    fun tag(tag: String) {
        for (tree in TreeRegistry.trees) {
            @Suppress("UNCHECKED_CAST")
            (tree.target as ThreadLocal<String>).set(tag)
        }
    }

    override fun onItemSelected(spinner: MaterialSpinner, i: Int) {
        val act = target as CameraActivity
        val resolutionIcons = act.resolutionIcons
        var drawable = act.qualityImage

        // Maps the chosen label to an icon index: 480p to 0, 720p to 1, 1080p to 2, and both 360p
        // and 240p to 3. An unmatched label leaves the icon unchanged.
        when {
            SpinnerUtils.spinnerItemEquals(spinner, i, "720p") -> drawable.setImageResource(resolutionIcons[1] as Int)
            SpinnerUtils.spinnerItemEquals(spinner, i, "480p") -> drawable.setImageResource(resolutionIcons[0] as Int)
            SpinnerUtils.spinnerItemEquals(spinner, i, "1080p") -> drawable.setImageResource(resolutionIcons[2] as Int)
            SpinnerUtils.spinnerItemEquals(spinner, i, "360p") || SpinnerUtils.spinnerItemEquals(spinner, i, "240p") -> drawable.setImageResource(resolutionIcons[3] as Int)
        }

        // The selection is saved whether or not a label matched; `commit()` writes synchronously
        // on the calling thread.
        act.preferences.edit().putString("SETTING_RESOLUTION", spinner.getItems<Any?>()[i].toString()).commit()
    }

    override fun onResponse(obj: JSONObject?) {
        // `kind` alone decides the cast, so a kind that does not match the real target throws
        // here, before any of the try blocks below can catch it.
        val fragment = when(kind) {
            8 -> target as YoutubeDeviceCodeDialog
            22 -> target as SwitchChannelWebActivity
            else -> target as YoutubeCameraTokenActivity
        }

        when(fragment) {
            is YoutubeDeviceCodeDialog -> {
                try {
                    fragment.codeLayout.setVisibility(View.VISIBLE)
                    fragment.progressBar.setVisibility(View.GONE)
                    // A missing field makes `getString` throw `JSONException`, which the catch
                    // records. By then the code layout is already visible and the spinner hidden.
                    fragment.deviceCode = obj!!.getString("device_code")
                    val userCode = obj.getString("user_code")
                    obj.getString("verification_url")
                    fragment.userCodeText.setText(userCode)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            is SwitchChannelWebActivity -> {
                try {
                    // The token is stored on the activity and then passed on to the token activity
                    // as the `ACCESS_TOKEN` extra.
                    fragment.accessToken = obj!!.getString("access_token")
                    Log.d("url_webview", "access token received")
                    val token = fragment.accessToken
                    val intent = Intent(fragment, YoutubeCameraTokenActivity::class.java)
                    intent.putExtra("ACCESS_TOKEN", token)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.d("url_webview", "access token :" + e.toString())
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            is YoutubeCameraTokenActivity -> {
                try {
                    if (obj != null && obj.optString("name", null) != null) {
                        val userName = obj.getString("name").replace("@gmail.com", "")
                        fragment.displayNameText.setText(userName)
                        fragment.nameInput.setText(
                            userName + fragment.resources.getString(R.string.broadcast_title)
                        )
                        // A saved description takes priority; only when none is stored is a
                        // default built from the user name and the hint text.
                        if (TextUtils.isEmpty(fragment.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", "")))
                            fragment.descriptionInput.setText(
                                userName + " " + fragment.resources.getString(R.string.hint_text_description)
                            )
                        else
                            fragment.descriptionInput.setText(
                                fragment.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", "")
                            )
                    }
                    // `getString` throws when the picture is absent, so the catch is reached. The
                    // name fields set above are kept even then.
                    if (obj != null && obj.getString("picture") != null) {
                        fragment.pictureUrl = obj.getString("picture")
                        Picasso.get().load(obj.getString("picture")).into(fragment.avatarImage)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun handleSelection(index: Int, selected: Boolean) {
        val act = target as BroadcastStore
        // Only selection events act; deselection is ignored.
        if (selected)
            act.select(index)
    }

    /**
     * Leaves `target` null, so any method that casts `target` fails on an adapter built this way.
     */
    constructor(kind: Int, _b: Boolean): this(null, kind)

    /**
     * Holds the controller weakly, so this adapter does not keep the ad controller alive.
     */
    constructor(adView: AdController ) : this(WeakReference(adView), 0) { }

    /**
     * The protobuf default instance is turned into null, so it is handled the same as a missing
     * configuration.
     */
    constructor(config: AdExtension.EventConfiguration? ) : this(if (config === AdExtension.EventConfiguration.getDefaultInstance()) null else config, 12) { }

    /**
     * Null or empty messages become "Unknown error"; `toString` for kind 10 reads this value back.
     */
    constructor(errorMsg: String? ) : this(if (android.text.TextUtils.isEmpty(errorMsg)) "Unknown error" else errorMsg, 10) { }

    constructor(kind: Int): this(null, kind) {
        // Kind 14 gets a fresh `BroadcastStore`, and kind 16 a `SparseArray` with initial capacity
        // 10. Every other kind gets a `ThreadLocal`.
        when (kind) {
            14 -> target = BroadcastStore(1)
            16 -> target = SparseArray<Any>(10)
            else -> target = ThreadLocal<Any>()
        }
    }

    fun openEditor(): EditorHandle? {
        val cEntryWrapper = target as TaskHolder
        val fileCache = cEntryWrapper.extra as DiskCache
        var edit: Editor? = null
        // The commit and the editor request run under the cache's lock, so other code locking the
        // same `DiskCache` cannot interleave between them.
        synchronized(fileCache) {
            cEntryWrapper.commit(true)
            edit = fileCache.edit((cEntryWrapper.payload as Entry).key)
        }
        // Returns null when the cache hands back no editor for the entry's key.
        if (edit != null) {
            return EditorHandle(edit)
        }
        return null
    }

    fun clear() {
        target = emptyList<Any>()
    }

    fun onAudioSinkError(error: Exception) {
        DebugLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (target as CodecAudioRenderer).eventDispatcher
        // With no handler, the error is only logged and never reaches the event dispatcher's
        // listeners.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, error, 1))
        }
    }

    /**
     * The `Long` argument is accepted but not stored.
     */
    constructor (c: EncoderDrainTask, l: Long ) : this(c, kind = 2) { }

    constructor(c: RankConstants ) : this(c, 15) { }

    fun weekKeyOf(time: Long): Long {
        val rankConstants = target as RankConstants
        // Shift by three days before bucketing the time into weeks.
        return Math.floorDiv(time + 259200000L, rankConstants.weekMs)
    }

    fun rollOver(old: WeekScore, time: Long): WeekScore {
        val cur = weekKeyOf(time)
        // The same week keeps the old score. The directly following week moves the old third and
        // fifth fields into the new record's third and fifth slots and zeroes the rest. A gap of
        // two or more weeks, or an earlier time, resets everything. For example, key 5 rolled to 6
        // carries values, while 5 rolled to 8 resets.
        if (old.weekKey == cur)
            return old
        if (old.weekKey == cur - 1)
            return WeekScore(cur, 0L, old.scoreThisWeek, 0L, old.minutesThisWeek)
        return WeekScore(cur, 0L, 0L, 0L, 0L)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 10 assumes `target` holds a message string; other kinds fall back to the
            // default `toString`.
            10 -> "PlayerInfo{message='" + target as String + "'}"
            else -> super.toString()
        }
    }
}
