/*
 * Implements many callback interfaces in one class. A constructor-chosen kind and a single target
 * field decide what each callback acts on. Each method casts target to the type it needs, so
 * calling a method that does not match the stored target raises a ClassCastException. Constructors
 * either take the target directly or build it: JSON player options, an insets controller, an
 * object pool, render options, a pointer node array or input content info. Covered work includes
 * stream bitrate adaptation, the chat message popup, remote worker results with service unbinding,
 * pointer dispatch over a child array, polling rescheduled every 30 seconds and ad load
 * bookkeeping.
 */
package app.livestream.callbacks

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.ViewCompat

import androidx.work.multiprocess.RemoteListenableWorker
import androidx.work.multiprocess.parcelable.ParcelableResult
import androidx.work.ListenableWorker
import androidx.work.Logger

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.CustomRtmpActivity
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.TwitchData
import com.dalnetix.lily.live.services.PendingRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.yalantis.ucrop.UCropActivity

import io.bidmachine.g2_2

import java.io.InputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import org.json.JSONObject

import scar.ads.ScarAdapterFactory
import adload.AdLoadListener
import admeta.AdMetadata
import adunits.LoadedAd
import app.binding.AdvancedPanelBinding
import app.live.ui2.ChatMenuClickListener
import collection.LongSparseMap
import picker.ColorPickerCallback
import documents.DocumentWriter
import app.camera.MediaProjectionSource
import errors.AuthError
import events.EventListener
import events.FragmentEntry
import events.PointerEvent
import input.EditTextController
import inputcontent.InputContentInfoImpl
import layout.Coordinates
import listeners.AuthCallback
import app.accounts.ui.ChatMessageListener
import mapping.Mapper
import misc.ObjectHolder
import mraid.MraidAdView
import app.bubble.overlay.ContextHolder
import playback.ManifestSource
import pointer.PointerNode
import pool.ObjectPool
import render.RenderOptions
import runnables.RunnableTask
import app.ui6.ConfigClickListener
import signals.Signal
import bitrate.BitrateCallback
import tasks.InputHandler
import tasks.TaskInput
import countdown.CountdownListener
import timesync.TimeSync
import touch.OverlayPanelTouch
import app.live.callbacks.TwitchStreamThread
import vector.MutableArray
import viewcompat.InsetsControllerImpl

