package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.PlatformServers
import app.context.FlowUtils
import app.live.dialog2.ChatInputDialog
import app.live.ui2.MultiCameraChatHandler
import app.live.ui2.LiveStatusSuspendLambda
import app.live.ui2.MultiCameraStreamsTask
import com.dalnetix.lily.live.model.VideoInfo
import com.google.api.services.youtube.model.LiveChatMessage
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.ui2.MultiCameraViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.accountlink.YouTubeViewModel
import com.facebook.HttpMethod
import com.facebook.GraphRequest
import kotlinx.coroutines.flow.FlowCollector
import app.live.audio.collectCameraStreams
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import com.dalnetix.lily.live.model.ViewCountMultiData
import app.live.ui2.ViewCountMergeCoroutine
import app.live.ui2.pollStreams
import app.accountlink.FacebookViewModel
import android.os.SystemClock
import app.live.stream.ViewCounts
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.graphics.blend.ToastHelper
import app.live.stream.FacebookLiveApi
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.RtmpData
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import app.live.ui2.MultiCameraLiveCoroutine
import app.live.ui2.MultiCameraViewerCountHandler
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import viewmodel.TwitchChatViewModel
import app.discover.LiveSuspendTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.state.StreamStatus
import provider.ComponentProvider2
import rtmp.preset.DestinationStore

/**
 * Camera live on several destinations at once: the platforms ticked on the go-live tab (intent extras
 * youtube_enabled, facebook_enabled, twitch_enabled, custom_rtmp_enabled, as the audio multistream reads them)
 * each give their ingest address, and one stream goes to all of them. A platform that can't be had is told
 * and left out.
 */
class MultiCameraLiveActivity : Hilt_MultiCameraLiveActivity() {
    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val isYouTubeEnabled: Boolean get() = intent.getBooleanExtra("youtube_enabled", false)
    val isFacebookEnabled: Boolean get() = intent.getBooleanExtra("facebook_enabled", false)
    val isTwitchEnabled: Boolean get() = intent.getBooleanExtra("twitch_enabled", false)
    val isCustomRtmpEnabled: Boolean get() = intent.getBooleanExtra("custom_rtmp_enabled", false)

    /** The destinations of the current multistream, once gathered. */
    var multiStreamData: MultiStreamData? = null

    /** The YouTube broadcast's latest viewer count (MultiCameraViewerCountHandler keeps it). */
    @JvmField
    var viewerCount = 0

    /** The Graph API of the multistream's Facebook destination (its live video's viewer count). */
    private val facebookApi: FacebookLiveApi by lazy { FacebookLiveApi(component.sessionStore.get(), component.sharedPrefsStore.get()) }

    /** The YouTube and Twitch chats of the multistream (their messages, bans and deletes). */
    @Suppress("UNCHECKED_CAST")
    private val youTubeModel: YouTubeViewModel by ViewModelLazy(
        YouTubeViewModel::class,
        MultiCameraViewModelProvider(this, 1) as () -> ViewModelStore,
        MultiCameraViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        MultiCameraViewModelProvider(this, 2) as () -> CreationExtras,
    )
    private val youTubeChat: YouTubeViewModel by lazy { youTubeModel.also { it.initService() } }
    @Suppress("UNCHECKED_CAST")
    val twitchChat: TwitchChatViewModel by ViewModelLazy(
        TwitchChatViewModel::class,
        MultiCameraViewModelProvider(this, 4) as () -> ViewModelStore,
        MultiCameraViewModelProvider(this, 3) as () -> ViewModelProvider.Factory,
        MultiCameraViewModelProvider(this, 5) as () -> CreationExtras,
    )

    fun getYouTubeViewModel(): YouTubeViewModel = youTubeChat

    fun getTwitchViewModel(): TwitchChatViewModel = twitchChat

    /** The running live's chat refreshes. */
    val chatJobs = ArrayList<Job>()

    /** The rows show which platform each message came from. */
    override val showPlatformIcons: Boolean get() = true

    /** The first signed-in account of YouTube, Facebook and Twitch. */
    override val currentUser: UserModel?
        get() = component.sessionStore.get().let { it.streamerUser ?: it.moderatorUser ?: it.botUser }

