package com.dalnetix.lily.live.activities.camera_live

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.services.LiveWebViewClient
import app.live.stream.WebchatUrlCollector
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.discover3.ActionInvoker
import app.live.ui2.RestreamLiveCollector
import app.live.ui2.RestreamStreamKeyCoroutine
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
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
        // The go-live button: disabled, then the stream key is asked (app.discover3.ActionInvoker's Restream kind).
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { ActionInvoker(this, 23).invoke() }
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    override fun prepareLiveStream() {
        lifecycleScope.launch(block = RestreamLiveCollector(this))
    }

    /**
     * While live, the chat is Restream's web chat: its address is asked once (WebchatUrlCollector, as the Restream
     * audio screen asks it) for the signed-in account.
     */
    override fun showLiveState() {
        super.showLiveState()
        if (restreamRepository.accessToken() == null) return
        lifecycleScope.launch {
            flow<DataResult<String>> { WebchatUrlCollector(restreamRepository)(this) }.flowOn(Dispatchers.IO).collect { onWebChatUrl(it) }
        }
    }

    /**
     * The web chat's address: it loads in the web chat box, which shows with the chat button (as RestreamWebChatLoader
     * loads the audio screen's); an error is told.
     */
    fun onWebChatUrl(result: DataResult<String>) {
        val binding = getBinding<CameraLiveBinding>()
        when (result) {
            is DataResult.Success -> {
                binding.webChatBox.settings.javaScriptEnabled = true
                binding.webChatBox.webViewClient = LiveWebViewClient(2)
                binding.webChatBox.loadUrl(result.value)
                // The web chat takes its messages itself: the row keeps only the chat button.
                binding.headerView.tvChatInput.visibility = View.GONE
                binding.headerView.edtChatInput.visibility = View.GONE
                binding.headerView.root.visibility = View.VISIBLE
                setChatVisible(true)
            }
            is DataResult.Error -> ToastHelper.show(this, "load web chat failed: " + result.message)
            DataResult.Running -> {}
        }
    }

    /** The Restream screen's chat is its web chat box (CameraActionLambda2 kind 0 reads that box for this screen). */
    override fun setChatVisible(visible: Boolean) {
        getBinding<CameraLiveBinding>().webChatBox.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun resetLiveUi() {
        super.resetLiveUi()
        getBinding<CameraLiveBinding>().webChatBox.visibility = View.GONE
    }

    /** The stream key's answer (RestreamStreamKeyCoroutine): the stream starts with it, or the button comes back with a message. */
    fun onStreamKey(result: DataResult<*>) {
        lifecycleScope.launch { RestreamStreamKeyCoroutine(this@RestreamCameraLiveActivity)(result) }
    }
}
