package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.PlatformServers
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.tasks.ChatPoller
import app.ads.tasks.getPollIntervalMs
import app.binding.InputStreamLiveVideoDialogBinding
import app.garvavex.SetupIntentHelper
import app.live.stream.AuthFailed
import app.live.stream.HttpFailure
import app.live.stream.FacebookLiveApi
import app.live.stream.Succeeded
import app.live.stream.TwitchAuthManager
import app.live.stream.emitViewCount
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import app.live.stream.YouTubeAuthRepository
import app.live.events.YouTubeApiHelper
import app.network2.HttpClient2
import app.util2.RangeFactory
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.RtmpData
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.CdnSettings
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveStream
import com.google.api.services.youtube.model.LiveStreamSnippet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.VideoInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.ads.callbacks.TaskHandler
import java.io.File

/**
 * The screen live to several destinations at once (SERVER MULTI_SERVER), those switched on in the
 * multistream picker (the start intent's youtube_enabled, facebook_enabled, twitch_enabled and
 * custom_rtmp_enabled). Going live shows the title and description form over the game; its OK
 * makes each destination ready (startMultiStreamJob: a YouTube broadcast, a Facebook live video,
 * the Twitch stream key, the saved RTMP server); the live goes out to those that answered
 * (handleStartResults) and polls their viewer counts while on the air (Style).
 */
open class MultiStreamService : ServiceComponentBase(1) {
    override val platform: String
        get() = "multi"

    /** How many destinations the multistream is live on, as the last count gave it (MultiStreamCountContinuation). */
    @JvmField
    var streamCount: Int = 0

    // The destinations' clients, set by ServiceComponentBase.
    @JvmField
    var twitchAuth: TwitchAuthManager? = null
    @JvmField
    var facebookApi: FacebookLiveApi? = null
    @JvmField
    var session: YouTubeAuthRepository? = null
    lateinit var taskHandler: TaskHandler
    /** The start job reads the injected destination handler under this name. */
    val rtmpRepository: TaskHandler get() = taskHandler

    /** The destinations switched on in the multistream picker. */
    var youTubeEnabled = false
    var facebookEnabled = false
    var twitchEnabled = false
    var customRtmpEnabled = false

    /** The YouTube client signed in as the streaming account, while YouTube is a destination that has one. */
    var youTube: YouTube? = null

    val youTubeRepository: YouTubeAuthRepository get() = session!!
    val facebookRepository: FacebookLiveApi get() = facebookApi!!
    val twitchRepository: TwitchAuthManager get() = twitchAuth!!

    val isYouTubeSelected: Boolean get() = youTubeEnabled && youTube != null
    val isFacebookSelected: Boolean get() = facebookEnabled
    val isTwitchSelected: Boolean get() = twitchEnabled
    val isRtmpSelected: Boolean get() = customRtmpEnabled

    /** The destinations made ready for the live; null until they are, and off the air. */
    var multiStreamData: MultiStreamData? = null

    /** The live's cover from the game live set-up, if one was picked. */
    var thumbnail: File? = null

    private var form: InputStreamLiveVideoDialogBinding? = null

