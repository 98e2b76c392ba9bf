package com.dalnetix.lily.live.activities.audiolive

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.onClick
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.UserModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import e70.show
import app.accountlink.CustomRtmpViewModel
import app.accountlink.FacebookViewModel
import app.accountlink.TwitchViewModel
import app.accountlink.YouTubeViewModel
import kotlinx.coroutines.launch
import app.discover.LiveSuspendTask
import app.ui6.SendMessageTask
import app.live.audio.MultiAudioLiveStarter
import app.live.audio.MultiChatCoroutine
import app.live.audio.MultiStreamCoroutine
import zd.StreamStatus

@AndroidEntryPoint
class MultiAudioLiveActivity : Hilt_MultiAudioLiveActivity() {

    private val youtubeViewModel: YouTubeViewModel by viewModels()

    private val facebookViewModel: FacebookViewModel by viewModels()

    private val twitchViewModel: TwitchViewModel by viewModels()

    private val customRtmpViewModel: CustomRtmpViewModel by viewModels()

    private var streamData: MultiStreamData? = null

    var viewerCount: Int = 0

    private var youtubeEnabled: Boolean = false
    private var facebookEnabled: Boolean = false
    private var twitchEnabled: Boolean = false
    private var customRtmpEnabled: Boolean = false

    fun getYoutubeViewModel(): YouTubeViewModel {
        return youtubeViewModel
    }

    fun getFacebookViewModel(): FacebookViewModel {
        return facebookViewModel
    }

    fun getTwitchViewModel(): TwitchViewModel {
        return twitchViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform flags are read before super.onCreate because the base setup may call
        // initViews and initObservers, which depend on them; a missing flag counts as off.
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
            startLive(null)
        } ?: showPreLiveViews()
    }

    override fun initViews() {
        super.initViews()
        if (youtubeEnabled) {
            // The YouTube view model is started only for sessions that include YouTube.
            getYoutubeViewModel().start()
        }
        binding.btnGoLive.onClick {
            startAudioService(
                additionalExtras = Bundle().apply {
                    putBoolean(AudioLiveService.getHasChat(),true)
                },
                action = AUDIO_LIVE_START_ACTION
            )
            lifecycleScope.launch {
                UiHelper.showAudioLivePanel(
                    this@MultiAudioLiveActivity,
                    binding.fullAudioLive,
                    isStart = true
                ) {
                    binding.tvTimer.text = it

                }
            }
            // The button is disabled after the first tap, so the service is not started twice.
            binding.btnGoLive.disable(getString(R.string.m_audio_live))
            Track.logScreenViewEvent(
                getString(R.string.live_streaming_multi_audio),
                componentName.className
            )
        }
    }

    override fun handleLiveChatUpdate(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = MultiChatCoroutine(liveChatModel,this@MultiAudioLiveActivity,1))
    }

    override fun observeLiveStream() {
        super.observeLiveStream()

        lifecycleScope.launch(block = MultiStreamCoroutine(this@MultiAudioLiveActivity,0))
    }

    override fun handleLiveChat(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = MultiChatCoroutine(liveChatModel,this@MultiAudioLiveActivity,0))
    }

    override fun initObservers() {
        // Observers 1 and 2 run for every session, while 3 is only added for YouTube and Twitch
        // chat polling only for Twitch.
        lifecycleScope.launch(block = MultiStreamCoroutine(this@MultiAudioLiveActivity,1))
        lifecycleScope.launch(block = MultiStreamCoroutine(this@MultiAudioLiveActivity,2))

        if (youtubeEnabled) {
            lifecycleScope.launch(block = MultiStreamCoroutine(this@MultiAudioLiveActivity,3))
        }
        if (twitchEnabled) {
            getTwitchViewModel().chatPoller.startPolling()
        }
    }

    override fun updateViewerViews() {
        super.updateViewerViews()
        // Only enabled platforms get their viewer counter shown; the rest keep their existing
        // visibility.
        binding.layoutViewers.apply {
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

    override fun getCurrentUser(): UserModel? {
        // With several platforms on, the user comes from the first enabled one in the order
        // YouTube, Facebook, Twitch, custom RTMP; with none, the result is null.
        return when {
            youtubeEnabled -> getYoutubeViewModel().currentUser()
            facebookEnabled -> getFacebookViewModel().currentUser()
            twitchEnabled -> getTwitchViewModel().currentUser()
            customRtmpEnabled ->customRtmpViewModel.userRepository.currentUser()
            else -> null
        }
    }

    override fun sendChatMessage(message: String) {
        // Every message goes through the common send task, and a second task also sends it when
        // Twitch is on.
        lifecycleScope.launch(block = SendMessageTask(this@MultiAudioLiveActivity, message, 6))

        if (twitchEnabled) {
            lifecycleScope.launch(block = LiveSuspendTask(this@MultiAudioLiveActivity, message, 5))
        }

    }
    companion object {
        private const val STREAM_DATA_KEY = "STREAM_DATA_KEY"
    }
    override fun onStreamStateChanged(status: StreamStatus) {
        super.onStreamStateChanged(status)

        // Only codes 0 and 3 get extra handling here; other codes rely on the base class alone.
        when (status.code) {
            0 -> {
                lifecycleScope.launch(block = MultiAudioLiveStarter(this@MultiAudioLiveActivity,2))
            }

            3 -> {
                lifecycleScope.launch(block = MultiAudioLiveStarter(this@MultiAudioLiveActivity,1))
            }
        }
    }


}
