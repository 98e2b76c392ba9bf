/*
 * Adapts one object to many callback interfaces. Each casting callback turns the
 * constructor-supplied target into the one type it expects and forwards to it, so an instance only
 * serves the callbacks that match its target, and a mismatched target throws ClassCastException at
 * the cast. The secondary constructors either build a target from a kind code or wrap a given view
 * or job. Outside the constructors, kind is read only by onItemSelected, where it picks between
 * two activity types. The rest holds per-callback logic: crop-view rotation, track-group merging,
 * pointer history, stream path setup, ad timer and interstitial events, and chat message parsing.
 */
package app.dispatch5

import android.app.Activity
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.widget.TextView

import pointer.PositionCalculator as AndroidComposeView
import androidx.work.multiprocess.RemoteListenableWorker
import androidx.work.multiprocess.parcelable.ParcelableWorkerParameters

import coil.compose.AsyncImagePainter

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.activities.camera.UStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.google.common.io.BaseEncoding
import com.jaredrummler.materialspinner.MaterialSpinner
import com.tylerjroach.eventsource.EventSourceHandler
import com.tylerjroach.eventsource.MessageEvent
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView

import io.bidmachine.g2_2

import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

import kotlin.collections.ArrayDeque

import org.json.JSONObject

import app.dispatch6.VideoAdInternal
import adlog.AdLogger
import bitrate.BitrateCallback
import cache.CacheManager
import collection.LongSparseMap
import coroutines.internal.Cancellable
import crop.CropImageListener
import events.MobileFuseMrecListener
import feed.FeedTab
import imaging.ImageTargetCallback
import jobs.CoroutineJob
import app.util3.SafeConsumer
import app.util3.UrlOpenResult
import app.listener.AdEventCallback
import loaders.AdRequestLoadTask
import androidx.media3.common.TrackGroup
import picker.ColorPickerCallback
import app.streaming.AccountManager2
import pointer.CreateUserDocContinuation
import pointer.DelegateCallback
import pointer.InputPointer
import androidx.core.util.Pools.SimplePool
import refresh.Refreshable
import registry.DefinitionRegistry
import remote.AdFormCallbacks
import remote.FacebookRepository
import remote.WorkerBinder
import results.ResultChecks
import selection.LogFormatter
import source.ApiRequestSource
import androidx.media3.exoplayer.source.SequenceableLoader
import source.TrackGroupList
import dispatch4.DispatchTask
import timer.TimerListener
import tracing.Tracing
import transport.ClientStream
import transport.TransportState
import app.ui6.ConfigClickListener
import app.ui6.StringHelpers

class TaggedDispatcher(val target: Any, val kind: Int) : AdRequestSupplier, Cancellable, AdEventCallback, FacebookRepository, TimerListener, ColorPickerCallback, ImageTargetCallback, ApiRequestSource, SafeConsumer<Any>, EventSourceHandler, BitrateCallback, MaterialSpinner.OnItemSelectedListener<Any?>, InterstitialCallbacks {

    /**
     * Builds the target from the kind code alone. Kind 6 gives the DefinitionRegistry that
     * submitDefinition expects, and 10 gives the LongSparseMap that mapMeasuredLayouts uses as
     * pointer history. Kind 17 gives an ArrayDeque with initial capacity 120, 19 an AtomicLong,
     * and every other code a SimplePool of size 7. The code is also stored as kind.
     */
    constructor(kind: Int) : this(
        when (kind) {
            6 -> DefinitionRegistry()
            10 -> LongSparseMap(null)
            17 -> ArrayDeque<Any?>(120)
            19 -> AtomicLong()
            else -> SimplePool<Any>(7)
        },
        kind
    )

    /**
     * The target is the AdRequestLoadTask wrapping the view, not the TextView itself, and kind is
     * fixed at 7.
     */
    constructor(view: TextView) : this(AdRequestLoadTask(view), 7)

    /**
     * The job itself becomes the target, with kind 2.
     */
    constructor(job: CoroutineJob) : this(job, 2)

