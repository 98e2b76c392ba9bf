package com.dalnetix.lily.live.activities.videofile

import android.os.SystemClock
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.accounts.ui.ChatMessageAdapter
import app.ads.tasks.ChatPoller
import app.background.pollVideoLiveChat
import app.background.YouTubeChatCollector
import app.background.VideoFileActions
import app.background.YouTubeBroadcastResultHandler
import app.background.YouTubeLiveCallback
import com.dalnetix.lily.live.model.StreamInputModel
import live.setup.GoLiveController
import session.FileStreamSession
import com.dalnetix.lily.live.model.LiveChatModel
import app.binding.LivePlayerBinding
import kotlinx.coroutines.Job
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.YouTubeViewModel
import app.background.YouTubeViewModelLambda
import app.di.AppComponent2
import app.live.dialog2.ChatInputDialog
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import provider.ComponentProvider2

/**
 * Video-file live on YouTube, as the YouTube camera screen goes live: a broadcast is created on the signed-in channel
 * (titled by the stream input sheet, else by the file's name) and the file is sent to its stream's ingestion address.
 * Its view model (YouTubeViewModel, over the graph's YouTube repository) comes from Hilt's factory through
 * YouTubeViewModelLambda (0 factory, 1 store, 2 extras).
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
@Suppress("UNCHECKED_CAST")
class YouTubeVideoLiveActivity : Hilt_YouTubeVideoLiveActivity() {

    val viewModel: YouTubeViewModel by ViewModelLazy(
        YouTubeViewModel::class,
        YouTubeViewModelLambda(this, 1) as () -> ViewModelStore,
        YouTubeViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        YouTubeViewModelLambda(this, 2) as () -> CreationExtras,
    )

    /** The broadcast being streamed to, once created. */
    var eventData: YouTubeEventData? = null

    /** YouTube's account is the holder's streamer role. */
    val currentUser: UserModel? get() = viewModel.getCurrentUser()

    override fun platformName(): String = "YouTube"

    /** Signed in, the Chat button's messages go to the broadcast's live chat. */
    override val showAds: ChatInputDialog.ChatListener?
        get() = if (currentUser != null) ChatInputDialog.ChatListener { sendChatMessage(it) } else null

    /** Sends [message] to the live's chat (liveChatMessages.insert); a failure is told. */
    fun sendChatMessage(message: String) {
        val chatId = eventData?.liveChatId ?: return
        // The chat goes through the view model's YouTube client, built from the signed-in account on first use.
        if (!viewModel.isLoggedIn()) runCatching { viewModel.initService() }
        lifecycleScope.launch {
            viewModel.sendChatMessage(message, chatId).collect { result ->
                (result as? DataResult.Error)?.let { Toast.makeText(this@YouTubeVideoLiveActivity, it.message, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun asksStreamInput(): Boolean = currentUser != null

    override val liveButtonText: Int get() = R.string.create_live

    override fun onAccountChecked() {
        ui.bindUser(currentUser, R.drawable.ic_circle_youtube, false)
    }

    override fun prepareLiveStream() {
        // The token as the camera screen picks it: a personal account's own, else the saved sign-in (AppAuth) state's.
        val token = YouTubeCameraLiveActivity.accessToken(currentUser, ComponentProvider2.get(this) as AppComponent2) ?: return onSignInNeeded()
        val title = liveTitle()
        lifecycleScope.launch {
            onEventData(withContext(Dispatchers.IO) { YouTubeCameraLiveActivity.createEvent(token, title) })
        }
    }

    /** The broadcast, created with auto-stop, ends with its stream: the end panel shows. */
    override fun endLive() {
        super.endLive()
        finishLive(null)
    }

    /**
     * The create result (YouTubeBroadcastResultHandler): the broadcast is kept, its link shown and its category and tags
     * sent; an error is told (an API error in its dialog) and the button says "Create live". A created broadcast goes
     * live at once, by the go-live button's step (YouTubeLiveCallback kind 2).
     */
    fun onEventData(result: DataResult<*>) {
        YouTubeBroadcastResultHandler(this, streamInput ?: StreamInputModel(liveTitle(), null, resolution = null)).handle(result)
        if (result is DataResult.Success<*>) YouTubeLiveCallback(this, 2)()
    }

    /** The go-live button's step: the YouTube setup sheet first when the channel needs it, else the live (YouTubeLiveCallback 0). */
    internal val goLiveController: Lazy<GoLiveController> = lazy { YouTubeLiveCallback(this, 0)() as GoLiveController }

    /** The go-live button runs YouTubeLiveCallback kind 2: create the broadcast, stream to a created one, or stop. */
    override fun initViews() {
        super.initViews()
        (binding as LivePlayerBinding).primaryButton.setOnClickListener { YouTubeLiveCallback(this, 2)() }
    }

    /** The YouTube calls of the go-live controller and the chat poller (the view model, as the camera screen's). */
    fun currentChannelId(): YouTubeViewModel = viewModel

    /** The go-live step after the setup check (GoLiveController's goLive, YouTubeLiveCallback 6): the broadcast is created. */
    fun onStopClicked() = startLive()

    /** The file session, as the go-live button reads whether it sends. */
    val playbackState: FileStreamSession? get() = liveManager

    /** The go-live button while the file is sent: the live ends (VideoFileActions 7). */
    fun togglePlayback() {
        VideoFileActions(7, this)()
    }

    /** The button is held while the session connects to the broadcast's stream. */
    fun prepareStream() = showLoading()

    /** Sends the file to the broadcast's ingest [url]. */
    fun startRtmp(url: String) = startStream(url)

    // the live chat's poll: app.background.LiveChatPollCoroutine's pollVideoLiveChat
    /** The live chat's rows, in the chat box; a row's menu deletes the message (YouTubeChatCollector kind 1). */
    val chatAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(false) { model, view -> showChatMenu(model, view, false) }.also { adapter ->
            val list = (binding as LivePlayerBinding).fadingList
            list.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
            list.adapter = adapter
        }
    }

    /** The chat calls' YouTube client (the view model's, signed in with the channel's account). */
    fun youTubeService(): YouTubeViewModel = viewModel

    override fun onChatMessageAction(model: LiveChatModel, action: Int) {
        lifecycleScope.launch { YouTubeChatCollector(action, this@YouTubeVideoLiveActivity, model).run() }
    }

    /** The chat's messages at the last page (a longer page while the chat is hidden shows the unread dot). */
    var chatMessageCount = 0

    /** The chat poll's YouTube calls: one page of the live chat at a time (observeChat). */
    fun chatRepository(): YouTubeViewModel = viewModel

    /** The chat poll's viewer count: the video live asks none, so its interval is the one of a small audience. */
    val pollMode: Int get() = 0

    /** The chat's messages so far: a hidden chat's polls come less often as it grows (calcRetryDelayMs). */
    val retryCount: Int get() = chatMessageCount

    /** How long the live has run (its timer's base), in ms. */
    fun pollTimeout(): Long = SystemClock.elapsedRealtime() - (binding as LivePlayerBinding).timer.base

    /** How long the live has run, as the chat poller's interval rule reads it (YouTubeLiveCallback 3). */
    fun elapsedMs(): Long = pollTimeout()

    /** The live chat as YouTube pages it while the poll's interval rule still polls (YouTubeLiveCallback 1); each page's new rows join the list. */
    val chatPoller: ChatPoller by lazy { YouTubeLiveCallback(this, 1)() as ChatPoller }

    /** A chat page's rows the list lacks are added. */
    fun showChatMessages(messages: List<*>) {
        chatAdapter.addNewItems(messages)
    }

    /** The running live's chat poll. */
    private var chatJob: Job? = null

    override fun showLiveState() {
        super.showLiveState()
        chatJob?.cancel()
        chatJob = lifecycleScope.launch { pollVideoLiveChat(this, this@YouTubeVideoLiveActivity) }
    }

    override fun resetLiveUi() {
        super.resetLiveUi()
        chatJob?.cancel()
        chatJob = null
    }
}