class MultiTypeCallback : BitrateCallback, Mapper<ByteArray, ListenableWorker.Result>, EventListener, ChatMessageListener,
    AdLoadListener, CountdownListener, InputHandler<TaskInput>, ColorPickerCallback, AuthCallback {
    /**
     * Consulted only by onBitrateChanged and toString; every other method depends on target alone.
     */
    val kind: Int
    /**
     * Mutable: takeStream clears it after handing the stream out.
     */
    var target: Any? = null

    /**
     * With this constructor target starts as null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Converts JSONException into an unchecked RuntimeException that names the key and value.
     */
    fun putIntOption(value: Int, name: String) {
        try {
            (target as JSONObject).put(name, value)
        } catch (e: JSONException) {
            throw RuntimeException("Illegal JSON value " + name + ": " + value)
        }
    }

    override fun apply(input: ByteArray): ListenableWorker.Result {
        return parseResult(input)
    }

    /**
     * Records the error, then re-posts the polling holder 30 seconds later, the same delay
     * onResponse uses, so polling continues whether a request fails or succeeds.
     */
    override fun onError(error: AuthError) {
        FirebaseCrashlytics.getInstance().recordException(error)
        val holder = target as ContextHolder
        (holder.thread as TwitchStreamThread).handler.postDelayed(holder, 30000L)
    }

    /**
     * Reads the ParcelableResult first, then releases the worker's service binding under the
     * client's lock. The connection is set to null so a second cleanup skips unbindService, which
     * would otherwise be called on a connection that is no longer bound.
     */
    fun parseResult(bs: ByteArray): ListenableWorker.Result {
        val result = g2_2.R(bs, ParcelableResult.CREATOR) as ParcelableResult
        Logger.get().debug(RemoteListenableWorker.g, "Cleaning up")
        val client = (target as RemoteListenableWorker).e
        synchronized(client.lock) {
            val connection = client.connection
            if (connection != null) {
                client.context.unbindService(connection)
                client.connection = null
            }
        }
        return result.b
    }

    override fun onMessageAction(item: LiveChatModel, view: View) {
        val activity = target as CameraLiveActivity
        val inflater: LayoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.popup_window, null)

        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val focusable = true
        // Initialize a new instance of popup window
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        val tvDeleteMessage = popupView.findViewById<TextView>(R.id.tvDeleteMessage)!!
        val tvBanUser = popupView.findViewById<TextView>(R.id.tvBanUser)!!
        // The ban option is hidden for messages where isChatOwner() is true; delete stays visible.
        tvBanUser.visibility = if(item.isChatOwner()) View.GONE else View.VISIBLE

        // The menu listener is told which action it handles: 0 for delete, 1 for ban.
        tvDeleteMessage.setOnClickListener(ChatMenuClickListener(popupWindow, activity, item, 0))
        tvBanUser.setOnClickListener(ChatMenuClickListener(popupWindow, activity, item, 1))
        popupWindow.showAsDropDown(view)
        // The touch listener is attached after the popup is shown.
        popupView.setOnTouchListener(OverlayPanelTouch(popupWindow, 2))
    }

    fun createSegment(): com.appodeal.ads.segments.k_2 {
        return com.appodeal.ads.segments.k_2(target as JSONObject, 1)
    }

    /**
     * Every child receives the main pass: the call comes before || so one true result never
     * short-circuits the others. Returns true if any child dispatched, and false for an empty
     * array.
     */
    fun dispatchEvent(changes: LongSparseMap, coordinates: Coordinates, event: PointerEvent, inBounds: Boolean): Boolean {
        val children = target as MutableArray
        val size = children.size
        if (size > 0) {
            val content = children.content
            var index = 0
            var dispatched = false
            do {
                dispatched = (content[index] as PointerNode).dispatchMainPass(changes, coordinates, event, inBounds) || dispatched
            } while (++index < size)
            return dispatched
        }
        return false
    }

    /**
     * Walks from the end so that removeAt shifts only entries already visited. Children with no
     * pointer ids left are removed.
     */
    fun removeFinished(event: PointerEvent) {
        val children = target as MutableArray
        var index = children.size - 1
        while (index >= 0) {
            if ((children.content[index] as PointerNode).pointerIds.size == 0)
                children.removeAt(index)
            --index
        }
    }

    /**
     * Bitrate is in bits per second while streamConfig.videoBitrate is in kbps, hence the multiply by
     * 1000. The floor is half the configured rate for kind 21 and a sixth otherwise; with 2500
     * kbps that is 1,250,000 or 416,666 bps, and a lower suggestion is ignored.
     */
    override fun onBitrateChanged(bitrate: Int) {
        when (kind) {
            21 -> {
                Log.d("Bitrate", "new bitrate :$bitrate")
                val activity = target as CustomRtmpActivity
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) activity.cameraView.setVideoBitrate(bitrate)
            }
            // Kind 23 and the fallback branch use the same one-sixth floor.
            23 -> {
                Log.d("Bitrate", "new bitrate adapter:$bitrate")
                val activity = target as YoutubeCameraTokenActivity
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 6) activity.cameraView.setVideoBitrate(bitrate)
            }
            else -> {
                try {
                    Log.d("Bitrate","new bitrate adapter:$bitrate")
                    val activity = target as YoutubeStreamActivity
                    if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 6) activity.cameraView.setVideoBitrate(bitrate)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun onOverlayColorChanged(color: Int, name: String?) {
        val listener = target as ConfigClickListener
        // A color of 0 is ignored, so it never reaches the preferences, the preview or the stored
        // field.
        if (color != 0) {
            listener.activity.prefs.edit().putInt("KEY_SETTING_TEXT_OVERLAY_COLOR", color).apply()
            listener.activity.colorPreview.setBackgroundColor(color)
            listener.activity.textOverlayColor = color
        }
    }

    /**
     * Hands the stream to the caller exactly once; later calls return null.
     */
    fun takeStream(): InputStream? {
        val stream = target as InputStream?
        target = null
        return stream
    }

    fun setRenderers(renderers: List<*>) {
        val store = (target as MediaProjectionSource).renderer.compositorState
        // Every element is cast before the store is assigned, so a non-matching element throws and
        // leaves the store's list unchanged.
        val list = renderers.map { it as render.SurfaceCallback }
        store.items = list
    }

    fun updateTimestamp() {
        val source = target as ManifestSource
        // The offset is read under TimeSync.LOCK. When TimeSync is not initialized, the fixed
        // value -9223372036854775807 is stored instead.
        val offset = synchronized(TimeSync.LOCK) {
            if (TimeSync.isInitialized) TimeSync.elapsedRealtimeOffsetMs else -9223372036854775807L
        }
        source.elapsedRealtimeOffsetMs = offset
        // The manifest is processed after the offset is set, so processing sees the new value.
        source.processManifest(true)
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 2 adds the fragment entry to the default text.
            2 -> return super.toString() + "{fragment=" + (target as FragmentEntry?) + "}"

            else -> return super.toString()
        }
    }

    override fun onResponse(obj: JSONObject) {
        val holder = target as ContextHolder
        val thread = holder.thread as TwitchStreamThread
        try {
            // Only the first element of the "data" array is parsed. An empty array or a parse
            // failure throws, and the catch records it.
            val res = obj.getJSONArray("data")
            val item = Gson().fromJson(res.get(0).toString(), TwitchData::class.java)
            item?.let {
                // A non-null result is handed to the UI thread through a kind 24 task.
                thread.activity.runOnUiThread(RunnableTask(24, this, it))
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Rescheduling sits outside the try, so polling repeats every 30 seconds even after a
        // failure.
        thread.handler.postDelayed(holder, 30000L)
    }

    override fun consume(input: TaskInput) {
        (target as Signal).fire()
    }

    /**
     * Converts a fraction to a truncated percentage: 0.456 becomes 45%. Nothing is written while
     * the view is null.
     */
    fun updateProgressText(f: Float) {
        val view = (target as UCropActivity).D
        if (view != null) {
            view.text = String.format(Locale.getDefault(), "%d%%", (100 * f).toInt())
        }
    }

    /**
     * Stores the loaded ad under its placement id, replacing any earlier ad with the same id.
     * ConcurrentHashMap rejects a null key or value with a NullPointerException.
     */
    override fun onAdLoaded() {
        val pending = target as PendingRunnable
        @Suppress("UNCHECKED_CAST")
        ((pending.adCache as ScarAdapterFactory).b as ConcurrentHashMap<Any?, Any?>)
            .put((pending.loadKey as AdMetadata).placementId, pending.loadedAd as LoadedAd)
    }

    override fun onFinish() {
        val adView = target as MraidAdView
        val controller = adView.mraidBridge
        // The close button is shown only if a bridge exists, but the countdown is finished either
        // way.
        controller?.mraidShowCloseButton()
        adView.finishCountdown()
    }

    override fun onTick(l: Long) { }

    /**
     * The index advances only when a node is kept, because removeAt shifts the next node into the
     * current slot. Detached nodes are removed and marked; attached ones drop their own detached
     * entries. Target is re-read on every pass.
     */
    fun releaseRenderers() {
        var i = 0
        while (true) {
            val children = target as MutableArray
            val size = children.size
            if (i >= size) return
            val node = children.content[i] as PointerNode
            if (!node.modifierNode.isAttached) {
                children.removeAt(i)
                node.markRemoved()
            }
            else {
                ++i
                node.removeDetached()
            }
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(encoder: MediaProjectionSource) {
        kind = 25
        target = encoder
    }

    /**
     * Sets the layout's initial accessibility state description to the collapsed text.
     */
    constructor(binding: AdvancedPanelBinding) {
        kind = 7
        target = binding
        val layout: LinearLayout = binding.layoutAdvanced
        val text = binding.root.context.getString(R.string.sched_advanced_collapsed)
        ViewCompat.setStateDescription(layout, text)
    }

    constructor(context: Context) {
        kind = 10
        val json = JSONObject()
        target = json
        putIntOption(0, "autoplay")
        putIntOption(0, "mute")
        putIntOption(0, "controls")
        putIntOption(1, "enablejsapi")
        putIntOption(0, "fs")
        val origin = "https://" + context.packageName
        try {
            json.put("origin", origin)
        } catch (e: JSONException) {
            throw RuntimeException("Illegal JSON value origin: " + origin)
        }
        putIntOption(0, "rel")
        putIntOption(3, "iv_load_policy")
        putIntOption(0, "cc_load_policy")
    }

    constructor(view: View) {
        kind = 4
        // API 30 and above wrap the view in InsetsControllerImpl; older versions use ObjectHolder.
        if (Build.VERSION.SDK_INT >= 30) {
            val impl = InsetsControllerImpl(view)
            impl.view = view
            target = impl
        } else {
            target = ObjectHolder(view)
        }
    }

    constructor(controller: WindowInsetsController) {
        kind = 4
        val impl = InsetsControllerImpl(null)
        impl.controller = controller
        target = impl
    }

    constructor(text: EditText) {
        kind = 6
        target = EditTextController(text)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 13 builds a pool sized 10 and kind 17 builds render options; every other kind gets
        // a pointer node array with capacity 16.
        when (kind) {
            13 -> target = ObjectPool(10)
            17 -> target = RenderOptions(false, 5, 1.0F, 2)
            else -> target = MutableArray(arrayOfNulls<PointerNode>(16))
        }
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 14
        // API 25 and above use InputContentInfoImpl; older versions fall back to DocumentWriter.
        if (Build.VERSION.SDK_INT >= 25) {
            target = InputContentInfoImpl(uri, description, linkUri)
        } else {
            target = DocumentWriter(uri, 26, description, linkUri)
        }
    }
}