    /** The live's title and description (filled from the game live set-up). */
    val binding: InputStreamLiveVideoDialogBinding
        get() = form ?: newStreamInfoForm().also { form = it }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            youTubeEnabled = intent.getBooleanExtra("youtube_enabled", false)
            facebookEnabled = intent.getBooleanExtra("facebook_enabled", false)
            twitchEnabled = intent.getBooleanExtra("twitch_enabled", false)
            customRtmpEnabled = intent.getBooleanExtra("custom_rtmp_enabled", false)
        }
        SetupIntentHelper.getSetupData(intent)?.let { setup ->
            binding.edtTitle.setText(setup.title)
            setup.description?.let { binding.edtDescription.setText(it) }
            thumbnail = setup.cover?.let(::File)?.takeIf { it.isFile }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Going live: the live's title and description form shows over the game first; its OK makes the
     * destinations ready (startMultiStreamJob), then the live goes out to them.
     */
    override fun startStreaming() {
        if (multiStreamData == null) {
            if (isCapturing() && !isLive) showStreamInfo()
            return
        }
        super.startStreaming()
        multiStreamData?.let { publishLive(MultiCameraLiveActivity.addressesOf(it)) }
    }

    /** Shows the title and description form over the game; its OK makes the destinations ready. */
    fun showStreamInfo() {
        showStreamInfoForm(binding) {
            prepareStart()
            lifecycleScope.launch {
                if (youTubeEnabled) {
                    val component = (application as Application).component
                    youTube = withContext(Dispatchers.IO) {
                        YouTubeCameraLiveActivity.accessToken(component.sessionStore.get().streamerUser, component)
                    }?.let(YouTubeCameraLiveActivity::youTube)
                }
                startMultiStreamJob()
            }
        }
    }

    fun hideStreamInfo() = hideStreamInfoForm(form)

    /** The form's OK, before the destinations are asked: the form goes. */
    fun prepareStart() = hideStreamInfo()

    /** The viewer count's polling while the live is on the air (Style). */
    var statsJob: Job? = null

    /** The YouTube destination's chat poll (MultiStreamProvider kind 1): its pages go on the dashboard's chat (MultiStreamCallback). */
    val chatPoller: ChatPoller by lazy { MultiStreamProvider(this, 1)() as ChatPoller }

    /** The YouTube destination's chat while on the air; null off the air or when YouTube has no chat. */
    var chatJob: Job? = null

    /** The destinations' chat messages one by one (the sent message's answer, ChatCollector); MultiStreamCollector takes them while on the air. */
    val eventChannel = Channel<LiveChatModel>(Channel.UNLIMITED)

    /** MultiStreamCollector's collection while on the air: the chat messages (MultiStreamSuspendLambda kind 3) and the YouTube broadcasts' count. */
    var collectorJob: Job? = null

    override fun startConnection() {
        super.startConnection()
        if (isLive && statsJob?.isActive != true) statsJob = lifecycleScope.launch { Style(this@MultiStreamService).execute(this) }
        if (isLive && collectorJob?.isActive != true) collectorJob = lifecycleScope.launch {
            val collector = MultiStreamCollector(this@MultiStreamService)
            launch { collector.collectBroadcasts() }
            collector.collectMessages()
        }
        val chatId = multiStreamData?.youTubeEventData?.liveChatId
        if (isLive && chatId != null && youTube != null && chatJob?.isActive != true) {
            isChatSendEnabled = true
            chatJob = lifecycleScope.launch(block = StreamChatSearchContinuation(this, chatId, 0))
        }
    }

    /**
     * The dashboard's message goes to the YouTube destination's chat while it runs, and the sent
     * message joins the list as the host's; without that chat it is only listed.
     */
    override fun sendChatMessage(text: String) {
        val chatId = multiStreamData?.youTubeEventData?.liveChatId
        val client = youTube
        if (chatId == null || client == null || chatJob == null) {
            super.sendChatMessage(text)
            return
        }
        // The first commit's send (StreamChatSearchContinuation kind 2, its answer to ChatCollector).
        lifecycleScope.launch(block = StreamChatSearchContinuation(this, text, 2))
    }

    /**
     * The dashboard's delete: a YouTube or Twitch chat message is deleted there first and leaves the
     * list once deleted (removeChatMessage); one without an id (the dashboard's own) only leaves the list.
     */
    override fun deleteMessage(message: LiveChatModel) {
        if (message.messageId.isNullOrEmpty()) {
            super.deleteMessage(message)
            return
        }
        lifecycleScope.launch { removeChatMessage(message, this@MultiStreamService) }
    }

    /** The chat menu's ban: the message's author is banned on its destination, YouTube or Twitch (banChatUser). */
    override fun banUser(message: LiveChatModel) {
        lifecycleScope.launch { banChatUser(message, this@MultiStreamService) }
    }

    /** The chat poll's interval rule (MultiStreamProvider kind 3): by the live's viewers and age; null once it is too old to poll. */
    fun chatPollerInput(): Long? = getPollIntervalMs(viewerCount, elapsedMs)

    override fun onDestroy() {
        hideStreamInfo()
        super.onDestroy()
    }

    override fun stopConnection() {
        // The first commit's end step (observeMultiStreamStats): the YouTube broadcast and the Facebook live video are
        // ended and their details read, then the end window; it reads the destinations before they are let go below.
        if (isLive) lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { observeMultiStreamStats(this@MultiStreamService) }
        statsJob?.cancel()
        statsJob = null
        chatJob?.cancel()
        chatJob = null
        collectorJob?.cancel()
        collectorJob = null
        isChatSendEnabled = false
        multiStreamData = null
        super.stopConnection()
    }

    fun youTubeRepository(): YouTubeAuthRepository = youTubeRepository
    fun facebookRepository(): FacebookLiveApi = facebookRepository
    fun twitchRepository(): TwitchAuthManager = twitchRepository

    /** The destinations' viewer counts (YouTube, Facebook, Twitch): the live's count is their sum, leaving out those that failed. */
    fun updateViewerCounts(counts: Triple<DataResult<*>, DataResult<*>, DataResult<*>>) {
        showViewerCount(counts.toList().sumOf { ((it as? DataResult.Success<*>)?.value as? Number)?.toInt() ?: 0 })
    }

    /**
     * The destinations' answers, one per destination made ready: a YouTube broadcast (bound here to
     * a stream of its own), a Facebook live video, the Twitch stream key, the RTMP server, or an
     * error. Each destination switched on that did not answer is told; the live goes out to the others.
     */
    suspend fun handleStartResults(results: List<Any?>) {
        var youTubeEvent: YouTubeEventData? = null
        var facebook: FacebookStream? = null
        var twitchKey: String? = null
        var rtmp: RtmpData? = null
        for (item in results) {
            when (val value = (item as? DataResult.Success<*>)?.value) {
                is LiveBroadcast -> youTubeEvent = withContext(Dispatchers.IO) { bindStream(value) }
                is FacebookLiveModel -> facebook = FacebookStream(
                    id = value.id,
                    streamUrl = value.secureStreamUrl ?: value.streamUrl,
                    videoId = withContext(Dispatchers.IO) { videoIdOf(value.id) },
                )
                is String -> twitchKey = value
                else -> if (item is RtmpData) rtmp = item
            }
        }
        hideLoading()
        // The first commit's step over the answers (MultiStreamSuspendLambda kind 0): each destination that did not
        // answer is told, then onStreamsConnected.
        (MultiStreamSuspendLambda(this, null, 0) as suspend (Any?) -> Unit)(MultiStreamData(youTubeEvent, facebook, twitchKey, rtmp))
    }

    /** The destinations are ready (MultiStreamSuspendLambda kind 0): the live goes out to those with an ingest; none, no live. */
    fun onStreamsConnected() {
        val data = multiStreamData ?: return
        if (MultiCameraLiveActivity.addressesOf(data).isEmpty()) multiStreamData = null else startConnection()
    }

    /** The Twitch destination's signed-in user (MultiStreamSuspendLambda reads its state's value). */
    inner class TwitchManager {
        val state: StateFlow<UserModel?> get() = MutableStateFlow(twitchAuth?.saveAccountManager?.botUser)
    }

    fun twitchManager() = TwitchManager()

    /** The live's details as the destinations give them at its end (MultiStreamSuspendLambda kind 1): the end window. */
    fun onVideoInfo(info: VideoInfo?) = updateStreamStats(info)

    /** No destination to ask at the end (observeMultiStreamStats): the live is on none. */
    fun clearStreamStats() {
        streamCount = 0
    }

    /** The end's details, null when no destination gave them: the end window shows. */
    fun updateStreamStats(info: VideoInfo?) = showEndWindow()

    /** The destinations' viewers summed (MultiStreamSuspendLambda kind 2). */
    fun updateViewCount(count: Int) = showViewerCount(count)

    /** A chat message of a destination (MultiStreamSuspendLambda kind 3) goes on the dashboard's chat. */
    fun onChatMessage(message: LiveChatModel) = onChatMessages(listOf(message))

    /** The video of the Facebook live video [liveVideoId] (Graph `video`), whose views are the live's count; null when Facebook does not tell it. */
    private fun videoIdOf(liveVideoId: String?): String? = try {
        GraphRequest(facebookRepository.getAccessToken(), "/$liveVideoId?fields=video", null, HttpMethod.GET)
            .executeAndWait().jsonObject?.optJSONObject("video")?.optString("id")?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }

    private fun bindStream(broadcast: LiveBroadcast): YouTubeEventData? = youTube?.let { bindStream(it, broadcast) }

    /** The cover is the image the destinations' uploads take. */
    override val recordedFile: File? get() = thumbnail

    /** The cover for the destinations, at most [maxBytes] (the first commit's CompressIfLarge); null without one. */
    suspend fun compressThumbnail(maxBytes: Long): File? = CompressIfLarge(maxBytes, this).compress()

    companion object {
        /** Lists the YouTube destination's chat [liveChatId] until the caller's job ends (the chat poll's pages). */
        suspend fun connectStreamChat(service: MultiStreamService, liveChatId: String) {
            service.chatPoller.collectChat(liveChatId)
        }

        /** Lists the YouTube destination's chat [liveChatId] as YouTube streams it (its server-pushed pages), until the caller's job ends. */
        suspend fun connectChatFeed(service: MultiStreamService, liveChatId: String) {
            service.youTubeRepository().streamChatMessages(service.youTube!!, liveChatId).flowOn(Dispatchers.IO).collect { result ->
                if (result is DataResult.Success<*>) service.onChatMessages((result.value as List<*>).filterIsInstance<LiveChatModel>())
            }
        }
    }

    fun showLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }
}

