package com.dalnetix.lily.live.activities.audiolive

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.audio.FacebookViewModelLambda
import analytics.Analytics
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.UserModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import dagger.hilt.android.AndroidEntryPoint
import views.hide
import views.show
import app.accountlink.FacebookViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.live.audio.FacebookStreamCreator
import app.live.audio.FacebookAudioLiveLoader
import app.live.audio.FacebookLiveStatusLambda
import kotlinx.coroutines.Dispatchers
import player.state.StreamStatus

/**
 * Audio live on Facebook: the go-live button first creates the live video on the signed-in account (the broadcast
 * name and description boxes give its title and description, the privacy spinner its privacy), then streams to it.
 * Its view model comes from Hilt's view-model factory (FacebookViewModelLambda: 0 factory, 1 store, 2 creation extras).
 */
@AndroidEntryPoint
class FacebookAudioLiveActivity : Hilt_FacebookAudioLiveActivity() {

    @Suppress("UNCHECKED_CAST")
    private val viewModel: FacebookViewModel by ViewModelLazy(FacebookViewModel::class, FacebookViewModelLambda(this, 1) as () -> ViewModelStore,
        FacebookViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, FacebookViewModelLambda(this, 2) as () -> CreationExtras)
    /** The title the live video was created with (null when blank). */
    var liveTitle: String? = null
    /** The created live video; null until it is created, and again once its stream ended. */
    var streamData: FacebookStream? = null
    var privacyStatus = "Public"
    var pendingStopJob: Job? = null
    var pendingStartJob: Job? = null