    override fun initViews() {
        super.initViews()
        val binding = getBinding<CameraLiveBinding>()
        binding.btnGoLive.setOnClickListener { startLive() }
        // The chat row's input opens the chat input over the screen; its message goes to the live's chats.
        binding.headerView.tvChatInput.setText(R.string.live_chat_input)
        binding.headerView.tvChatInput.setOnClickListener {
            ChatInputDialog.showChatPopup(ChatInputDialog.ChatListener { sendMessage(it) }, WeakReference(this))
        }
    }

    /**
     * The chat input's [message] goes to the YouTube broadcast's live chat and to the Twitch channel; each platform's
     * copy joins the chat as the host's: YouTube's once YouTube has it (MultiCameraChatHandler; a failure is dropped),
     * Twitch's as it is sent (LiveSuspendTask kind 17; its chat does not send the host's own messages back).
     */
    override fun sendMessage(message: String) {
        val data = multiStreamData ?: return
        lifecycleScope.launch {
            sendToChats(data, youTubeChat, currentUser?.userName, message) { MultiCameraChatHandler(this@MultiCameraLiveActivity, null) }
        }
        if (data.twitchStreamKey != null) {
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = LiveSuspendTask(this, message, null, 17) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    /**
     * While live, the chats of the YouTube broadcast, the Facebook live video and the Twitch channel among the
     * destinations are shown in one list; the viewer counts of its YouTube broadcast, Facebook live video and Twitch channel are asked for every 30 s
     * and their total shown.
     */
    override fun showLiveState() {
        super.showLiveState()
        val liveChatId = multiStreamData?.youTubeEventData?.liveChatId
        val facebookVideoId = multiStreamData?.facebookStream?.liveVideoId
        val twitch = multiStreamData?.twitchStreamKey != null
        if (liveChatId != null || facebookVideoId != null || twitch) {
            getBinding<CameraLiveBinding>().headerView.root.visibility = View.VISIBLE
            setChatVisible(true)
        }
        if (liveChatId != null || facebookVideoId != null) chatJobs += lifecycleScope.launch { pollStreams(this, this@MultiCameraLiveActivity) }
        if (twitch) {
            chatJobs += lifecycleScope.launch { twitchChat.messageChannel.receiveAsFlow().collect { LiveStatusSuspendLambda(this@MultiCameraLiveActivity, 4)(it) } }
            twitchChat.connection.reconnect()
        }
        val data = multiStreamData ?: return
        // Each destination's own count shows beside the total (LiveStatusSuspendLambda's view-count step).
        val stats = getBinding<CameraLiveBinding>().liveStats
        stats.countLabel.visibility = if (data.youTubeEventData?.broadcastId != null) View.VISIBLE else View.GONE
        stats.nameText.visibility = if (data.facebookStream?.liveVideoId != null) View.VISIBLE else View.GONE
        stats.viewCountText.visibility = if (twitch) View.VISIBLE else View.GONE
        // Each platform is asked as its own camera screen asks it; one without a broadcast, a live video or a
        // signed-in channel answers an error, which the merge leaves out.
        val broadcastId = data.youTubeEventData?.broadcastId
        val token = broadcastId?.let { YouTubeCameraLiveActivity.accessToken(component.sessionStore.get().streamerUser, component) }
        val youTubeCount = if (broadcastId != null && token != null) flow<DataResult<*>> { emit(YouTubeCameraLiveActivity.fetchViewerCount(token, broadcastId)) } else null
        val facebookCount = data.facebookStream?.liveVideoId?.let { id ->
            facebookApi.getBroadcastDetails(id).map { details -> ((details as? DataResult.Success)?.value as? ViewCounts)?.let { DataResult.Success(it.liveView) } ?: details }
        }
        val twitchCount = if (data.twitchStreamKey != null && twitchChat.getUser() != null) flow<DataResult<*>> { emit(TwitchCameraLiveActivity.fetchViewerCount(twitchChat.twitch)) } else null
        if (youTubeCount == null && facebookCount == null && twitchCount == null) return
        val none = flowOf(DataResult.Error("no count"))
        viewerCountJob?.cancel()
        viewerCountJob = lifecycleScope.launch {
            while (isActive) {
                delay(30_000L)
                showViewerCounts(youTubeCount ?: none, facebookCount ?: none, twitchCount ?: none)
            }
        }
    }

    /** The live's chats end with it: the Twitch channel's connection is closed. */
    override fun resetLiveUi() {
        super.resetLiveUi()
        if (chatJobs.isEmpty()) return
        chatJobs.forEach { it.cancel() }
        chatJobs.clear()
        twitchChat.connection.close()
    }

    /** A chat message's delete row: its platform deletes it and the list drops it (MultiCameraLiveCoroutine kind 1). */
    override fun onChatMenuAction(model: LiveChatModel) {
        lifecycleScope.launch(block = MultiCameraLiveCoroutine(model, this, 1))
    }

    /** A chat message's ban row: its author is banned on its platform (MultiCameraLiveCoroutine kind 0). */
    override fun onChatMessageReceived(model: LiveChatModel) {
        lifecycleScope.launch(block = MultiCameraLiveCoroutine(model, this, 0))
    }

    /**
     * One round of the viewer counts: the YouTube, Facebook and Twitch answers are merged (ViewCountMergeCoroutine:
     * an error counts -1 and is left out of the total), MultiCameraViewerCountHandler keeps the YouTube count (an
     * error leaves it), and the screen shows each platform's count and their total and keeps the peak
     * (LiveStatusSuspendLambda's view-count step).
     */
    suspend fun showViewerCounts(youTube: Flow<DataResult<*>>, facebook: Flow<DataResult<*>>, twitch: Flow<DataResult<*>>) {
        @Suppress("UNCHECKED_CAST")
        val keepYouTube = MultiCameraViewerCountHandler(this, null) as suspend (DataResult<*>) -> Any?
        @Suppress("UNCHECKED_CAST")
        val counts = combine(youTube.onEach { keepYouTube(it) }, facebook, twitch,
            ViewCountMergeCoroutine(4, null) as suspend (DataResult<*>, DataResult<*>, DataResult<*>) -> ViewCountMultiData)
            .flowOn(Dispatchers.IO).first()
        LiveStatusSuspendLambda(this, 3)(counts)
    }

    /** The broadcast's name once saved from its field (saveBroadcastName): the live's title, else the description's. */
    private var broadcastName: String? = null

    /** The go-live tap (SwitchClickListener kind 19): the button waits while the live is prepared. */
    fun onStartClicked() = disableGoLiveButton()

    /** The broadcast name typed in its field becomes the live's title, and the broadcast starts with it. */
    suspend fun saveBroadcastName() {
        broadcastName = getBinding<CameraLiveBinding>().edtBroadcastName.text?.toString()?.trim()
        startBroadcast(true)
    }

    /** Gathers the platforms' stream data and goes live; [named]: under the saved broadcast name. */
    fun startBroadcast(named: Boolean) {
        if (!named) broadcastName = null
        prepareLiveStream()
    }

    override fun prepareLiveStream() {
        val title = broadcastName ?: getBinding<CameraLiveBinding>().edtDescription.text.toString()
        lifecycleScope.launch {
            val results = gatherStreamData(this@MultiCameraLiveActivity, component, title,
                isYouTubeEnabled, isFacebookEnabled, isTwitchEnabled, isCustomRtmpEnabled)
            // The platforms' answers are sorted into the stream data, each refusal's message told (ShowErrorCoroutine);
            // LiveStatusSuspendLambda's stream-data step goes live with it.
            collectCameraStreams(this@MultiCameraLiveActivity, FlowCollector { LiveStatusSuspendLambda(this@MultiCameraLiveActivity, 1)(it) }, results)
        }
    }

    /** The stream starts to every address of the gathered stream data (LiveStatusSuspendLambda's stream-data step); with none the button comes back. */
    fun startStreaming() {
        val targets = multiStreamData?.let { addressesOf(it) }.orEmpty()
        if (targets.isEmpty()) {
            setGoLiveButtonColor(R.string.start_live)
            return
        }
        startStreamTo(targets)
    }

    // the chats' poll: app.live.ui2.StreamPollCoroutine's pollStreams
    /** The multistream's YouTube calls: a page of its broadcast's chat each poll (getLiveChatStatus). */
    @get:JvmName("youTubeChatModel")
    val youTubeViewModel: YouTubeViewModel get() = youTubeChat

    /** The multistream's Facebook calls: its live video's comments each poll (getLiveStatus). */
    val facebookViewModel: FacebookViewModel by lazy { ViewModelProvider(this)[FacebookViewModel::class.java] }

    /** Whether the live runs: the poll then waits its interval rule's time, else 30 s. */
    val isLive: Boolean get() = liveStartedAt != 0L

    /** The viewers the poll's interval rule counts (getPollIntervalMs' first argument): the YouTube broadcast's. */
    val liveStartTime: Int get() = viewerCount

    /** How long the live has run, in ms (getPollIntervalMs' second argument). */
    fun getPollSettings(): Long = SystemClock.elapsedRealtime() - liveStartedAt

    // the multistream's end step: app.live.ui2.MultiCameraStreamsTask, then LiveStatusSuspendLambda's video-info step
    /** The multistream's YouTube calls (MultiCameraStreamsTask ends its broadcast: broadcastStatus). */
    fun youTubeRepository(): YouTubeViewModel = youTubeChat

    /** The multistream's Facebook Graph calls (MultiCameraStreamsTask ends its live video: liveVideoStatus). */
    fun facebookRepository(): FacebookLiveApi = facebookApi

    /**
     * A live that ran has ended: its YouTube broadcast and Facebook live video are ended too, and the end screen shows
     * what they report (MultiCameraStreamsTask, then [onVideoInfo]); with neither, what the screen knows.
     */
    override fun showEndScreen() {
        liveDurationMs = SystemClock.elapsedRealtime() - liveStartedAt
        lifecycleScope.launch {
            MultiCameraStreamsTask(this@MultiCameraLiveActivity).load()
            // No platform answered (LiveStatusSuspendLambda's video-info step clears the stream data).
            if (multiStreamData != null) onVideoInfo(null)
        }
    }

    /**
     * The ended multistream's details, the first its platforms reported (the YouTube broadcast's, else the Facebook
     * live video's): the end screen shows them (LiveSuspendTask kind 13); null: the typed title and time live.
     */
    fun onVideoInfo(info: VideoInfo?) = showEndInfo(info)

    companion object {
        /**
         * Sends the host's [message] to [data]'s YouTube live chat and hands its copy, as the host's, to a new [handler]
         * (the screen's one-message chat adder) once YouTube has it (its failure goes to the handler, which drops it).
         * The Twitch channel's send and copy are LiveSuspendTask's (kinds 5 and 17).
         */
        suspend fun sendToChats(data: MultiStreamData, youTube: YouTubeViewModel, userName: String?,
                                message: String, handler: () -> Any) {
            fun own(server: String, id: String?) = DataResult.Success(LiveChatModel(userName, null, message, server).apply {
                messageId = id
                isChatOwner = true
                time = System.currentTimeMillis()
            })
            data.youTubeEventData?.liveChatId?.let { chatId ->
                val sent = youTube.sendChatMessage(message, chatId).map { result ->
                    val inserted = (result as? DataResult.Success<*>)?.value as? LiveChatMessage ?: return@map result
                    own("YOUTUBE_SERVER", inserted.id)
                }
                FlowUtils.collectFlow(sent, handler())
            }
        }

        /** Opens the screen for the platforms ticked in the multistream picker. */
        fun start(activity: Activity, youtube: Boolean, facebook: Boolean, twitch: Boolean, customRtmp: Boolean) {
            activity.startActivity(Intent(activity, MultiCameraLiveActivity::class.java)
                .putExtra("youtube_enabled", youtube)
                .putExtra("facebook_enabled", facebook)
                .putExtra("twitch_enabled", twitch)
                .putExtra("custom_rtmp_enabled", customRtmp))
        }

        /**
         * Each enabled platform's answer, asked on the IO dispatcher: the YouTube event, a Facebook live video (as its
         * stream), the Twitch stream key (each a DataResult: an error when the platform refused) and the active custom
         * RTMP destination; a platform not enabled or not signed in gives null. The screens sort them into their stream
         * data (app.live.audio's collectCameraStreams and collectAudioStreams).
         */
        suspend fun gatherStreamData(context: Context, component: AppComponent2, title: String, youTubeEnabled: Boolean,
            facebookEnabled: Boolean, twitchEnabled: Boolean, customRtmpEnabled: Boolean): Array<Any?> {
            val users = component.sessionStore.get()
            val rtmp = if (customRtmpEnabled) rtmpData(context) else null
            return withContext(Dispatchers.IO) {
                val youTube = YouTubeCameraLiveActivity.accessToken(users.streamerUser, component)?.takeIf { youTubeEnabled }
                    ?.let { YouTubeCameraLiveActivity.createEvent(it, title) }
                val facebook = if (facebookEnabled && users.moderatorUser != null) {
                    val api = FacebookLiveApi(users, component.sharedPrefsStore.get())
                    val answer = api.createLiveBroadcast(title, title, "EVERYONE", null).first()
                    ((answer as? DataResult.Success)?.value as? FacebookLiveModel)?.let {
                        val videoId = videoIdOf(api, it.id)
                        DataResult.Success(FacebookStream(id = it.id, streamUrl = it.secureStreamUrl ?: it.streamUrl,
                            url = "https://www.facebook.com/${users.moderatorUser?.id}/videos/$videoId", videoId = videoId))
                    } ?: answer
                } else null
                val twitch = if (twitchEnabled && users.botUser != null) {
                    TwitchCameraLiveActivity.fetchStreamKey(TwitchAuthManager(users, component.adSession.get()))
                } else null
                arrayOf(youTube, facebook, twitch, rtmp)
            }
        }

        /**
         * The video of the Facebook live video [liveVideoId] (Graph `video`, as the multistream service and the
         * Facebook live creation ask it), whose views the audio multistream counts; null when Facebook does not tell it.
         */
        fun videoIdOf(api: FacebookLiveApi, liveVideoId: String?): String? = try {
            GraphRequest(api.getAccessToken(), "/$liveVideoId?fields=video", null, HttpMethod.GET)
                .executeAndWait().jsonObject?.optJSONObject("video")?.optString("id")?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }

        /** The active custom RTMP destination split into its parts (port 1935, rtmps 443, when the url names none). */
        private fun rtmpData(context: Context): RtmpData? {
            val destination = DestinationStore(PreferenceManager.getDefaultSharedPreferences(context), true).activeDestination() ?: return null
            val uri = Uri.parse(destination.serverUrl)
            val host = uri.host ?: return null
            val tls = uri.scheme.equals("rtmps", ignoreCase = true)
            return RtmpData(host, if (uri.port > 0) uri.port else if (tls) 443 else 1935, uri.path.orEmpty().trim('/'), destination.streamKey, tls)
        }

        /**
         * As LiveStatusSuspendLambda's stream-data step does: each enabled platform that did not connect is told;
         * the answer is every ingest address gathered (empty: none).
         */
        fun targetsOf(context: Context, data: MultiStreamData, youTubeEnabled: Boolean, facebookEnabled: Boolean,
            twitchEnabled: Boolean): List<String> {
            if (youTubeEnabled && data.youTubeEventData == null) ToastHelper.show(context, "Connect YouTube failed")
            if (facebookEnabled && data.facebookStream == null) ToastHelper.show(context, "Connect Facebook failed")
            if (twitchEnabled && data.twitchStreamKey == null) ToastHelper.show(context, "Connect Twitch failed")
            return addressesOf(data)
        }

        /** Every ingest address of [data] (empty: none). */
        fun addressesOf(data: MultiStreamData): List<String> {
            return buildList {
                data.youTubeEventData?.hostAddress?.let { add(it.trimEnd('/') + "/" + data.youTubeEventData.streamName.orEmpty()) }
                data.facebookStream?.streamUrl?.let { add(it) }
                data.twitchStreamKey?.let { add("${PlatformServers.twitchIngest}/$it") }
                data.rtmpData?.let { add("${if (it.tls) "rtmps" else "rtmp"}://${it.host}:${it.port}/${it.app}/${it.streamKey.orEmpty()}") }
            }
        }
    }
}
