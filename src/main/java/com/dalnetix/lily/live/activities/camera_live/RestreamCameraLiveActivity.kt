package com.dalnetix.lily.live.activities.camera_live

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.live.stream.FetchStreamKeyFlow
import app.live.ui2.RestreamStreamKeyCoroutine
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import player.state.StreamStatus
import provider.ComponentProvider2

/**
 * Camera live through Restream: the account's stream key is asked of Restream's API and the stream goes to
 * Restream's ingest, which hands it on to the channels linked there.
 */
class RestreamCameraLiveActivity : Hilt_RestreamCameraLiveActivity() {
    companion object {
        /** Restream's ingest server (the one its "Autodetect" entry names). */
        const val RESTREAM_INGEST = "rtmp://live.restream.io/live"
    }

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val restreamRepository: LiveStreamRepository by lazy {
        LiveStreamRepository(component.sessionStore.get(), component.adSession.get(), component.sharedPrefsStore.get())
    }

    /** Restream's account is the holder's viewer role. */
    override val currentUser: UserModel? get() = component.sessionStore.get().viewerUser

    override fun initViews() {
        super.initViews()
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { startLive() }
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    override fun prepareLiveStream() {
        if (restreamRepository.accessToken() == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            resetLiveUi()
            return
        }
        lifecycleScope.launch {
            onStreamKey(flow<DataResult<*>> { FetchStreamKeyFlow(restreamRepository) }.flowOn(Dispatchers.IO).first())
        }
    }

    /** The stream key's answer (RestreamStreamKeyCoroutine): the stream starts with it, or the button comes back with a message. */
    fun onStreamKey(result: DataResult<*>) {
        lifecycleScope.launch { RestreamStreamKeyCoroutine(this@RestreamCameraLiveActivity)(result) }
    }
}
