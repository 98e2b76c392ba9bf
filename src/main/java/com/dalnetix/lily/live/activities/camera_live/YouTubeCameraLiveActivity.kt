package com.dalnetix.lily.live.activities.camera_live

import ads.BackPressCallback
import android.os.Bundle
import android.os.SystemClock
import app.context.FlowUtils
import app.background.pollCameraLiveChat
import app.live.dialog2.ChatInputDialog
import app.live.ui2.YouTubeChatCoroutine
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import com.dalnetix.lily.live.model.VideoInfo
import android.view.View
import androidx.activity.viewModels
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.accountlink.OverlayViewModel
import app.accountlink.YouTubeViewModel
import app.ads.tasks.ChatPoller
import app.live.ui2.YouTubeBroadcastCreateHandler
import app.live.ui2.YouTubeCameraLiveAction
import app.live.ui2.YouTubeClickListener
import sheets.animateSheet
import sheets.isExpanded
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.google.api.services.youtube.model.LiveChatMessage
import live.setup.GoLiveController
import app.di.AppComponent2
import app.live.events.YouTubeApiHelper
import app.live.stream.YouTubeAuthRepository
import app.live.stream.fetchEvents
import kotlinx.coroutines.flow.last
import app.live.ui2.YouTubeChatCollector
import app.live.ui2.YouTubeViewerCountCoroutine
import app.live.ui2.YouTubeSubscriberCountCoroutine
import app.live.stream.SubscriberCountFlow
import kotlinx.coroutines.flow.flowOn
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.state.StreamStatus
import provider.ComponentProvider2

/**
 * Camera live on YouTube: a broadcast is created on the signed-in channel with a stream bound to it (the
 * description box gives its title) and the stream goes to that stream's ingestion address.
 */
class YouTubeCameraLiveActivity : Hilt_YouTubeCameraLiveActivity() {
    companion object {
        /**
         * The chat poll's wait between two pages (app.background's waitForChat): [delayMs], ended early when the chat,
         * hidden at the pass's start ([chatHidden]), is shown, so a shown chat is listed at once.
         */
        @JvmStatic
        suspend fun waitForStream(activity: YouTubeCameraLiveActivity, delayMs: Long, chatHidden: Boolean) {
            val end = SystemClock.elapsedRealtime() + delayMs
            while (SystemClock.elapsedRealtime() < end) {
                if (chatHidden && activity.binding.chatBox.visibility == View.VISIBLE) return
                delay(200L)
            }
        }

        /** The YouTube client signed with [token], as YouTubeAuthRepository builds it. */
        fun youTube(token: String): YouTube = YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()) {
            it.headers.authorization = "Bearer $token"
        }.setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build()

        /**
         * The token YouTube's calls are signed with, as YouTubeAuthRepository.isYoutubeLiveAvailable picks it: a
         * personal account's own token, else the saved sign-in (AppAuth) state's; null when there is none.
         */
        fun accessToken(user: UserModel?, component: AppComponent2): String? = when {
            user == null -> null
            user.isPersonal -> user.accessToken
            else -> YouTubeAuthRepository(component.sessionStore.get(), component.buildGoogleSignInClient(), component.buildSignInClient(),
                component.buildSignInRequest(), component.sharedPrefsStore.get(), component.adSession.get()).loadAuthState()?.accessToken
        }