/** A Facebook privacy label ("Public", "Friends", "Only me") as the Graph API names it (EVERYONE, ALL_FRIENDS, SELF). */
fun facebookGraphPrivacy(label: String?): String = when (label) {
    "Friends" -> "ALL_FRIENDS"
    "Only me" -> "SELF"
    else -> "EVERYONE"
}

/** A Facebook live video (createLiveBroadcast) whose privacy is given by its label. */
fun FacebookLiveApi.createLiveVideo(title: String, description: String, privacy: String, file: File?): Flow<DataResult<*>> =
    createLiveBroadcast(title, description, facebookGraphPrivacy(privacy), file)

/** The broadcast's concurrent viewers (videos.list liveStreamingDetails): Success with the count, else Error. */
fun YouTubeAuthRepository.viewerCount(youTube: YouTube, broadcastId: String): Flow<DataResult<*>> = flow {
    emit(try {
        DataResult.Success(YouTubeApiHelper.getConcurrentViewers2(youTube, broadcastId))
    } catch (e: Exception) {
        DataResult.Error("viewer count error: $e", e)
    })
}

/** The Facebook video's views (emitViewCount): Success with the count, else Error. */
fun FacebookLiveApi.viewerCount(videoId: String): Flow<DataResult<*>> = flow { emitViewCount(this@viewerCount, videoId) }

