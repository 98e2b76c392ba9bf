package com.dalnetix.lily.live.services

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.tasks.ChatPoller
import app.binding.ClickTarget
import app.accountlink.YouTubeViewModel
import app.garvavex.SetupData
import app.garvavex.SetupIntentHelper
import app.live.stream.YouTubeAuthRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveChatMessageListResponse
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * The screen live to YouTube (SERVER YOUTUBE_SERVER). With a signed-in YouTube account, going live
 * first creates the broadcast from the game live set-up's title, description, privacy and cover;
 * while live the broadcast's chat is listed on the dashboard, which sends to it.
 */
open class YouTubeService : ServiceComponentBase(2) {
    override val platform: String
        get() = "youtube"

    /** The channel's subscriber count, as the last successful fetch gave it (YouTubeCountResultHandler). */
    @JvmField
    var subscriberCount: Int = 0

    /** The YouTube session (sign-in and Data API), set by ServiceComponentBase. */
    @JvmField
    var session: YouTubeAuthRepository? = null

    /** The running fetch of the live video's details; null while none is in flight. */
    @JvmField
    var videoInfoRequest: Job? = null

    /** The live video's details as the last fetch gave them; null when it failed. */
    var videoInfo: VideoInfo? = null

    /** Takes the details of a finished fetch (YouTubeVideoInfoLambda); null when the fetch failed. */
    fun onVideoInfoLoaded(info: VideoInfo?) {
        videoInfo = info
    }

    /** The game live set-up's picks, from the start intent; null when the set-up did not run. */
    var setupData: SetupData? = null

    /** The live's broadcast (its id and chat), once YouTube created it; null before. */
    var youTubeEventData: YouTubeEventData? = null

    private var api: YouTubeViewModel? = null

    /** The YouTube account's client (Data API calls), made on first use. */
    fun youTubeApi(): YouTubeViewModel = api ?: YouTubeViewModel(application as com.dalnetix.lily.live.Application, session!!).also { api = it }

    /** The loop that lists the broadcast's chat while live. */
    private var chatJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SetupIntentHelper.getSetupData(intent)?.let { setupData = it }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Going live: with a signed-in account the broadcast comes first (createBroadcast), then the live and its chat. */
    override fun startStreaming() {
        if (youTubeEventData == null && session?.saveAccountManager?.streamerUser != null) {
            if (isCapturing() && !isLive) openStreamInfoForm()
            return
        }
        super.startStreaming()
        if (isLive) {
            startChat()
            startViewerCount()
            startSubscriberCount()
            sendToBroadcast()
        }
    }

    /** The live goes to a stream bound to the broadcast (bindStream), to its ingest under its stream name. */
    fun sendToBroadcast() {
        val broadcast = youTubeEventData?.broadcast ?: return
        val component = (application as com.dalnetix.lily.live.Application).component
        lifecycleScope.launch {
            val bound = withContext(Dispatchers.IO) {
                YouTubeCameraLiveActivity.accessToken(session?.saveAccountManager?.streamerUser, component)?.let { bindStream(YouTubeCameraLiveActivity.youTube(it), broadcast) }
            }
            bound?.hostAddress?.let { publishLive(listOf(it.trimEnd('/') + "/" + bound.streamName.orEmpty())) }
        }
    }

    /** The streaming account's YouTube client (Data API calls signed as it); null until the live made it. */
    var youTube: YouTube? = null

    fun youTubeRepository(): YouTubeAuthRepository = session!!

