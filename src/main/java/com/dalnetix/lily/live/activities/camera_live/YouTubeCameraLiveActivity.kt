package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.accountlink.YouTubeViewModel
import app.di.AppComponent2
import app.graphics.blend.ToastHelper
import app.live.events.YouTubeApiHelper
import app.live.stream.YouTubeAuthRepository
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
        /** The YouTube client signed with [token], as YouTubeAuthRepository builds it. */
        fun youTube(token: String): YouTube = YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()) {
            it.headers.authorization = "Bearer $token"
        }.setApplicationName("StreamApplication").build()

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
        fun createEvent(token: String, title: String): DataResult<*> = try {
            DataResult.Success(YouTubeApiHelper.createLiveEvent(youTube(token), title, title, "public", null, true, null, null, null, null))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataResult.Error("createBroadcast error: $e", e)
        }
    }

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    /** The broadcast being streamed to, once created. */
    var eventData: YouTubeEventData? = null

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

    /** The running live's chat refresh. */
    var chatJob: Job? = null

    /** YouTube's account is the holder's streamer role. */
    override val currentUser: UserModel? get() = component.sessionStore.get().streamerUser

    override fun initViews() {
        super.initViews()
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { startLive() }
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
            chatJob = lifecycleScope.launch { refreshYouTubeChat(youTubeViewModel, chatId) }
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
        val token = accessToken(currentUser, component)
        if (token == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            resetLiveUi()
            return
        }
        val title = getBinding<CameraLiveBinding>().edtDescription.text.toString()
        lifecycleScope.launch { onEventData(withContext(Dispatchers.IO) { createEvent(token, title) }) }
    }

    /** As YouTubeBroadcastCreateHandler does: the event is kept and streamed to; an error is told and the button says "Create live". */
    fun onEventData(result: DataResult<*>) {
        val event = (result as? DataResult.Success)?.value as? YouTubeEventData
        val host = event?.hostAddress
        if (host == null) {
            ToastHelper.showToast(this, (result as? DataResult.Error)?.message ?: "")
            setGoLiveButtonColor(R.string.create_live)
            return
        }
        eventData = event
        startStream(event.streamName.orEmpty(), host)
    }
}
