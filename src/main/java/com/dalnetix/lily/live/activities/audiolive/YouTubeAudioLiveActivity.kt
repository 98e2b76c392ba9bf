package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import app.ui.adapters.PrivacySpinnerAdapter
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui6.LiveStreamCoroutine
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import dagger.hilt.android.AndroidEntryPoint
import app.effects.LiveTaskCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.audio.YouTubeAudioLiveChatCollector
import app.live.audio.YouTubeAudioLiveLoader
import app.live.audio.YouTubeStreamStarter
import polling.getPollIntervalMs
import spinner.SpinnerItem
import player.state.StreamStatus
import viewmodel.YouTubeChatViewModel
import views.show

@AndroidEntryPoint
class YouTubeAudioLiveActivity : Hilt_YouTubeAudioLiveActivity() {

    private val youTubeViewModel: YouTubeChatViewModel by viewModels()


    fun chatViewModel(): YouTubeChatViewModel {
        return youTubeViewModel
    }

    var viewerCount = 0
    var chatUnreadCount = 0
    var pollCount = 0

    var lastChatCheckTime = 0L

    var privacyStatus = "public"

    override fun setupViews() {
        super.setupViews()
        youTubeViewModel.prepare()

        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 27))

        // Initialize spinner adapter with privacy status options
        privacyOptions = resources.getStringArray(R.array.privacy_status_array).toList()
        binding.spPrivacy.setSpinnerAdapter(PrivacySpinnerAdapter(binding.spPrivacy))

        // Map icons and texts explicitly per index
        val privacyIcons = listOf(R.drawable.ic_lock_person_partner, R.drawable.ic_lock_person, R.drawable.ic_lock)
        // privacyOptions was just assigned, so the !! holds. Option i pairs with icon i; a string
        // array longer than three entries makes privacyIcons[index] throw
        // IndexOutOfBoundsException.
        val items = privacyOptions!!.mapIndexed { index, text ->
            SpinnerItem(text = text, iconRes = privacyIcons[index])
        }

        binding.spPrivacy.setItems(items)
        binding.spPrivacy.selectItemByIndex(0)
        binding.spPrivacy.lifecycleOwner = this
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
     * The base start runs before loader variant 0 is launched.
     */
    override fun startStreaming() {
        super.startStreaming()
        lifecycleScope.launch(block = YouTubeAudioLiveLoader(this, null, 0))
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
                (getPollIntervalMs(viewerCount, pollIntervalKey()) ?: 0L)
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
            0 -> lifecycleScope.launch(block = YouTubeStreamStarter(this, null, 2))
            // Only state 3 runs on Dispatchers.IO. Unlike the other audio activities, state 1
            // launches nothing here.
            3 -> lifecycleScope.launch(Dispatchers.IO, block = LiveTaskCoroutine(4, this, null))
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
                streamData = youTubeViewModel.repository.getBroadcastData(streamKey)
                streamData?.let {
                    args.set(it)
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
