package com.dalnetix.lily.live.activities.audiolive

import kotlinx.coroutines.flow.FlowCollector
import app.live.audio.collectAudioStreams
import app.live.audio.MultiAudioChatUpdater
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import android.os.SystemClock
import app.accountlink.FacebookViewModel
import app.accountlink.YouTubeViewModel
import app.live.audio.MultiAudioLiveStarter
import app.live.audio.MultiAudioLiveViewModelLambda
import app.live.audio.MultiChatCoroutine
import app.live.audio.MultiStreamCoroutine
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import app.discover.LiveSuspendTask
import kotlinx.coroutines.Job
import viewmodel.TwitchChatViewModel
import analytics.Analytics
import app.di.AppComponent2
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.UserModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import views.show
import kotlinx.coroutines.launch
import player.state.StreamStatus
import provider.ComponentProvider2
import app.ads.callbacks.TaskHandler
import rtmp.preset.DestinationStore
import androidx.preference.PreferenceManager

/**
 * Audio live on several destinations at once (the platforms ticked on the go-live tab, as the camera multistream
 * gathers them). Once live, the YouTube and Facebook chats and the three viewer counts are polled
 * (MultiAudioLiveStarter's collectors) and the Twitch chat is read (MultiStreamCoroutine kind 1); a chat row's menu
 * bans or deletes on the message's platform (MultiChatCoroutine); at the end the platforms' broadcasts are ended
 * (MultiStreamCoroutine kind 0).
 */
