package com.dalnetix.lily.live.services

import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView
import app.streaming.BroadcastListener
import app.streaming.BroadcastRepository
import app.ui.adapters.ChatAdapter
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.otaliastudios.cameraview.CameraView
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import session.StreamSession

/**
 * The screen live with the floating recorder menu (menu style 1; CircularRecorderService and
 * TabBarService are styles 2 and 3/4). The starting screen passes the destination in "SERVER" and
 * the display cutout's safe-area insets in "cutout_safe_area", which the floating menu keeps clear of.
 */
open class DefaultRecorderService : BaseServiceWrapper(), LiveChatListener, BroadcastListener {

    /** Destination from the start intent's "SERVER" extra: TWITCH_SERVER, RESTREAM_SERVER, ... */
    var serverType: String? = null

    /** The circular floating menu's root (floating_action_circle_menu), once the recorder shows it. */
    lateinit var circularMenu: View

    /** Safe-area insets of the display cutout; empty when the screen has none. */
    var safeArea: Rect = Rect()

    /** The broadcast session to the SERVER destination while one runs. */
    @JvmField var streamSession: StreamSession? = null

    /** True from the broadcast's start until it stops or fails. */
    var isRecordRunning = false

    /** True while a start or stop is under way (between the button's press and the session's answer). */
    var inProgress = false

    /** The YouTube event the broadcast runs on (its live chat and video); null when none. */
    @JvmField var broadcastData: BroadcastData? = null

    /** The YouTube API calls of the chat and viewer polls. */
    val broadcastManager: BroadcastRepository by lazy { (application as Application).component.authService.get() }

    /** The broadcast's video poll (every 60 s) and the live chat poll (every 30 s), while they run. */
    @JvmField var chatSubscription: Disposable? = null
    @JvmField var youtubeSubscription: Disposable? = null

    /** The chat list of the floating chat, once shown. */
    @JvmField var chatSession: ChatAdapter? = null

    /** The channel's chat of a TWITCH_SERVER broadcast while it runs; its messages join [chatSession] (LiveChatDispatchAction). */
    @JvmField var twitchChatClient: ChatService? = null

    /** Counts the broadcast's time from its start (its base is the start's elapsed-realtime clock). */
    val chronometer: Chronometer by lazy { Chronometer(this) }

    /** The broadcast form's thumbnail: the picked image and the row showing its name. */
    var thumbnailNameView: TextView? = null
    var thumbnailFile: File? = null

    /** The broadcast form over other apps, while it is added to the window. */
    var inputViewOrNull: View? = null
    val inputView: View get() = inputViewOrNull!!

    /** The front camera bubble and the window layout holding it, while shown. */
    var cameraView: CameraView? = null
    lateinit var cameraPreviewLayout: View
    var isCameraShown = false
    var isFrontCamera = false

    val windowManager: WindowManager by lazy { CaseDispatcher(this, 9)() as WindowManager }
    val layoutInflater: LayoutInflater by lazy { CaseDispatcher(this, 4)() as LayoutInflater }

    /** The keyboard, hidden when the form leaves the window. */
    val lazyUnusedService: Lazy<Any?> = lazy(CaseDispatcher(this, 1))

    val displayMetrics: DisplayMetrics get() = resources.displayMetrics
    val screenWidth: Int get() = displayMetrics.widthPixels
    val screenHeight: Int get() = displayMetrics.heightPixels

    /** Window type of the dialogs the recorder shows over other apps. */
    val windowType: Int get() = overlayWindowType()

    /** The destination, as the start screen's extras carry it. */
    val server: String? get() = serverType

    override fun onCreate() {
        super.onCreate()
        running = this
    }

    override fun onDestroy() {
        if (running === this) running = null
        // The broadcast ends with the service: its polls and its session.
        chatSubscription?.dispose()
        youtubeSubscription?.dispose()
        Thread(ServiceCleanupRunnable(this, 2)).start()
        streamSession?.stop()
        super.onDestroy()
    }

    /** The record button: starts the broadcast to the destination; the session's answer goes on as kind 11 (running) or 24 (failed). */
    open fun startBroadcast() {
        showProgressState()
        val session = StreamSession(this)
        streamSession = session
        session.start(serverType, null)
        CaseDispatcher(this, if (session.isStreaming) 11 else 24)()
    }

