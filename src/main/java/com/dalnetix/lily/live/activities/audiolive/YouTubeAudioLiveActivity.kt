package com.dalnetix.lily.live.activities.audiolive

import app.background.pollAudioLiveChat
import actions.GoLiveClickAction
import app.accountlink.YouTubeViewModel
import app.ads.tasks.getPollIntervalMs
import app.graphics.blend.ToastHelper
import app.live.audio.YouTubeLiveCreateLambda
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.audio.YouTubeViewModelGetter
import androidx.lifecycle.lifecycleScope
import app.ui6.LiveStreamCoroutine
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.AppComponent2
import app.live.stream.fetchEvents
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import provider.ComponentProvider2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.audio.YouTubeAudioLiveChatCollector
import app.live.audio.YouTubeAudioLiveLoader
import app.live.audio.YouTubeStreamStarter
import app.live.audio.YouTubeViewerCountUpdater
import app.live.stream.YouTubeAuthRepository
import com.google.api.services.youtube.model.LiveChatMessage
import kotlinx.coroutines.Job
import player.state.StreamStatus
import views.show

@AndroidEntryPoint
class YouTubeAudioLiveActivity : Hilt_YouTubeAudioLiveActivity() {

    @Suppress("UNCHECKED_CAST")
    private val youTubeViewModel: YouTubeViewModel by ViewModelLazy(YouTubeViewModel::class, YouTubeViewModelGetter(this, 1) as () -> ViewModelStore,
        YouTubeViewModelGetter(this, 0) as () -> ViewModelProvider.Factory, YouTubeViewModelGetter(this, 2) as () -> CreationExtras)

    init {
        // Sets the field as the injector switch's case 3 does, until its Hilt_ base registers that switch.
        addOnContextAvailableListener {
            sharedPreferencesImp = (application as com.dalnetix.lily.live.Application).component.sharedPrefsStore.get()
        }
    }


    fun chatViewModel(): YouTubeViewModel {
        return youTubeViewModel
    }

    var viewerCount = 0
    var chatUnreadCount = 0
    var pollCount = 0

    var lastChatCheckTime = 0L

    var privacyStatus = "public"

    /** The title the broadcast was created with (null when blank). */
    var liveTitle: String? = null

    /** The privacy spinner's options (R.array.privacy_status_array), in the order of YouTube's privacy names. */
    var privacyOptions: List<String>? = null