/** The channel's live viewer count, as TwitchCameraLiveActivity.fetchViewerCount asks Helix for it. */
fun TwitchAuthManager.viewerCount(): Flow<DataResult<*>> = flow { emit(TwitchCameraLiveActivity.fetchViewerCount(this@viewerCount)) }

/** Sets the Twitch channel's title (Helix `channels`): Success with the title, else Error. */
fun TwitchAuthManager.setTitleFlow(title: String): Flow<DataResult<*>> = flow {
    val (outcome, _) = executeRequest(::HttpFailure) {
        val request = RangeFactory.create("${PlatformServers.twitchApiServer}/helix/channels")
        authHeaders().forEach { (name, value) -> request.addHeader(name, value) }
        request.addQuery("broadcaster_id", saveAccountManager.botUser?.id)
        request.setJsonBody(JSONObject().put("title", title))
        HttpClient2(request).execute()
    }
    emit(if (outcome is Succeeded) DataResult.Success(title) else DataResult.Error((outcome as? AuthFailed)?.reason ?: (outcome as? HttpFailure)?.message))
}

/** The Twitch channel's stream key, as TwitchCameraLiveActivity.fetchStreamKey asks Helix for it. */
fun TwitchAuthManager.streamKeyFlow(): Flow<DataResult<*>> = flow { emit(TwitchCameraLiveActivity.fetchStreamKey(this@streamKeyFlow)) }

/** Binds a new stream to the YouTube [broadcast]: its event data with the stream's ingest, or null when YouTube refused. */
fun bindStream(youTube: YouTube, broadcast: LiveBroadcast): YouTubeEventData? = try {
    val stream = youTube.liveStreams().insert(listOf("snippet", "cdn"), LiveStream().apply {
        snippet = LiveStreamSnippet().apply { title = broadcast.snippet?.title }
        cdn = CdnSettings().apply {
            resolution = "variable"
            frameRate = "variable"
            ingestionType = "rtmp"
        }
    }).execute()
    val bound = youTube.liveBroadcasts().bind(broadcast.id, listOf("id", "snippet", "contentDetails")).setStreamId(stream.id).execute()
    YouTubeEventData.mapper(bound, stream.cdn?.ingestionInfo)
} catch (e: Exception) {
    null
}