@AndroidEntryPoint
class MultiAudioLiveActivity : Hilt_MultiAudioLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    @JvmField
    var streamData: MultiStreamData? = null

    @JvmField
    var viewerCount: Int = 0

    var youtubeEnabled: Boolean = false
        private set
    var facebookEnabled: Boolean = false
        private set
    var twitchEnabled: Boolean = false
        private set
    private var customRtmpEnabled: Boolean = false

    /** The platforms' view models (MultiAudioLiveViewModelLambda kinds 0-2, 3-5, 6-8: factory, store, extras). */
    @Suppress("UNCHECKED_CAST")
    val youtubeViewModel: YouTubeViewModel by ViewModelLazy(YouTubeViewModel::class, MultiAudioLiveViewModelLambda(this, 1) as () -> ViewModelStore,
        MultiAudioLiveViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, MultiAudioLiveViewModelLambda(this, 2) as () -> CreationExtras)

    @Suppress("UNCHECKED_CAST")
    val facebookViewModel: FacebookViewModel by ViewModelLazy(FacebookViewModel::class, MultiAudioLiveViewModelLambda(this, 4) as () -> ViewModelStore,
        MultiAudioLiveViewModelLambda(this, 3) as () -> ViewModelProvider.Factory, MultiAudioLiveViewModelLambda(this, 5) as () -> CreationExtras)

    @Suppress("UNCHECKED_CAST")
    val twitchViewModel: TwitchChatViewModel by ViewModelLazy(TwitchChatViewModel::class, MultiAudioLiveViewModelLambda(this, 7) as () -> ViewModelStore,
        MultiAudioLiveViewModelLambda(this, 6) as () -> ViewModelProvider.Factory, MultiAudioLiveViewModelLambda(this, 8) as () -> CreationExtras)

    /** The running live's chat poll and viewer-count poll (MultiAudioLiveStarter kind 1 starts them). */
    @JvmField
    var pendingStartJob: Job? = null
    @JvmField
    var pendingStopJob: Job? = null

    /** The time since the live started (the timer's base), which the poll intervals grow with. */
    val elapsedMillis: Long get() = SystemClock.elapsedRealtime() - binding.chronometerTimer.base

    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform flags are read before super.onCreate because the base setup calls
        // setupViews, which depends on them; a missing flag counts as off.
        youtubeEnabled = intent.extras?.getBoolean("youtube_enabled") ?: false
        facebookEnabled = intent.extras?.getBoolean("facebook_enabled") ?: false
        twitchEnabled = intent.extras?.getBoolean("twitch_enabled") ?: false
        customRtmpEnabled = intent.extras?.getBoolean("custom_rtmp_enabled") ?: false
        super.onCreate(savedInstanceState)
        getLiveViewModel().savedStateHandle.get<String>(STREAM_DATA_KEY)?.let { streamJson ->
            Gson().fromJson<MultiStreamData>(streamJson, object : TypeToken<MultiStreamData>() {}.type)
        }?.also { stream ->
            streamData = stream

            // A resumed multi-stream passes no URL list, unlike the single-platform activity.
            showPrePublishUi(null)
        } ?: showPrePublishUi(null)
        updateViewerViews()
    }

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener {
            startStreaming()
            Analytics.logScreen(this, getString(R.string.live_streaming_multi_audio))
        }
    }

    /** The destinations are asked of each platform first (once per stream), then one stream goes to all of them. */
    override fun startStreaming() {
        val data = streamData
        if (data == null) {
            showGoLiveProgress()
            val title = binding.edtBroadcastName.text.toString()
            lifecycleScope.launch {
                val results = MultiCameraLiveActivity.gatherStreamData(this@MultiAudioLiveActivity, component, title,
                    youtubeEnabled, facebookEnabled, twitchEnabled, customRtmpEnabled)
                // The platforms' answers are sorted into the stream data (the live view model keeps it), each
                // refusal's message told (ShowErrorToastCollector).
                collectAudioStreams(this@MultiAudioLiveActivity, FlowCollector { gathered ->
                    streamData = gathered as MultiStreamData
                    startStreaming()
                }, results)
            }
            return
        }
        val targets = MultiCameraLiveActivity.targetsOf(this, data, youtubeEnabled, facebookEnabled, twitchEnabled)
        if (targets.isEmpty()) {
            resetLiveUi()
            return
        }
        streamConfig = targets
        super.startStreaming()
    }

    /** The stream ended, or none could start: the next press asks the platforms again. */
    fun resetLiveUi() {
        streamData = null
        getLiveViewModel().setStreamData(null)
        showPrePublishUi(null)
        showGoLiveButton(R.string.start_live)
    }

    override fun updateViewerViews() {
        // Only enabled platforms get their viewer counter shown; the rest keep their existing
        // visibility.
        binding.hostInfo.apply {
            if (youtubeEnabled) {
                layoutViewerYouTube.show()
            }
            if (facebookEnabled) {
                layoutViewerFacebook.show()
            }
            if (twitchEnabled) {
                layoutViewerTwitch.show()
            }

        }
    }

    /**
     * The chat input's [message] goes to the YouTube broadcast's live chat, whose copy joins the chat as the host's
     * through MultiAudioChatUpdater (as the camera multistream sends it), and, with Twitch on, to the Twitch channel
     * (LiveSuspendTask kind 5, which adds its own copy).
     */
    override fun sendChatMessage(message: String) {
        streamData?.let { data ->
            lifecycleScope.launch {
                MultiCameraLiveActivity.sendToChats(data, youtubeViewModel, getCurrentUser()?.userName, message) {
                    MultiAudioChatUpdater(this@MultiAudioLiveActivity, null)
                }
            }
        }
        if (twitchEnabled) {
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = LiveSuspendTask(this@MultiAudioLiveActivity, message, null, 5) as suspend CoroutineScope.() -> Unit)
        }
    }

    /** A chat row's ban (MultiChatCoroutine kind 0, on the message's platform). */
    override fun onChatMessageSent(liveChatModel: LiveChatModel) {
        lifecycleScope.launch { MultiChatCoroutine(liveChatModel, this@MultiAudioLiveActivity, 0).run() }
    }

    /** A chat row's delete (MultiChatCoroutine kind 1). */
    override fun onChatMessageReceived(liveChatModel: LiveChatModel) {
        lifecycleScope.launch { MultiChatCoroutine(liveChatModel, this@MultiAudioLiveActivity, 1).run() }
    }

    /** Running: YouTube's client is made for its chat and count, and the Twitch chat is joined (MultiStreamCoroutine kind 1). */
    override fun onStreamStart() {
        if (streamData?.youTubeEventData != null) youtubeViewModel.initService()
        if (streamData?.twitchStreamKey != null) {
            twitchViewModel.connection.reconnect()
            chatJobs += lifecycleScope.launch { MultiStreamCoroutine(this@MultiAudioLiveActivity, 1).run() }
        }
    }

    /** The Twitch chat's reading (ended with the live). */
    private val chatJobs = ArrayList<Job>()

    override fun getCurrentUser(): UserModel? {
        // With several platforms on, the user comes from the first enabled one in the order
        // YouTube, Facebook, Twitch, custom RTMP; with none, the result is null.
        val users = component.sessionStore.get()
        return when {
            youtubeEnabled -> users.streamerUser
            facebookEnabled -> users.moderatorUser
            twitchEnabled -> users.botUser
            customRtmpEnabled -> TaskHandler(this, DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true)).getUser()
            else -> null
        }
    }

    companion object {
        private const val STREAM_DATA_KEY = "STREAM_DATA_KEY"

        /** Opens the screen for the platforms ticked on the go-live tab. */
        fun start(activity: Activity, youtube: Boolean, facebook: Boolean, twitch: Boolean, customRtmp: Boolean) {
            activity.startActivity(Intent(activity, MultiAudioLiveActivity::class.java)
                .putExtra("youtube_enabled", youtube)
                .putExtra("facebook_enabled", facebook)
                .putExtra("twitch_enabled", twitch)
                .putExtra("custom_rtmp_enabled", customRtmp))
        }
    }

    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)

        // Only states 0 and 3 get extra handling here; other states rely on the base class alone. Idle: the polls
        // and chat stop and the platforms' broadcasts are ended (MultiStreamCoroutine kind 0, which then resets the
        // screen); running: the live controls, the chat and the polls (MultiAudioLiveStarter kind 1).
        @Suppress("UNCHECKED_CAST")
        when (status.state) {
            0 -> {
                pendingStartJob?.cancel()
                pendingStopJob?.cancel()
                chatJobs.forEach { it.cancel() }
                chatJobs.clear()
                twitchViewModel.connection.close()
                lifecycleScope.launch { MultiStreamCoroutine(this@MultiAudioLiveActivity, 0).run() }
            }

            3 -> lifecycleScope.launch(block = MultiAudioLiveStarter(this, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }


}