        /** The broadcast's concurrent viewers (videos.list liveStreamingDetails): Success with the count, else Error. */
        fun fetchViewerCount(token: String, broadcastId: String): DataResult<*> = try {
            DataResult.Success(YouTubeApiHelper.getConcurrentViewers2(youTube(token), broadcastId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataResult.Error("viewer count error: $e", e)
        }

        /** A public broadcast named [title] with its bound stream: Success with the event data, else Error. */
        suspend fun createEvent(token: String, title: String): DataResult<*> =
            flow<DataResult<Any?>> { fetchEvents(youTube(token), title, title, "public", null, true) }.last()
    }

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    /** The broadcast being streamed to, once created. */
    var eventData: YouTubeEventData? = null

    /**
     * A scheduled broadcast to go live on: the live list hands its event data (with its bound stream) under
     * STREAM_GO_LIVE_KEY, as it does to the YouTube audio screen; the first go-live takes it instead of creating one.
     */
    var scheduledEvent: YouTubeEventData? = null

    /** The broadcast's latest viewer count. */
    @JvmField
    var viewerCount = 0

    /** The channel's subscriber count, asked for once the live runs. */
    @JvmField
    var subscriberCount = 0

    /** The signed-in channel's YouTube calls (the live chat's refresh, deletes and bans). */
    private val youTubeViewModel: YouTubeViewModel by lazy {
        ViewModelProvider(this)[YouTubeViewModel::class.java].also { it.initService() }
    }

    fun youTubeApi(): YouTubeViewModel = youTubeViewModel

    fun youTubeViewModel(): YouTubeViewModel = youTubeViewModel


    /** The platform's name in the create-error report. */
    val platform: String = "YouTube"

    /** The created broadcast, kept across re-creation (STREAM_DATA_KEY). */
    val viewModel: OverlayViewModel by viewModels()

    /** The go-live button's step: the YouTube setup sheet first when the channel needs it, else the live (YouTubeCameraLiveAction 0). */
    internal val goLiveController: Lazy<GoLiveController> = lazy { YouTubeCameraLiveAction(this, 0)() as GoLiveController }

    /** The broadcast's category and tags (YouTubeCameraLiveAction 3): its summary above the title, its editor in the sheet opened from there. */
    val tagEditor: YoutubeTagEditor by lazy { YouTubeCameraLiveAction(this, 3)() as YoutubeTagEditor }

    /** Back closes the open tag sheet. */
    val youtubeTagEditorBackCallback = BackPressCallback(8, this, false)

    /** The live chat's poller (YouTubeCameraLiveAction 4): pages of the broadcast's chat at the live's interval rule. */
    val chatPoller: ChatPoller by lazy { YouTubeCameraLiveAction(this, 4)() as ChatPoller }

    /** The running live's chat refresh. */
    var chatJob: Job? = null

    /** YouTube's account is the holder's streamer role. */
    override val currentUser: UserModel? get() = component.sessionStore.get().streamerUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As the YouTube audio screen reads it; the extra goes once its broadcast is taken.
        intent?.getStringExtra("STREAM_GO_LIVE_KEY")?.let { key ->
            scheduledEvent = youTubeViewModel.repository.parseEventData(key)
            if (scheduledEvent != null) intent.removeExtra("STREAM_GO_LIVE_KEY")
        }
    }

    override fun initViews() {
        super.initViews()
        // The channel's calls need a signed-in account: without one the button only says so.
        binding.btnGoLive.setOnClickListener {
            if (accessToken(currentUser, component) == null) signInFirst() else YouTubeCameraLiveAction(this, 6)()
        }
        // The sheet holds YouTube's tags editor, not the category search; its dim and its Done close it.
        binding.twitchMeta.root.visibility = View.GONE
        binding.dividerTop.setOnClickListener(YouTubeClickListener(this, 0))
        binding.titleText.setOnClickListener(YouTubeClickListener(this, 1))
        tagEditor.loadState()
        // The chat row's input opens the chat input over the screen; its message goes to the live chat.
        binding.headerView.tvChatInput.setText(R.string.live_chat_input)
        binding.headerView.tvChatInput.setOnClickListener {
            ChatInputDialog.showChatPopup(ChatInputDialog.ChatListener { sendMessage(it) }, WeakReference(this))
        }
    }

    /**
     * The chat input's [message] goes to the broadcast's live chat; once YouTube has it, it joins the chat as the
     * host's (YouTubeChatCoroutine; a failure is dropped, and the chat's next page brings nothing twice).
     */
    override fun sendMessage(message: String) {
        val chatId = eventData?.liveChatId ?: return
        lifecycleScope.launch {
            val sent = youTubeViewModel.sendChatMessage(message, chatId).map { result ->
                val inserted = (result as? DataResult.Success<*>)?.value as? LiveChatMessage ?: return@map result
                DataResult.Success(LiveChatModel(currentUser?.userName, null, message, "YOUTUBE_SERVER").apply {
                    messageId = inserted.id
                    isChatOwner = true
                    time = System.currentTimeMillis()
                })
            }
            FlowUtils.collectFlow(sent, YouTubeChatCoroutine(this@YouTubeCameraLiveActivity, null))
        }
    }