    override fun setupViews() {
        super.setupViews()
        youTubeViewModel.initService()

        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 27))

        // Initialize spinner adapter with privacy status options
        privacyOptions = resources.getStringArray(R.array.privacy_status_array).toList()
        binding.spPrivacy.setSpinnerAdapter(IconSpinnerAdapter(binding.spPrivacy))

        // Map icons and texts explicitly per index
        val privacyIcons = listOf(R.drawable.ic_lock_person_partner, R.drawable.ic_lock_person, R.drawable.ic_lock)
        // privacyOptions was just assigned, so the !! holds. Option i pairs with icon i; a string
        // array longer than three entries makes privacyIcons[index] throw
        // IndexOutOfBoundsException.
        val items = privacyOptions!!.mapIndexed { index, text ->
            IconSpinnerItem(text = text, iconRes = privacyIcons[index])
        }

        binding.spPrivacy.setItems(items)
        binding.spPrivacy.selectItemByIndex(0)
        binding.spPrivacy.lifecycleOwner = this
        // Listening before the name restores the privacy picked earlier, so privacyStatus follows it.
        binding.spPrivacy.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, index, _ ->
            privacyStatus = PRIVACY_NAMES.getOrElse(index) { "public" }
        }
        binding.spPrivacy.preferenceName = "YOUTUBE_PRIVACY"
        binding.spPrivacy.show()
    }

    override fun onChatMessageSent(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = YouTubeAudioLiveChatCollector(this, liveChatModel, null, 0))
    }

    override fun onChatMessageReceived(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = YouTubeAudioLiveChatCollector(this, liveChatModel, null, 1))
    }

    override fun onStreamStart() {
        lifecycleScope.launch(block = YouTubeAudioLiveLoader(this, null, 2))
    }

    /**
     * The go-live button: with no broadcast yet one is created on the signed-in channel (the broadcast name and
     * description boxes give its title and description, the spinner its privacy); once created the stream goes
     * to its bound stream's ingestion address.
     */
    override fun startStreaming() {
        val data = streamData
        val host = data?.hostAddress
        if (data == null || host == null) {
            createLive()
            return
        }
        streamConfig = host.trimEnd('/') + "/" + data.streamName.orEmpty()
        super.startStreaming()
    }

    private fun createLive() {
        val component = ComponentProvider2.get(this) as AppComponent2
        val token = YouTubeCameraLiveActivity.accessToken(getCurrentUser(), component)
        if (token == null) {
            ToastHelper.showToast(this, getString(R.string.live_sign_in_first))
            return
        }
        showGoLiveProgress()
        val title = binding.edtBroadcastName.text.toString()
        val description = binding.edtDescription.text.toString()
        val onCreated = YouTubeLiveCreateLambda(this, title)
        lifecycleScope.launch {
            onCreated(withContext(Dispatchers.IO) { createEvent(token, title.ifBlank { description }, description, privacyStatus) })
        }
    }

    /**
     * The end button: the base ends the session, then loader variant 0 asks for the broadcast, whose answer
     * clears it (YouTubeStreamStarter kind 0), so the next go-live creates a new one.
     */
    override fun requestEndStream() {
        super.requestEndStream()
        lifecycleScope.launch(block = YouTubeAudioLiveLoader(this, null, 0))
    }

    /** The broadcast ended: the next press of the go-live button creates a new one. */
    fun resetStream() {
        getLiveViewModel().setStreamData(null)
        showPrePublishUi(null)
        binding.btnGoLive.setText(R.string.create_live)
    }

    /** The time since the live started (the timer's base), which the chat refresh interval grows with. */
    fun pollTimeout(): Long = SystemClock.elapsedRealtime() - binding.chronometerTimer.base

    /** The live chat's messages so far (a refresh with more of them, while the chat is hidden, shows the unread dot). */
    var chatCount = 0

    /** The broadcast's viewer count every 30 s, shown in the host header (YouTubeViewerCountUpdater). */
    suspend fun pollViewerCount(broadcastId: String) {
        val component = ComponentProvider2.get(this) as AppComponent2
        @Suppress("UNCHECKED_CAST")
        val show = YouTubeViewerCountUpdater(this, null) as suspend (Any?) -> Any?
        while (true) {
            delay(30_000L)
            val token = YouTubeCameraLiveActivity.accessToken(getCurrentUser(), component) ?: return
            show(withContext(Dispatchers.IO) { YouTubeCameraLiveActivity.fetchViewerCount(token, broadcastId) })
        }
    }

    /** The running live's chat refresh and viewer-count poll. */
    var chatJob: Job? = null

    // the live chat's poll: app.background.LiveChatPollCoroutine's pollAudioLiveChat
    /** The broadcast, as the chat poll reads it. */
    val eventData: YouTubeEventData? get() = streamData

    /** The chat poll's YouTube calls: one page of the live chat at a time (observeChat). */
    fun chatRepository(): YouTubeViewModel = youTubeViewModel

    /** The chat poll's interval grows with the viewers. */
    val pollMode: Int get() = viewerCount

    /** The chat's messages so far: a hidden chat's polls come less often as it grows (calcRetryDelayMs). */
    val retryCount: Int get() = chatCount

    /** The unread dot, hidden before a shown chat is listed. */
    fun setChatPanelVisible(unread: Boolean) = setChatUnreadDot(unread)

    /** The live chat list shows [messages] (a chat refresh's rows: YouTube's live chat messages) in place of what it showed. */
    fun updateChatMessages(messages: List<*>) {
        showChatMessages(messages.mapNotNull {
            when (it) {
                is LiveChatModel -> it
                is LiveChatMessage -> YouTubeAuthRepository.toLiveChatModel(youTubeViewModel.repository, it)
                else -> null
            }
        })
    }

    override fun getCurrentUser(): UserModel? {
        return youTubeViewModel.getCurrentUser()
    }

    override fun sendChatMessage(message: String) {
        lifecycleScope.launch(block = LiveStreamCoroutine(this, message, null, 9))
    }

    override fun onStreamDataMissing() {
        super.onStreamDataMissing()
        binding.spPrivacy.show()
    }

    override fun onChatVisibilityChanged(isVisible: Boolean) {
        super.onChatVisibilityChanged(isVisible)
        if (isVisible) {
            setChatUnreadDot(visible = false)
            // Refresh only when the last check is older than the poll interval
            if (SystemClock.elapsedRealtime() - lastChatCheckTime >
                (getPollIntervalMs(viewerCount, pollTimeout()) ?: 0L)
            ) {
                // A null interval counts as 0 ms, so any elapsed time triggers a refresh. With a
                // 5000 ms interval and a check 3000 ms ago, nothing is launched.
                lifecycleScope.launch(block = YouTubeAudioLiveLoader(this, null, 1))
            }
        }
    }

    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        when (status.state) {
            0 -> {
                chatJob?.cancel()
                lifecycleScope.launch(block = YouTubeStreamStarter(this, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            // Unlike the other audio activities, state 1 launches nothing here. State 3's running step
            // (app.effects.LiveTaskCoroutine kind 4, written nowhere) shows the live controls, the viewer count and
            // the chat.
            3 -> {
                prepareLiveUi()
                chatJob = lifecycleScope.launch {
                    streamData?.broadcastId?.let { launch { pollViewerCount(it) } }
                    pollAudioLiveChat(this, this@YouTubeAudioLiveActivity)
                }
            }
        }
    }

    var streamData: YouTubeEventData? = null


    /**
     * When the intent carries a key, broadcast data is looked up and this returns early.
     * onStreamDataMissing is then never called, even if nothing is found. The extra is removed
     * only when data is found, so later reads of the intent take the getStreamData path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val streamKey = intent?.getStringExtra("STREAM_GO_LIVE_KEY")
        if (streamKey != null) {
            if (streamData == null) {
                streamData = youTubeViewModel.repository.parseEventData(streamKey)
                streamData?.let {
                    getLiveViewModel().setStreamData(it)
                    showPrePublishUi(listOf(it.shareLink))
                    intent.removeExtra("STREAM_GO_LIVE_KEY")
                }
            }
            return
        }

        streamData = getStreamData<YouTubeEventData>()

        streamData?.let {
            showPrePublishUi(listOf(it.shareLink))
        } ?: onStreamDataMissing()
    }

    companion object {
        /** A broadcast with its bound stream on the channel [token] signs for: Success with the event data, else Error. */
        @Suppress("UNCHECKED_CAST")
        suspend fun createEvent(token: String, title: String, description: String, privacy: String): DataResult<YouTubeEventData> =
            flow<DataResult<Any?>> { fetchEvents(YouTubeCameraLiveActivity.youTube(token), description, title, privacy, null, true) }.last()
                as DataResult<YouTubeEventData>

        /** YouTube's privacy names, in the order of the spinner's options. */
        val PRIVACY_NAMES = listOf("public", "unlisted", "private")
    }

    fun setChatUnreadDot(visible: Boolean) {
        binding.viewChatUnreadDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Waits up to totalMs in 200 ms steps, stopping early once the chat box is shown if requested
    suspend fun pollChatVisibility(totalMs: Long, stopIfChatVisible: Boolean) {
        // Rounds up to whole 200 ms steps: 1000 ms waits five times, 500 ms waits 600 ms. Zero or
        // negative returns at once without delaying. The visibility check runs only after each
        // delay.
        var elapsed = 0L
        while (elapsed < totalMs) {
            delay(200L)
            elapsed += 200L
            if (stopIfChatVisible && binding.chatBox.visibility == View.VISIBLE) break
        }
    }
}