    override fun onStart() {
        // Needs a UCropActivity target and calls setImageToWrapCropBounds(true) on its crop view.
        val activity = this.target as UCropActivity
        activity.mGestureCropImageView.setImageToWrapCropBounds(true)
    }

    override fun onStreamsReady(source: SequenceableLoader) {
        // The loader argument is unused; the manager reports itself to its own callback's
        // onContinueLoading.
        val manager = this.target as AccountManager2
        manager.callback.onContinueLoading(manager)
    }

    override fun onDrawableLoaded(drawable: Drawable?) {
        val builder = this.target as AsyncImagePainter
        // A non-null drawable is passed through builder.e and a null one stays null; either way it
        // is wrapped in a Loading state that goes to builder.f.
        val state = AsyncImagePainter.State.Loading(drawable?.let { builder.e(it) })
        builder.f(state)
    }

    /**
     * Expected once per wrapper as each finishes preparing. It counts pendingPrepareCount down,
     * and only the call that brings it to zero or below concatenates every wrapper's track groups,
     * in wrapper order, into one TrackGroupList, stores it and reports onPrepared.
     */
    fun combineTracks() {
        val trackGroupsFetcher = this.target as AccountManager2
        val fetchCount = trackGroupsFetcher.pendingPrepareCount - 1
        trackGroupsFetcher.pendingPrepareCount = fetchCount
        // Example: with three wrappers and a count of 3, the first two calls return here and the
        // third builds the list.
        if (fetchCount > 0) {
            return
        }
        val trackSource = trackGroupsFetcher.wrappers
        // The first pass only sizes the array, so the second pass can fill it through a single
        // running index.
        var totalTrackCount = 0
        for (fetcher in trackSource) {
            fetcher.assertPrepared()
            totalTrackCount += fetcher.trackGroups.length
        }
        // Example: wrappers with 2 and 3 groups give an array of 5, with slots 0–1 from the first
        // and slots 2–4 from the second.
        val combinedTracks = arrayOfNulls<TrackGroup>(totalTrackCount)
        var index = 0
        for (fetcher in trackSource) {
            fetcher.assertPrepared()
            val localTrackCount = fetcher.trackGroups.length
            var localTrackIndex = 0
            while (localTrackIndex < localTrackCount) {
                fetcher.assertPrepared()
                combinedTracks[index++] = fetcher.trackGroups.get(localTrackIndex)
                localTrackIndex++
            }
        }
        // Stored before onPrepared, so the callback already sees the merged groups.
        trackGroupsFetcher.trackGroups = TrackGroupList(combinedTracks)
        trackGroupsFetcher.callback.onPrepared(trackGroupsFetcher)
    }

    override fun onStop() {
        val activity = this.target as UCropActivity
        // Needs a UCropActivity target and calls f() on its crop view.
        activity.mGestureCropImageView.f()
    }

    // Rotates the crop image around the crop centre and refreshes the angle label.
    override fun setVolume(volume: Float) {
        val cropView: GestureCropImageView = (this.target as UCropActivity).mGestureCropImageView
        // The incoming value is divided by 42 and used as the degrees passed to postRotate. A
        // result of exactly zero skips the whole block, so neither the matrix nor the label
        // changes.
        val normalizedVolume = volume / 42.0f
        val cropRect: RectF = cropView.mCropRect
        val centerX = cropRect.centerX()
        val centerY = cropRect.centerY()
        val currentMatrix: Matrix = cropView.mCurrentImageMatrix
        if (normalizedVolume != 0.0f) {
            // Pivoting on the crop rectangle's centre turns the image about the middle of the crop
            // window.
            currentMatrix.postRotate(normalizedVolume, centerX, centerY)
            cropView.setImageMatrix(currentMatrix)
            val callback = cropView.mTransformImageListener
            // Without a transform listener the label is not refreshed. The angle is read back from
            // the matrix rather than accumulated, so it reflects the total rotation so far.
            if (callback != null) {
                val matrixValues = cropView.mMatrixValues
                currentMatrix.getValues(matrixValues)
                val rotationX = matrixValues[1].toDouble()
                currentMatrix.getValues(matrixValues)
                // atan2 of values[1] over values[0] gives radians, the constant converts them to
                // degrees and the sign is flipped. Example: values[1] = 1 and values[0] = 0 give
                // -90.0.
                val angle = (-(Math.atan2(rotationX, matrixValues[0].toDouble()) * 57.29577951308232)).toFloat()
                // The listener must be a CropImageListener whose activity is a UCropActivity. A
                // null angle TextView just leaves the label untouched.
                val textView: TextView? = ((callback as CropImageListener).activity as UCropActivity).mTextViewRotateAngle
                if (textView != null) {
                    // One decimal in the default locale, e.g. -90.0°, or -90,0° where the locale
                    // uses a decimal comma.
                    textView.setText(String.format(Locale.getDefault(), "%.1f°", angle))
                }
            }
        }
    }