    fun getFacebookViewModel(): FacebookViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved stream JSON means a live session already existed, so it resumes with the stored
        // share URL; with no saved data, or JSON that parses to null, the pre-live views show
        // instead.
        getLiveViewModel().savedStateHandle.get<String>(STREAM_DATA_KEY)?.let { streamJson ->
            Gson().fromJson<FacebookStream>(streamJson, object : TypeToken<FacebookStream>() {}.type)
        }?.also { stream ->
            streamData = stream
            showPrePublishUi(listOf(stream.shareUrl))
        } ?: showPreLiveViews()
    }

    override fun setupViews() {
        super.setupViews()
        binding.tvChatInput.hide()
        binding.btnGoLive.setOnSingleClickListener {
            startStreaming()
            Analytics.logScreen(this, getString(R.string.live_streaming_audio))
        }

        getCurrentUser()?.run{
            if (isPersonal()){
                val resPrivacyOptions=getResources().getStringArray(R.array.privacy_status_facebook)
                val privacyOptions=resPrivacyOptions.toList()
                binding.spPrivacy.setSpinnerAdapter(IconSpinnerAdapter(binding.spPrivacy))
                val icons = listOf(
                    R.drawable.global_ic,
                    R.drawable.ic_group,
                    R.drawable.ic_lock
                )
                // Each privacy option takes the icon at the same index, so the string array must
                // have no more than three entries or the lookup throws.
                val items = privacyOptions.mapIndexed { index, option ->

                    val icon = icons[index] // Icon for the option at the same position

                    IconSpinnerItem(option, iconRes = icon)
                }
                binding.spPrivacy.setItems(items)
                // The first option is the default; the stored preference name lets the spinner
                // recall a later choice.
                binding.spPrivacy.selectItemByIndex(0) // Select the first option
                binding.spPrivacy.lifecycleOwner=this@FacebookAudioLiveActivity
                binding.spPrivacy.preferenceName = "FACEBOOK_PRIVACY"
                binding.spPrivacy.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, item ->
                    privacyStatus = item.text.toString()
                    updateViewerViews()
                }
                binding.spPrivacy.show()

            }
        }

    }

    /** With no live video yet the button creates one; once created it streams to the video's ingest. */
    override fun startStreaming() {
        val stream = streamData
        if (stream == null) {
            createLive()
            return
        }
        streamConfig = stream.streamUrl
        super.startStreaming()
    }

    private fun createLive() {
        if (getCurrentUser() == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            return
        }
        showGoLiveProgress()
        val title = binding.edtBroadcastName.text.toString()
        val description = binding.edtDescription.text.toString()
        // The privacy names the Graph API takes, in the order of the spinner's options.
        val privacy = when (privacyStatus) {
            "Friends" -> "ALL_FRIENDS"
            "Only me" -> "SELF"
            else -> "EVERYONE"
        }
        @Suppress("UNCHECKED_CAST")
        val onCreated = FacebookStreamCreator(this, title, null) as suspend (DataResult<*>) -> Unit
        lifecycleScope.launch {
            viewModel.createLiveVideo(title.ifBlank { description }, description, privacy, null)
                .collect { onCreated(toStream(it)) }
        }
    }

    /** The Graph API answers a live video (id and ingest urls); the stream keeps it under the names the screen reads. */
    private fun toStream(result: DataResult<*>): DataResult<*> {
        val live = (result as? DataResult.Success)?.value as? com.dalnetix.lily.live.model.FacebookLiveModel
            ?: return result
        return DataResult.Success(FacebookStream(id = live.id, streamUrl = live.secureStreamUrl ?: live.streamUrl))
    }

    /** The live video ended: the next press of the button creates a new one. */
    fun resetStream() {
        pendingStartJob?.cancel()
        pendingStopJob?.cancel()
        getLiveViewModel().setStreamData(null)
        showPreLiveViews()
    }

    fun showPreLiveViews() {
        showPrePublishUi(null)
        binding.btnGoLive.setText(R.string.create_live)
        getCurrentUser()?.run{
            if (isPersonal()){
                binding.spPrivacy.show()
            }
        }

    }

    override fun updateViewerViews() {
        // The view count is hidden only when the privacy status equals exactly "Only me".
        val hideViewCount = privacyStatus == "Only me"
        binding.hostInfo.ivViewCount.visibility = if (hideViewCount) View.GONE else View.VISIBLE
        binding.hostInfo.tvViewCount.visibility = if (hideViewCount) View.GONE else View.VISIBLE

    }

    override fun getCurrentUser(): UserModel? {
        return getFacebookViewModel().getCurrentUser()
    }

    /** The chat poll's answer (the live video's comments) replaces what the chat list showed. */
    fun updateChatMessages(messages: List<*>) {
        showChatMessages(messages.filterIsInstance<com.dalnetix.lily.live.model.LiveChatModel>())
    }

    fun getUserModel(): UserModel? = getCurrentUser()

    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        // States without a branch here cause no Facebook-specific action beyond the base handling.
        @Suppress("UNCHECKED_CAST")
        when (status.state) {
            // The stream stopped: the live video is ended on Facebook (its video kept), then the screen asks for a new one.
            0 -> {
                lifecycleScope.launch { FacebookAudioLiveLoader(this@FacebookAudioLiveActivity, 0).load(this) }
            }

            // The live-status poll waits for the video to go live, then starts the chat and viewer-count polls.
            3 -> {
                prepareLiveUi()
                lifecycleScope.launch(Dispatchers.IO, block = FacebookLiveStatusLambda(this@FacebookAudioLiveActivity) as suspend CoroutineScope.() -> Unit)
            }

            4 -> {
                getFacebookViewModel().run {
                    // The event source is closed only while it reports connected, and a null
                    // source is skipped.
                    if (eventSource?.isConnected == true) {
                        eventSource?.close()
                    }
                }
            }
        }

    }

    /** While streaming, the live video's streamed comments join the chat list (FacebookAudioLiveLoader mode 1). */
    override fun onStreamStart() {
        lifecycleScope.launch { FacebookAudioLiveLoader(this@FacebookAudioLiveActivity, 1).load(this) }
    }

    companion object {
        private const val STREAM_DATA_KEY = "STREAM_DATA_KEY"
    }
}