    /**
     * Opens or closes the category and tags sheet (its summary's edit opens it: YouTubeCameraLiveAction 9); closing
     * commits the typed tag, refreshes the summary and saves the pick.
     */
    fun setPanelVisible(visible: Boolean) {
        val bar = binding.actionsBar
        if (bar.isExpanded() == visible) return
        binding.captionTwo.setText(R.string.yt_sheet_title)
        bar.animateSheet(binding.dividerTop, visible)
        youtubeTagEditorBackCallback.isEnabled = visible
        if (!visible) {
            tagEditor.dismissInput()
            tagEditor.saveTags()
        }
    }

    /** The go-live step after the setup check (YouTubeCameraLiveAction 8): the broadcast is created. */
    fun onStreamStarted() = startLive()

    /** The open tag sheet closes once the live is being created. */
    fun refreshStreamUi() = setPanelVisible(false)

    /** The YouTube client signed as the screen's other calls are; null when no channel is signed in. */
    fun youTubeClient(): YouTube? = accessToken(currentUser, component)?.let { youTube(it) }

    /** The size of the last chat page taken and when it came: userListSize and lastUserListUpdateMs under the names app.live.dialog2.LiveActionDispatcher's chat page kind writes. */
    var lastListSize: Int
        get() = userListSize
        set(value) { userListSize = value }
    var lastListUpdateAt: Long
        get() = lastUserListUpdateMs
        set(value) { lastUserListUpdateMs = value }

    /** A page of the live chat (the chat poller's, the chat poll's handlers'): the messages the list lacks are added. */
    fun onChatMessages(page: Any?) {
        val messages = page as? List<*> ?: return
        addChatMessages(messages.map { if (it is LiveChatMessage) YouTubeAuthRepository.toLiveChatModel(youTubeViewModel.repository, it) else it })
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    /** While live, the broadcast's viewer count is asked for every 30 s and shown; the subscriber count is asked once. */
    override fun showLiveState() {
        super.showLiveState()
        val token = accessToken(currentUser, component) ?: return
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val store = YouTubeSubscriberCountCoroutine(this@YouTubeCameraLiveActivity, null) as suspend (DataResult<*>) -> Any?
            SubscriberCountFlow(youTube(token)).flowOn(Dispatchers.IO).collect { store(it) }
        }
        eventData?.liveChatId?.let { chatId ->
            getBinding<CameraLiveBinding>().headerView.root.visibility = View.VISIBLE
            setChatVisible(true)
            chatJob?.cancel()
            chatJob = lifecycleScope.launch { pollCameraLiveChat(this, this@YouTubeCameraLiveActivity) }
        }
        val broadcastId = eventData?.broadcastId ?: return
        viewerCountJob?.cancel()
        viewerCountJob = lifecycleScope.launch {
            while (isActive) {
                delay(30_000L)
                showViewerCount(withContext(Dispatchers.IO) { fetchViewerCount(token, broadcastId) })
            }
        }
    }

    override fun resetLiveUi() {
        super.resetLiveUi()
        chatJob?.cancel()
        chatJob = null
    }

    /** A chat message's delete row: YouTube deletes it and the list drops it (YouTubeChatCollector). */
    override fun onChatMenuAction(model: LiveChatModel) {
        lifecycleScope.launch { YouTubeChatCollector(this@YouTubeCameraLiveActivity, model).syncMessage() }
    }

    /** A chat message's ban row: its author is banned from the live chat (YouTubeChatCollector). */
    override fun onChatMessageReceived(model: LiveChatModel) {
        lifecycleScope.launch { YouTubeChatCollector(this@YouTubeCameraLiveActivity, model).collectBans() }
    }

    /** A viewer-count answer: the count is shown and the peak kept (YouTubeViewerCountCoroutine); an error changes nothing. */
    suspend fun showViewerCount(result: DataResult<*>) {
        @Suppress("UNCHECKED_CAST")
        (YouTubeViewerCountCoroutine(this, null) as suspend (DataResult<*>) -> Any?)(result)
    }