    /**
     * The channel's subscriber count at go-live (the first commit's YouTubeChatCoroutine kind 1, its answer
     * YouTubeCountResultHandler), with the streaming account's client; without one, none is read.
     */
    fun startSubscriberCount() {
        lifecycleScope.launch {
            if (youTube == null) {
                val component = (application as com.dalnetix.lily.live.Application).component
                youTube = withContext(Dispatchers.IO) {
                    YouTubeCameraLiveActivity.accessToken(session?.saveAccountManager?.streamerUser, component)
                }?.let(YouTubeCameraLiveActivity::youTube)
            }
            if (youTube != null) (YouTubeChatCoroutine(this@YouTubeService, null, 1) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    /** The broadcast's viewer count every 30 s while live; null off the air. */
    private var viewerCountJob: Job? = null

    /** Shows the broadcast's viewer count every 30 s while live (YouTubeIntResultHandler), as the Twitch and Facebook lives do. */
    fun startViewerCount() {
        val broadcastId = youTubeEventData?.broadcastId ?: return
        viewerCountJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        val onCount = YouTubeIntResultHandler(this, null) as suspend (Any?) -> Any?
        viewerCountJob = lifecycleScope.launch {
            while (isActive && isLive) {
                delay(30_000L)
                viewerCountRequest(broadcastId).collect { onCount(it) }
            }
        }
    }

    /** The stream info form (YouTubeLazyProvider's settingsBinding()). */
    fun settingsBinding(): ClickTarget = streamInfoBinding()

    /**
     * The stream info form's tags editor (YouTubeLazyProvider kind 2): the YouTube tags and category of the game
     * live, over the form's youtubeMeta, which shows on the YouTube live.
     */
    val tagEditorLazy: Lazy<YoutubeTagEditor> = lazy {
        settingsBinding().youtubeMeta.root.visibility = View.VISIBLE
        (YouTubeLazyProvider(this, 2)() as YoutubeTagEditor).apply { loadState() }
    }

    /** Shows the stream info form at go-live, filled with the set-up's title (else the default one) and description, its tags editor loaded. */
    fun openStreamInfoForm() {
        val form = settingsBinding()
        tagEditorLazy.value
        if (form.edtTitle.text.isEmpty()) form.edtTitle.setText(setupData?.title?.ifBlank { null } ?: getString(R.string.broadcast_title))
        if (form.edtDescription.text.isEmpty()) form.edtDescription.setText(setupData?.description.orEmpty())
        showStreamInfoForm(::onStreamInfoOk)
    }

    /**
     * The stream info form's OK (the first commit's SwitchCallback kind 22): a blank title is asked for again;
     * else the tags are kept and the broadcast is created with the form's title and description, the live follows.
     */
    fun onStreamInfoOk(form: ClickTarget) {
        if (form.edtTitle.text.toString().trim().isEmpty()) {
            sendMessage(getString(R.string.please_input_title))
            return
        }
        tagEditorLazy.value.saveTags()
        val title = form.edtTitle.text.toString()
        val description = form.edtDescription.text.toString()
        closeStreamInfoForm()
        lifecycleScope.launch { createBroadcast(title, description) }
    }

    /** Creates the broadcast (the form's or the set-up's title, or the default one, description, privacy and cover); the live follows. */
    suspend fun createBroadcast(formTitle: String? = null, formDescription: String? = null) {
        val setup = setupData
        val title = formTitle ?: setup?.title?.ifBlank { null } ?: getString(R.string.broadcast_title)
        val privacy = resources.getStringArray(R.array.privacy_status_array).getOrNull(setup?.privacyIndex ?: 0) ?: "public"
        broadcastRequest(title, formDescription ?: setup?.description.orEmpty(), privacy, setup?.cover?.let(::File)).collect { result ->
            when (result) {
                is DataResult.Success<*> -> {
                    val broadcast = result.value as LiveBroadcast
                    youTubeEventData = YouTubeEventData(broadcast.id, broadcast.snippet?.liveChatId).apply { this.broadcast = broadcast }
                    startConnection()
                }
                is DataResult.Error -> sendMessage(result.message ?: getString(R.string.check_network))
                else -> Unit
            }
        }
    }

    /**
     * The broadcast's chat poll (YouTubeLazyProvider kind 1): each page goes on the dashboard (YouTubeListLambda);
     * the interval rule is the live's viewers and age (kind 3), the chat's visibility that of the chat window (kind 4).
     */
    open val liveChatClient: Lazy<ChatPoller> = lazy { YouTubeLazyProvider(this, 1)() as ChatPoller }

    /**
     * Lists the broadcast's chat on the dashboard while live (each poll's new messages, its alerts too), through
     * the chat poll (LiveChatPollingCoroutine's pollLiveChat); the dashboard may send to it.
     */
    fun startChat() {
        youTubeEventData?.liveChatId ?: return
        isChatSendEnabled = true
        chatJob?.cancel()
        chatJob = lifecycleScope.launch {
            streamingClient()
            pollLiveChat(this@YouTubeService)
        }
    }

    /** The streaming account's YouTube client, made once (null without a token for the streaming account). */
    suspend fun streamingClient(): YouTube? {
        if (youTube == null) {
            val component = (application as com.dalnetix.lily.live.Application).component
            youTube = withContext(Dispatchers.IO) {
                YouTubeCameraLiveActivity.accessToken(session?.saveAccountManager?.streamerUser, component)
            }?.let(YouTubeCameraLiveActivity::youTube)
        }
        return youTube
    }

    // The chat poll's members (LiveChatPollingCoroutine).

    /** The live's broadcast, under the chat poll's name. */
    val eventData: YouTubeEventData?
        get() = youTubeEventData

    /**
     * Whether the chat shows (the chat poller's visibility rule): the poll then waits the poll interval
     * (getPollIntervalMs); a hidden chat waits the longer retry delay (calcRetryDelayMs).
     */
    fun isQuotaError(): Boolean = liveChatClient.value.isChatVisible()

    /** The messages the chat holds: a hidden chat is polled less often as it grows (calcRetryDelayMs). */
    val retryAttempt: Int
        get() = chatMessages.value.size

    /** The live's viewers, which the chat poll's interval shrinks with. */
    val pollingIntervalMillis: Int
        get() = viewerCount

    /** How long the live has run, in ms, which the chat poll's interval grows with. */
    fun pollingMode(): Long = elapsedMs

    /** The chat poll's YouTube calls (fetchChatPolls). */
    fun chatRepository(): YouTubeAuthRepository = youTubeRepository()

    /** The chat poll's wait between two passes: [delayMs], ended early when the chat, hidden at the pass's start ([isRetry]), shows. */
    suspend fun waitBeforeNextPoll(delayMs: Long, isRetry: Boolean) {
        val end = SystemClock.elapsedRealtime() + delayMs
        while (SystemClock.elapsedRealtime() < end) {
            if (isRetry && liveChatClient.value.isChatVisible()) return
            delay(200L)
        }
    }

    /** A page of the chat's polls and paid messages (the chat poll's fetchChatPolls): its messages are listed as the chat's. */
    fun showChatPolls(result: DataResult<*>) {
        val page = (result as? DataResult.Success<*>)?.value as? LiveChatMessageListResponse ?: return
        onChatMessages(page.items.orEmpty().map { YouTubeAuthRepository.toLiveChatModel(youTubeRepository(), it) })
    }

    /** Lists a message of the broadcast's chat on the dashboard (SendMessageResultHandler shows a sent one so). */
    fun showChatMessage(model: LiveChatModel) {
        chatMessages.value += model
        // A Super Chat, Super Sticker or membership is the dashboard's newest viewer alert.
        model.streamAlert?.let { overlayController.currentAlert = it }
        overlay().scheduleRefresh()
    }

    /** When a page of the chat was last taken (elapsedRealtime; YouTubeListResultLambda sets it). */
    @JvmField
    var lastChatUpdateTime: Long = 0L

    /** A page of the broadcast's chat (YouTubeListResultLambda, YouTubeListLambda): the messages not listed yet go on the dashboard. */
    override fun onChatMessages(messages: List<LiveChatModel>) {
        val known = chatMessages.value.mapTo(HashSet()) { it.messageId }
        messages.filter { it.messageId == null || it.messageId !in known }.forEach(::showChatMessage)
    }

    /** Says text in the broadcast's chat; the sent message is listed as the host's (SendMessageResultHandler). Without the broadcast's chat it is only listed. */
    override fun sendChatMessage(text: String) {
        val chatId = youTubeEventData?.liveChatId
        if (chatId == null || chatJob == null) {
            super.sendChatMessage(text)
            return
        }
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val handler = SendMessageResultHandler(this@YouTubeService, null) as suspend (Any?) -> Any?
            sendRequest(text, chatId).collect { handler(it) }
        }
    }

    /**
     * The dashboard's delete: a YouTube chat message is deleted on YouTube first and leaves the list
     * once deleted (LiveChatFetchCoroutine); one without an id (the dashboard's own) is only taken off the list.
     */
    override fun deleteMessage(message: LiveChatModel) {
        if (message.messageId.isNullOrEmpty()) {
            super.deleteMessage(message)
            return
        }
        lifecycleScope.launch { LiveChatFetchCoroutine(this@YouTubeService, message, 1).run() }
    }

    /** The chat menu's ban: YouTube bans the message's author from the live's chat (LiveChatFetchCoroutine, variant 0). */
    override fun banUser(message: LiveChatModel) {
        lifecycleScope.launch { LiveChatFetchCoroutine(this@YouTubeService, message, 0).run() }
    }

    /** Ending the live ends its broadcast on YouTube too. */
    override fun stopConnection() {
        chatJob?.cancel()
        chatJob = null
        viewerCountJob?.cancel()
        viewerCountJob = null
        youTubeEventData?.broadcastId?.let(::endRequest)
        youTubeEventData = null
        isChatSendEnabled = false
        super.stopConnection()
    }

    // YouTube's calls, through the account's client.

    open fun broadcastRequest(title: String, description: String, privacy: String, cover: File?): Flow<*> =
        youTubeApi().createBroadcast(title, description, privacy, cover)

    open fun sendRequest(text: String, chatId: String): Flow<*> = youTubeApi().sendChatMessage(text, chatId)

    open fun endRequest(broadcastId: String) = youTubeApi().endBroadcast(broadcastId)

    /** The broadcast's concurrent viewers, signed as the streaming account (as the YouTube screens ask). */
    open fun viewerCountRequest(broadcastId: String): Flow<*> = flow {
        val component = (application as com.dalnetix.lily.live.Application).component
        val token = YouTubeCameraLiveActivity.accessToken(session?.saveAccountManager?.streamerUser, component)
        emit(if (token == null) DataResult.Error("YouTube not signed in") else YouTubeCameraLiveActivity.fetchViewerCount(token, broadcastId))
    }.flowOn(Dispatchers.IO)
}
