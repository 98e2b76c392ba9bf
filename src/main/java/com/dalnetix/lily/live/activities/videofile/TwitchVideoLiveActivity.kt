package com.dalnetix.lily.live.activities.videofile

import com.dalnetix.lily.live.PlatformServers
import androidx.lifecycle.lifecycleScope
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.background.ViewModelGetter
import app.background.ViewerCountBinder
import app.background.loadProfileCoroutine
import app.background.pollTwitchStatus
import app.background.observeChatCoroutine
import app.accounts.ui.ChatMessageAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.receiveAsFlow
import app.binding.LivePlayerBinding
import app.live.dialog2.ChatInputDialog
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.TwitchChatViewModel

/**
 * Video-file live on Twitch, as the Twitch camera screen goes live: the channel's stream key is asked of Helix and the
 * file is sent to Twitch's ingest (live.twitch.tv, rtmps on 443, application "app"). The key is asked once the screen
 * opens (the Twitch screens' view model, TwitchChatViewModel.chatFlow, through loadProfileCoroutine), so go-live
 * uses it at once; without it go-live asks again.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class TwitchVideoLiveActivity : Hilt_TwitchVideoLiveActivity() {

    /** The Twitch screens' view model (TwitchChatViewModel, through ViewModelGetter: 0 factory, 1 store, 2 extras). */
    @Suppress("UNCHECKED_CAST")
    val liveViewModel: TwitchChatViewModel by ViewModelLazy(
        TwitchChatViewModel::class,
        ViewModelGetter(this, ViewModelGetter.KIND_STORE) as () -> ViewModelStore,
        ViewModelGetter(this, ViewModelGetter.KIND_FACTORY) as () -> ViewModelProvider.Factory,
        ViewModelGetter(this, 2) as () -> CreationExtras,
    )

    /** The channel's stream key once asked (loadProfileCoroutine keeps a key that came back). */
    var loadedText: String? = null

    /** Twitch's Helix client, the account view model's. */
    val twitchAuth: TwitchAuthManager get() = accountViewModel.twitchAuth

    /** Twitch's account is the holder's bot role. */
    val currentUser: UserModel? get() = accountViewModel.getTwitchUser()

    override fun platformName(): String = "Twitch"

    override fun asksStreamInput(): Boolean = currentUser != null

    /** Signed in, the Chat button's messages go to the channel's chat (Helix chat/messages). */
    override val showAds: ChatInputDialog.ChatListener?
        get() = if (currentUser != null) ChatInputDialog.ChatListener { liveViewModel.sendMessage(it) } else null

    override val liveButtonText: Int get() = R.string.create_live

    private var viewerCountJob: Job? = null

    /** The channel's chat while live (the view model's IRC connection); a row's menu deletes the message or bans its author. */
    val chatAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(false) { model, view -> showChatMenu(model, view, true) }.also { adapter ->
            val list = (binding as LivePlayerBinding).fadingList
            list.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
            list.adapter = adapter
        }
    }

    private var chatJob: Job? = null

    /** Ban (0) and delete (1) run on Twitch through observeChatCoroutine. */
    override fun onChatMessageAction(model: LiveChatModel, action: Int) {
        lifecycleScope.launch { observeChatCoroutine(action, this@TwitchVideoLiveActivity, model) }
    }

    override fun initViews() {
        super.initViews()
        if (currentUser != null) {
            lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                liveViewModel.chatFlow.collect { loadProfileCoroutine(it as DataResult<Any>, this@TwitchVideoLiveActivity) }
            }
        }
    }

    override fun onAccountChecked() {
        bindProfile(currentUser?.profileUrl)
    }

    /** The card names the channel and shows its picture ([profileUrl], the channel's, when it has no avatar). */
    fun bindProfile(@Suppress("UNUSED_PARAMETER") profileUrl: String?) {
        ui.bindUser(currentUser, R.drawable.ic_circle_twitch, false)
    }

    /** While live, the stream's viewer count is asked of Helix every 30 s and shown (pollTwitchStatus, ViewerCountBinder). */
    override fun showLiveState() {
        super.showLiveState()
        val host = (binding as LivePlayerBinding).panelControls
        (host.tvName as TextView).text = ui.displayName(currentUser, true)
        host.root.visibility = View.VISIBLE
        (binding as LivePlayerBinding).fadingList.visibility = View.VISIBLE
        chatJob?.cancel()
        liveViewModel.connection.reconnect()
        chatJob = lifecycleScope.launch {
            liveViewModel.messageChannel.receiveAsFlow().collect { chatAdapter.addNewItems(listOf(it)) }
        }
        viewerCountJob?.cancel()
        viewerCountJob = lifecycleScope.launch { pollTwitchStatus(this@TwitchVideoLiveActivity) }
    }

    override fun resetLiveUi() {
        super.resetLiveUi()
        viewerCountJob?.cancel()
        chatJob?.cancel()
        liveViewModel.connection.close()
        (binding as LivePlayerBinding).fadingList.visibility = View.GONE
        (binding as LivePlayerBinding).panelControls.root.visibility = View.GONE
    }

    /** A viewer-count answer: a count is shown on the host panel; an error leaves the last one. */
    suspend fun showViewerCount(result: DataResult<*>) {
        @Suppress("UNCHECKED_CAST")
        (ViewerCountBinder(this, null) as suspend (DataResult<*>) -> Any?)(result)
    }

    override fun prepareLiveStream() {
        if (currentUser == null) return onSignInNeeded()
        loadedText?.let { return onStreamKey(DataResult.Success(it)) }
        lifecycleScope.launch { onStreamKey(withContext(Dispatchers.IO) { TwitchCameraLiveActivity.fetchStreamKey(twitchAuth) }) }
    }

    /** The key connects to Twitch's ingest; an error is told and the button comes back. */
    fun onStreamKey(result: DataResult<*>) {
        if (result is DataResult.Success) {
            startStream(result.value as String, PlatformServers.twitchIngest)
        } else {
            onLiveStepFailed(R.string.create_live, (result as? DataResult.Error)?.message ?: "")
        }
    }
}
