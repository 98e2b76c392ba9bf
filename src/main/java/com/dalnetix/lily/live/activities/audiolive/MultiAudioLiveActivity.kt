package com.dalnetix.lily.live.activities.audiolive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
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
import rtmp.RtmpRepository
import rtmp.preset.DestinationStore
import androidx.preference.PreferenceManager

/**
 * Audio live on several destinations at once (the platforms ticked on the go-live tab, as the camera multistream
 * gathers them). Extends AudioLiveActivity directly while its Hilt_ base waits for the injector switch (one line to
 * switch back); the platforms' accounts are the session store's, which the view models (Twitch/custom RTMP ones
 * written nowhere) would hold. The chat and viewer-count pieces (MultiStreamCoroutine, MultiChatCoroutine,
 * MultiAudioLiveStarter's collectors) wait: build-excludes.txt says for what.
 */
@AndroidEntryPoint
class MultiAudioLiveActivity : Hilt_MultiAudioLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    var streamData: MultiStreamData? = null

    var viewerCount: Int = 0

    private var youtubeEnabled: Boolean = false
    private var facebookEnabled: Boolean = false
    private var twitchEnabled: Boolean = false
    private var customRtmpEnabled: Boolean = false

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
                val gathered = MultiCameraLiveActivity.gatherStreamData(this@MultiAudioLiveActivity, component, title,
                    youtubeEnabled, facebookEnabled, twitchEnabled, customRtmpEnabled)
                streamData = gathered
                getLiveViewModel().setStreamData(gathered)
                startStreaming()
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

    fun updateViewerViews() {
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

    override fun getCurrentUser(): UserModel? {
        // With several platforms on, the user comes from the first enabled one in the order
        // YouTube, Facebook, Twitch, custom RTMP; with none, the result is null.
        val users = component.sessionStore.get()
        return when {
            youtubeEnabled -> users.streamerUser
            facebookEnabled -> users.moderatorUser
            twitchEnabled -> users.botUser
            customRtmpEnabled -> RtmpRepository(this, DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true)).getUser()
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

        // Only states 0 and 3 get extra handling here; other states rely on the base class alone.
        when (status.state) {
            0 -> resetLiveUi()

            3 -> prepareLiveUi()
        }
    }


}
