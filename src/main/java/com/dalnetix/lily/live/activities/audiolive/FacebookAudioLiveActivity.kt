package com.dalnetix.lily.live.activities.audiolive

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.onClick
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.UserModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import e70.hide
import e70.show
import f00.PrivacySpinnerAdapter
import app.accountlink.FacebookViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.audio.FacebookLiveStatusLambda
import app.live.audio.FacebookStreamStarter
import app.live.audio.FacebookViewModelLambda
import yo.SpinnerItem
import zd.StreamStatus

@AndroidEntryPoint
class FacebookAudioLiveActivity : Hilt_FacebookAudioLiveActivity() {

    private val viewModel: FacebookViewModel by viewModels()
    private var streamData: FacebookStream? = null
    private var privacyStatus = "Public"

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
            startLive(listOf(stream.shareUrl))
        } ?: showPreLiveViews()
    }

    override fun initViews() {
        super.initViews()
        binding.tvChatInput.hide()
        binding.btnGoLive.onClick {
            startAudioService(
                additionalExtras = Bundle().apply {
                    // Facebook audio lives always start the service with chat enabled.
                    putBoolean(AudioLiveService.getHasChat(),true)
                },
                action = AUDIO_LIVE_START_ACTION
            )
            lifecycleScope.launch {
                UiHelper.showAudioLivePanel(
                    this@FacebookAudioLiveActivity,
                    binding.fullAudioLive,
                    isStart = true
                ) {
                    binding.tvTimer.text = it
                }
            }
            // The button is disabled after the first tap, so the service is not started twice.
            binding.btnGoLive.disable(getString(R.string.m_audio_live))
            Track.logScreenViewEvent(
                getString(R.string.live_streaming_audio),
                componentName.className
            )
        }

        getCurrentUser()?.run{
            if (isPersonal){
                val resPrivacyOptions=getResources().getStringArray(R.array.privacy_status_facebook)
                privacyOptions=resPrivacyOptions.toList()
                binding.spPrivacy.setSpinnerAdapter(PrivacySpinnerAdapter(binding.spPrivacy))
                val icons = listOf(
                    R.drawable.global_ic,
                    R.drawable.ic_group,
                    R.drawable.ic_lock
                )
                // Each privacy option takes the icon at the same index, so the string array must
                // have no more than three entries or the lookup throws.
                val items = privacyOptions!!.mapIndexed { index, option ->

                    val icon = icons[index] // Icon for the option at the same position

                    SpinnerItem(option, drawableRes = icon)
                }
                binding.spPrivacy.setItems(items)
                // The first option is the default; the stored preference name lets the spinner
                // recall a later choice.
                binding.spPrivacy.selectItemByIndex(0) // Select the first option
                binding.spPrivacy.lifecycleOwner=this@FacebookAudioLiveActivity
                binding.spPrivacy.setPreferenceName("FACEBOOK_PRIVACY")
                binding.spPrivacy.show()

            }
        }

    }

    override fun observeLiveStream() {
        super.observeLiveStream()
        lifecycleScope.launch(block = FacebookStreamStarter(this@FacebookAudioLiveActivity, 0))
    }

    override fun showPreLiveViews() {
        super.showPreLiveViews()
        getCurrentUser()?.run{
            if (isPersonal){
                binding.spPrivacy.show()
            }
        }

    }

    override fun updateViewerViews() {
        super.updateViewerViews()
        // The view count is hidden only when the privacy status equals exactly "Only me".
        val hideViewCount = privacyStatus == "Only me"
        binding.layoutViewers.ivViewCount.visibility = if (hideViewCount) View.GONE else View.VISIBLE
        binding.layoutViewers.tvViewCount.visibility = if (hideViewCount) View.GONE else View.VISIBLE

    }

    override fun initObservers() {
        lifecycleScope.launch(block = FacebookStreamStarter(this@FacebookAudioLiveActivity, 1))
    }

    override fun getCurrentUser(): UserModel? {
        return getFacebookViewModel().currentUser()
    }

    override fun onStreamStateChanged(status: StreamStatus) {
        super.onStreamStateChanged(status)
        // Codes without a branch here cause no Facebook-specific action beyond the base handling.
        when (status.code) {
            0 -> {
                lifecycleScope.launch(block = FacebookViewModelLambda(this@FacebookAudioLiveActivity, 2))
            }

            3 -> {
                lifecycleScope.launch(Dispatchers.IO, block = FacebookLiveStatusLambda(this@FacebookAudioLiveActivity))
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

    companion object {
        private const val STREAM_DATA_KEY = "STREAM_DATA_KEY"
    }
}