    /** The session runs: the broadcast's start on the main thread, then the chat and viewer polls (kind 25). */
    fun onStreamReady() {
        CaseDispatcher(this, 25)()
        if (serverType == "TWITCH_SERVER") connectTwitchChat()
    }

    /** The stop button: the session closes (kind 8), then the broadcast ends and the Twitch chat leaves (off the main thread). */
    fun stopRecording() {
        CaseDispatcher(this, 8)()
        Thread(ServiceCleanupRunnable(this, 0)).start()
    }

    /** The form's broadcast was created on its platforms (saveDraft): the recorder broadcasts on it. */
    override fun onBroadcastCreated(result: Any?) {
        broadcastData = result as BroadcastData
        startBroadcast()
    }

    override fun onBroadcastFailed(error: Throwable) {
        ServiceCallbackHandler(this).onFailure(error)
    }

    /** The Facebook live video [liveVideoId] ends on the Graph (its end_live_video), with the page's or user's token. */
    fun endFacebookBroadcast(liveVideoId: String) {
        GraphRequest(broadcastManager.currentAccessToken(), "/$liveVideoId/?end_live_video=true", null, HttpMethod.POST).executeAsync()
    }

    /**
     * Joins the chat of the signed-in Twitch account's channel with the saved token, as the game live's
     * TwitchService does (its chat server setting too); nothing without an account or token.
     */
    fun connectTwitchChat() {
        val prefs = settingsStore().prefs
        val token = prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null)
        val user = (application as? Application)?.component?.sessionStore?.get()?.botUser
        val login = (user?.loginName ?: user?.userName)?.lowercase()
        if (token.isNullOrEmpty() || login.isNullOrEmpty()) return
        val client = ChatService(this, login)
        val other = prefs.getString(TwitchService.KEY_CHAT_SERVER, null)
        val port = other?.substringAfterLast(':')?.toIntOrNull() ?: TwitchService.CHAT_PORT
        if (other != null) {
            client.server = other.substringBeforeLast(':')
            client.useSsl = false
        }
        twitchChatClient = client
        Thread {
            try {
                client.connect(port, "oauth:$token")
            } catch (e: java.io.IOException) {
                android.util.Log.w(TAG, "twitch chat: " + e.message)
            }
        }.start()
    }

    /** A message said in the Twitch chat (the client's reader thread): the chat list gets it on the main thread. */
    override fun onChatMessage(liveChatModel: LiveChatModel) {
        BaseLiveViewModel.runOnMainThread(LiveChatDispatchAction(this, liveChatModel, 0))
    }

    fun isRecordingActive(): Boolean = isRecordRunning && streamSession?.isStreaming == true

    fun showProgressState() {
        inProgress = true
    }

    fun onBroadcastStarted() {
        inProgress = false
        isRecordRunning = true
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.start()
    }

    fun onBroadcastStopped() {
        inProgress = false
        isRecordRunning = false
        chronometer.stop()
    }

    fun onCameraShown(shown: Boolean) {
        isCameraShown = shown
    }

    fun updateFrontCameraIcon(front: Boolean) {
        isFrontCamera = front
    }

    /** The image picked in the gallery screen becomes the broadcast's thumbnail; the form shows again. */
    fun setThumbnail(file: File) {
        thumbnailFile = file
        thumbnailNameView?.text = file.name
        inputViewOrNull?.visibility = View.VISIBLE
    }

    fun openActivityWithExtras(screen: Class<*>, extras: (Bundle) -> Unit) {
        BaseLiveViewModel.startActivityWithExtras(this, screen, extras)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            intent.getStringExtra("SERVER")?.let { serverType = it }
            val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("cutout_safe_area", Rect::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra("cutout_safe_area")
            }
            if (insets != null) safeArea = insets
            readStartExtras(intent)
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        return START_NOT_STICKY
    }

    /** Extras of the start intent that only one menu style reads. */
    protected open fun readStartExtras(intent: Intent) {
    }

    companion object {
        /** Log tag of the recorder services. */
        const val TAG = "DefaultRecorderService"

        /** The recorder service that runs, for the gallery screen's pick. */
        var running: DefaultRecorderService? = null
    }
}