    override fun prepareLiveStream() {
        // A scheduled broadcast is gone live on as it is: kept and shared as a created one, streamed to its bound stream.
        scheduledEvent?.let { event ->
            scheduledEvent = null
            eventData = event
            viewModel.setStreamData(event)
            showShareLinks(listOf(event.shareLink))
            val host = event.hostAddress ?: return setGoLiveButtonColor(R.string.create_live)
            return startStream(event.streamName.orEmpty(), host)
        }
        val token = accessToken(currentUser, component) ?: return signInFirst()
        val title = getBinding<CameraLiveBinding>().edtDescription.text.toString()
        lifecycleScope.launch { onEventData(withContext(Dispatchers.IO) { createEvent(token, title) }) }
    }

    private fun signInFirst() {
        Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
        resetLiveUi()
    }

    /**
     * The created broadcast: YouTubeBroadcastCreateHandler keeps it, sends its category and tags and shows its share
     * link (an error is told and the button says "Create live"); the stream then goes to its bound stream.
     */
    fun onEventData(result: DataResult<*>) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { YouTubeBroadcastCreateHandler(this@YouTubeCameraLiveActivity)(result as DataResult<YouTubeEventData>) }
        val event = (result as? DataResult.Success)?.value as? YouTubeEventData ?: return
        val host = event.hostAddress
        if (host == null) {
            setGoLiveButtonColor(R.string.create_live)
            return
        }
        startStream(event.streamName.orEmpty(), host)
    }

    // the live chat's poll and its handlers: app.background.LiveChatPollCoroutine's pollCameraLiveChat
    /** The size of the chat page last listed while the chat was shown (YouTubeUserListHandler), and when (elapsed realtime). */
    @JvmField
    var userListSize = 0
    @JvmField
    var lastUserListUpdateMs = 0L

    /** The chat poll's YouTube calls: one page of the live chat at a time (observeChat). */
    fun chatRepository(): YouTubeViewModel = youTubeViewModel

    /** The chat poll's interval grows with the viewers (getPollIntervalMs' and calcRetryDelayMs' viewer count). */
    val pollMode: Int get() = viewerCount

    /** The messages the chat held at its last listing: a hidden chat's polls come less often as it grows (calcRetryDelayMs). */
    val retryCount: Int get() = userListSize

    /** How long the live has run, in ms, which the chat poll's interval grows with. */
    fun pollTimeout(): Long = SystemClock.elapsedRealtime() - liveStartedAt

    /** Shows or hides the chat button's unread dot (hidden before a shown chat is listed). */
    fun setChatPanelVisible(unread: Boolean) {
        binding.headerView.viewChatUnreadDot.visibility = if (unread) View.VISIBLE else View.GONE
    }

    /** The hidden chat grew (YouTubeChatCountHandler): the chat button shows the unread dot. */
    fun refreshUserList(unread: Boolean) = setChatPanelVisible(unread)

    /** A chat page's Super Chats, Super Stickers and memberships (their rows' alerts) show over the picture, each once. */
    fun showStreamAlerts(messages: List<*>) {
        messages.forEach { (it as? LiveChatModel)?.streamAlert?.let { alert -> alertBanner.show(alert) } }
    }

    // the ended broadcast's details on the end screen: YouTubeVideoInfoHandler
    /** The ended broadcast's details asked of YouTube; the end screen waits for them (YouTubeVideoInfoHandler clears it). */
    @JvmField
    var pendingVideoInfo: Job? = null

    /** A live that ran has ended: with a broadcast and a signed-in channel, YouTube ends it and its end screen waits for its details. */
    override fun showEndScreen() {
        val broadcastId = eventData?.broadcastId
        val token = accessToken(currentUser, component)
        if (broadcastId == null || token == null) return super.showEndScreen()
        liveDurationMs = SystemClock.elapsedRealtime() - liveStartedAt
        pendingVideoInfo?.cancel()
        pendingVideoInfo = lifecycleScope.launch {
            // The broadcast is ended (its transition to complete) and its video's details read: FetchYouTubeVideoFlow.
            FlowUtils.collectFlow(youTubeViewModel.broadcastStatus(broadcastId),
                app.live.ui2.YouTubeVideoInfoHandler(this@YouTubeCameraLiveActivity, null))
        }
    }

    /** The end screen (LiveSuspendTask kind 13) shows YouTube's details of the ended broadcast; null (the ask failed): the typed title and time live. */
    fun sendVideoInfo(info: VideoInfo?) = showEndInfo(info)
}
