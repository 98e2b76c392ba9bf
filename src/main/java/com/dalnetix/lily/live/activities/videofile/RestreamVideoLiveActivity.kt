package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.lifecycleScope
import app.di.AppComponent2
import app.live.stream.FetchStreamKeyFlow
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import provider.ComponentProvider2

/**
 * Video-file live through Restream, as the Restream camera screen goes live: the account's stream key is asked of
 * Restream's API and the file is sent to Restream's ingest, which hands it on to the channels linked there.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class RestreamVideoLiveActivity : Hilt_RestreamVideoLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val restreamRepository: LiveStreamRepository by lazy {
        LiveStreamRepository(component.sessionStore.get(), component.adSession.get(), component.sharedPrefsStore.get())
    }

    override fun platformName(): String = "Restream"

    override fun initViews() {
        super.initViews()
        ui.bindUser(accountViewModel.getRestreamUser(), R.drawable.ic_circle_restream, false)
    }

    override fun prepareLiveStream() {
        if (restreamRepository.accessToken() == null) return onSignInNeeded()
        lifecycleScope.launch {
            onStreamKey(flow<DataResult<*>> { FetchStreamKeyFlow(restreamRepository) }.flowOn(Dispatchers.IO).first())
        }
    }

    /** As RestreamDataResultHandler does: the key starts the stream, anything else brings the button back with a message. */
    fun onStreamKey(result: DataResult<*>) {
        if (result is DataResult.Success) {
            startStream(result.value as String, RestreamCameraLiveActivity.RESTREAM_INGEST)
        } else {
            onLiveStepFailed(R.string.start_live, "no data, please try again")
        }
    }
}