    override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any?) {
        val spinner = this.target
        val kind = this.kind
        // Both branches do the same work on different activities. Kind 22 means a
        // YoutubeCameraTokenActivity with icons from effectImageIds; any other kind means a
        // YoutubeStreamActivity with icons from privacyIcons.
        if (kind != 22) {
            val updateActivity = spinner as YoutubeStreamActivity
            val iconResIds: List<*> = updateActivity.privacyIcons
            // Labels are tried in order: public takes the first icon, private the second, and
            // unlisted a fixed lock-open drawable. Any other label leaves the icon unchanged.
            if (StringHelpers.spinnerItemEquals(view, position, "public")) {
                updateActivity.privacyStatusImage.setImageResource(iconResIds[0] as Int)
            } else if (StringHelpers.spinnerItemEquals(view, position, "private")) {
                updateActivity.privacyStatusImage.setImageResource(iconResIds[1] as Int)
            } else if (StringHelpers.spinnerItemEquals(view, position, "unlisted")) {
                updateActivity.privacyStatusImage.setImageResource(R.drawable.ic_lock_open)
            }
            val preferences = updateActivity.preferences
            // The item's toString is saved under YOUTUBE_PRIVACY even when it matched no icon, and
            // commit writes synchronously.
            val privacyValue = preferences.edit().putString("YOUTUBE_PRIVACY", view.getItems<Any>()[position].toString())
            privacyValue.commit()
        } else {
            val updateActivity = spinner as YoutubeCameraTokenActivity
            val iconResIds: List<*> = updateActivity.effectImageIds
            if (StringHelpers.spinnerItemEquals(view, position, "public")) {
                updateActivity.privacyStatusImage.setImageResource(iconResIds[0] as Int)
            } else if (StringHelpers.spinnerItemEquals(view, position, "private")) {
                updateActivity.privacyStatusImage.setImageResource(iconResIds[1] as Int)
            } else if (StringHelpers.spinnerItemEquals(view, position, "unlisted")) {
                updateActivity.privacyStatusImage.setImageResource(R.drawable.ic_lock_open)
            }
            val preferences = updateActivity.preferences
            val privacyValue = preferences.edit().putString("YOUTUBE_PRIVACY", view.getItems<Any>()[position].toString())
            privacyValue.commit()
        }
    }

    override fun onBitrateChanged(bitrate: Int) {
        Log.d("Bitrate", "new bitrate :" + bitrate)
        val streamActivity: CameraActivity = target as UStreamActivity
        // A reported bitrate is applied only when it is at least half of videoBitrate × 1000.
        // Example: videoBitrate 2500 gives a floor of 1,250,000, so 1,000,000 is only logged while
        // 1,500,000 is applied.
        if (bitrate >= streamActivity.streamConfig.videoBitrate * 1000 / 2) {
            streamActivity.cameraView.setVideoBitrate(bitrate)
        }
    }

    override fun onOverlayColorChanged(color: Int, colorHex: String?) {
        val overlayListViewAdapter = this.target as ConfigClickListener
        // A color of 0 is ignored entirely. Otherwise the color is saved with apply, which writes
        // asynchronously, then painted on the preview and copied to textOverlayBackgroundColor.
        // colorHex is never read.
        if (color != 0) {
            var overlayEntry = overlayListViewAdapter.activity
            val colorSettings = overlayEntry.prefs.edit()
            val colorValue = colorSettings.putInt("KEY_SETTING_TEXT_OVERLAY_BACKGROUND_COLOR", color)
            colorValue.apply()
            overlayEntry = overlayListViewAdapter.activity
            val colorView = overlayEntry.backgroundColorPreview
            colorView.setBackgroundColor(color)
            overlayListViewAdapter.activity.textOverlayBackgroundColor = color
        }
    }

    @Throws(RemoteException::class)
    override fun onWorkerResult(address: Any, requestId: AdFormCallbacks) {
        val info = address as WorkerBinder
        val worker = this.target as RemoteListenableWorker
        // The worker's own parameters are wrapped in ParcelableWorkerParameters and passed through
        // g2_2.E. The result goes to the binder received as address, together with the given
        // callbacks, and a RemoteException from execute propagates to the caller.
        val request = g2_2.E(ParcelableWorkerParameters(worker.mWorkerParameters))
        info.execute(requestId, request)
    }

    /**
     * Pairs each incoming pointer with its previous state from the LongSparseMap target, keyed by
     * pointer id, and returns the per-id DelegateCallback map wrapped with options in a
     * CacheManager. After each call the target holds only pointers that are down, so the same map
     * must be reused across calls for history to carry over.
     */
    fun mapMeasuredLayouts(
        options: MobileFuseMrecListener,
        getMappedTrackInfoNoRelease: AndroidComposeView
    ): CacheManager {
        val view = this.target as LongSparseMap
        val request2 = LongSparseMap((options.pointers as List<*>).size)
        val items = options.pointers as List<*>
        val size = items.size
        for (index in 0 until size) {
            val item = items[index] as InputPointer
            val id = item.id
            val activity = view.get(id) as CreateUserDocContinuation?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no history reports its current uptime and position as its previous
            // values, with previousDown false. Example: pointer 3 first seen down at uptime 100
            // gets previousUptime 100 and previousDown false.
            if (activity == null) {
                previousUptime = item.uptime
                previousPosition = item.position
                previousDown = false
            } else {
                // With history, the previous values come from the stored entry, and its screen
                // position is passed through w on the second argument. Example: pointer 3 moving
                // at uptime 116 gets previousUptime 100 and previousDown true.
                previousUptime = activity.uptime
                previousDown = activity.down
                previousPosition = getMappedTrackInfoNoRelease.w(activity.positionOnScreen)
            }
            request2.put(
                item.id,
                DelegateCallback(
                    item.id,
                    item.uptime,
                    item.position,
                    item.down,
                    item.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    item.type,
                    item.historical,
                    item.scrollDelta,
                    item.originalEventPosition
                )
            )
            // History is updated only after the entry is built, so this call's output rests on the
            // prior event. A lifted pointer's entry is removed, so its next press starts fresh.
            val down = item.down
            if (down) {
                view.put(id, CreateUserDocContinuation(item.uptime, item.positionOnScreen, down))
            } else {
                view.remove(id)
            }
        }
        return CacheManager(request2, options)
    }

    override fun consume(input: Any?) {
        // The input is only type-checked; any type other than UrlOpenResult throws before the
        // refresh happens.
        input as UrlOpenResult
        val fragment = this.target as Refreshable
        fragment.refresh()
    }

    fun submitDefinition(definition: LogFormatter) {
        val fetcher = this.target as DefinitionRegistry
        // Needs the DefinitionRegistry target from the kind 6 constructor; the value register
        // returns is handed to ResultChecks.throwOnFailure.
        val filtered = fetcher.register(definition)
        ResultChecks.throwOnFailure(filtered)
    }

    /**
     * This and the other event-source callbacks except onMessage do nothing, so a throwable passed
     * to onError is dropped here.
     */
    override fun onClosed(willReconnect: Boolean) {
        // no-op
    }

    override fun onComment(comment: String?) {
        // no-op
    }

    override fun onConnect() {
        // no-op
    }

    override fun onError(throwable: Throwable) {
        // no-op
    }

    override fun onFinish() {
        val activity = this.target as VideoAdInternal
        AdLogger.log("BaseVideoAdInternal", "Ad content is expired")
        // Drops the timer reference as well as marking the ad inactive with status 200, so the
        // finished timer is no longer held by VideoAdInternal.
        activity.expirationTimer = null
        activity.isActive = false
        val value = 200
        activity.status = value
    }

    override fun onInterstitialClicked() {
        // no-op
    }

    override fun onInterstitialClosed() {
        // Clears the global interstitial callbacks before finishing. The isFinishing check avoids
        // a second finish when onInterstitialShown has already finished the activity.
        Appodeal.setInterstitialCallbacks(null)
        val activity: Activity = this.target as CameraLiveActivity
        if (!activity.isFinishing()) {
            activity.finish()
        }
    }

    override fun onInterstitialExpired() {
        // no-op
    }

    override fun onInterstitialFailedToLoad() {
        // no-op
    }

    override fun onInterstitialLoaded(isPrecache: Boolean) {
        // no-op
    }

    override fun onInterstitialShowFailed() {
        // A failed show also unregisters the callbacks, but it finishes without checking
        // isFinishing.
        Appodeal.setInterstitialCallbacks(null)
        val activity = this.target as CameraLiveActivity
        activity.finish()
    }

    override fun onInterstitialShown() {
        // Finishes as soon as the ad is shown but leaves the callbacks registered, so a later
        // onInterstitialClosed still arrives and unregisters them.
        val activity: Activity = this.target as CameraLiveActivity
        if (!activity.isFinishing()) {
            activity.finish()
        }
    }

    override fun onMessage(event: String?, e: MessageEvent?) {
        try {
            // Parses one chat message from the event's JSON data. from.name becomes userName,
            // message becomes the text and created_time becomes dateTime, all tagged
            // FACEBOOK_SERVER.
            val JSONObj = e?.data
            val comment = JSONObject(JSONObj)
            val from = comment.getJSONObject("from")
            val userName = from.getString("name")
            val time = comment.getString("message")
            val id = comment.getString("created_time")
            val model = LiveChatModel()
            model.userName = userName
            model.message = time
            model.dateTime = id
            model.server = "FACEBOOK_SERVER"
            // Posting to the main looper means the MultiStreamActivity update runs on the main
            // thread, whatever thread delivered the event.
            val handler = Handler(Looper.getMainLooper())
            val activity = this.target as MultiStreamActivity
            handler.post(DispatchTask(2, activity, model))
            Log.d("My App", comment.toString())
        } catch (t: Throwable) {
            Log.e("My App", "Could not parse malformed JSON: \"" + e!!.data + "\"")
        }
    }

    /**
     * Timer ticks are ignored; only onFinish acts on the timer.
     */
    override fun onTick(time: Long) {
        // no-op
    }

    // Builds the request path (with the base64 payload for GET requests) and starts the stream under the transport lock.
    fun sendFrame(packet: FeedTab, data: ByteArray?) {
        Tracing.traceTask()
        Tracing.NOOP_TASK.use {
            val stream = this.target as ClientStream
            // Example: method pkg.Svc/Call with data bytes 1, 2, 3 gives /pkg.Svc/Call?AQID. With
            // null data the path is just /pkg.Svc/Call and useGet is left as it was.
            var path = "/" + stream.method.fullMethodName
            // Any non-null array switches the stream to GET, even an empty one, which leaves a
            // trailing ? on the path.
            if (data != null) {
                (this.target as ClientStream).useGet = true
                val encoded = BaseEncoding.base64().encode(data)
                path = path + "?" + encoded
            }
            synchronized((this.target as ClientStream).transportState.lock) {
                TransportState.start((this.target as ClientStream).transportState, packet, path)
            }
        }
    }
}
