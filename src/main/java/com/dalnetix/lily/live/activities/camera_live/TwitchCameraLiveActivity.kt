package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.PlatformServers
import ads.BackPressCallback
import app.discover3.ClickDispatcher
import app.live.ui2.CameraActionLambda
import android.view.View
import app.accountlink.ChatRepository
import app.accountlink.OverlayViewModel
import app.live.ui2.TwitchLiveCoroutine
import app.live.ui2.TwitchStartLiveCoroutine
import kotlinx.coroutines.CoroutineScope
import com.dalnetix.lily.live.model.CreatePollModel
import app.live.ui2.TwitchClickListener
import app.live.ui2.TwitchLiveFactory
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalnetix.lily.live.services.TwitchCategorySelector
import sheets.animateSheet
import sheets.isExpanded
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.ui2.TwitchViewModelAccessor
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.graphics.blend.ToastHelper
import app.live.stream.AuthFailed
import app.live.stream.HttpFailure
import app.live.stream.TwitchAuthManager
import app.live.ui2.ChatSyncJob
import app.live.ui2.TwitchViewerCountCoroutine
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.state.StreamStatus
import provider.ComponentProvider2
import viewmodel.TwitchChatViewModel

/**
 * Camera live on Twitch: the channel's stream key is asked of Helix and the stream goes to Twitch's ingest
 * (live.twitch.tv, rtmps on 443, application "app").
 */
class TwitchCameraLiveActivity : Hilt_TwitchCameraLiveActivity() {
    companion object {
        /** The channel's stream key (Helix `streams/key`): Success with the key, else Error with the reason. */
        fun fetchStreamKey(auth: TwitchAuthManager): DataResult<*> {
            val broadcasterId = auth.saveAccountManager.botUser?.id
            val (outcome, first) = auth.executeRequest(::HttpFailure) {
                val request = HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/streams/key?broadcaster_id=$broadcasterId")
                auth.authHeaders().forEach { (name, value) -> request.addHeader(name, value) }
                HttpClient2(request).executeForJSONObject()
            }
            val key = first?.optString("stream_key")
            if (!key.isNullOrEmpty()) return DataResult.Success(key)
            return DataResult.Error((outcome as? AuthFailed)?.reason ?: (outcome as? HttpFailure)?.message ?: "not found stream key")
        }

        /** The live stream's viewer count (Helix `streams`): Success with the count, else Error (also while not live yet). */
        fun fetchViewerCount(auth: TwitchAuthManager): DataResult<*> {
            val userId = auth.saveAccountManager.botUser?.id
            val (outcome, first) = auth.executeRequest(::HttpFailure) {
                val request = HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/streams?user_id=$userId")
                auth.authHeaders().forEach { (name, value) -> request.addHeader(name, value) }
                HttpClient2(request).executeForJSONObject()
            }
            if (first != null && first.has("viewer_count")) return DataResult.Success(first.optInt("viewer_count"))
            return DataResult.Error((outcome as? AuthFailed)?.reason ?: (outcome as? HttpFailure)?.message ?: "not live")
        }

        // Twitch start steps
        /** The channel's chat id is had (TwitchChatCoroutine): the start goes on to the stream key (TwitchLiveCoroutine kind 0). */
        @JvmStatic
        fun onChatReady(activity: TwitchCameraLiveActivity) {
            activity.lifecycleScope.launch {
                TwitchLiveCoroutine(activity, 0)(this)
                if (activity.pendingChannel == null) activity.setGoLiveButtonColor(R.string.start_live)
            }
        }
    }

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val twitchAuth: TwitchAuthManager by lazy { TwitchAuthManager(component.sessionStore.get(), component.adSession.get()) }

    /** The channel's chat (IRC messages, bans and deletes). */
    @Suppress("UNCHECKED_CAST")
    private val twitchViewModel: TwitchChatViewModel by ViewModelLazy(
        TwitchChatViewModel::class,
        TwitchViewModelAccessor(this, 1) as () -> ViewModelStore,
        TwitchViewModelAccessor(this, 0) as () -> ViewModelProvider.Factory,
        TwitchViewModelAccessor(this, 2) as () -> CreationExtras,
    )

    fun chatViewModel(): TwitchChatViewModel = twitchViewModel


    /** The channel's category and tags (TwitchLiveFactory 0): its summary above the title, its search in the sheet opened from there. */
    val categorySelector: TwitchCategorySelector by lazy { TwitchLiveFactory(this, 0)() as TwitchCategorySelector }

    /**
     * The Twitch sign-in (TwitchClickListener 0 launches its authorize intent); its redirect signs the channel in, as
     * the go-live tab's does, and the category search then asks Twitch with it.
     */
    @JvmField
    val browserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
            lifecycleScope.launch {
                twitchAuth.handleRedirect(data).collect { value ->
                    if (value is DataResult.Error) ToastHelper.showToast(this@TwitchCameraLiveActivity, getString(R.string.sign_in_failed))
                }
            }
        }

    /** Back closes the open category sheet. */
    val backPressedCallback = BackPressCallback(7, this, false)

    /** The channel's polls (Helix): the create-poll sheet's polls are sent through it. */
    val chatRepository: ChatRepository by lazy { ViewModelProvider(this)[ChatRepository::class.java] }

    /** The id Twitch gave the created poll (TwitchPollCreateCoroutine keeps it); the poll asked for is the base's createPollModel. */
    var pollId: String? = null

    /** The running live's chat (TwitchLiveCoroutine kind 3): the channel's messages join the list. */
    var chatJob: Job? = null

    /** Twitch's account is the holder's bot role. */
    override val currentUser: UserModel? get() = component.sessionStore.get().botUser

    override fun twitchEndAccount(): TwitchAuthManager? = twitchAuth.takeIf { currentUser != null }

    override fun initViews() {
        super.initViews()
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { startLive() }
        // The sheet's dim and its Done close it.
        binding.dividerTop.setOnClickListener(TwitchClickListener(this, 1))
        binding.titleText.setOnClickListener(TwitchClickListener(this, 2))
        categorySelector.selector.applyTheme { TwitchLiveFactory(this, 1)() as android.graphics.drawable.Drawable }
        categorySelector.selector.initialize()
        binding.headerView.ivCreatePoll.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 17), 9))
        binding.headerView.ivPollResult.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 11), 9))
        // The channel's stream alerts and Twitch's sign-in state (TwitchLiveCoroutine kinds 4 and 5; StreamAlertCollector shows them).
        lifecycleScope.launch(block = TwitchLiveCoroutine(this, 4))
        lifecycleScope.launch(block = TwitchLiveCoroutine(this, 5))
        lifecycleScope.launch {
            overlayViewModel.pollFlow.collect {
                createPollModel = it
                sendPoll()
            }
        }
    }

    /** The created poll's results are asked of Twitch (TwitchLiveCoroutine kind 2) while the result sheet shows them. */
    override fun showPollResult() {
        if (pollId == null) return
        lifecycleScope.launch(block = TwitchLiveCoroutine(this, 2))
        super.showPollResult()
    }

    /** Sends the asked poll to the channel (TwitchLiveCoroutine kind 1); TwitchPollCreateCoroutine shows the outcome. */
    fun sendPoll() {
        lifecycleScope.launch(block = TwitchLiveCoroutine(this, 1))
    }

    /**
     * Opens or closes the category sheet (its summary's edit opens it: TwitchLiveFactory 3); opening clears the tag
     * input and lists the recent categories, closing commits the typed tag and refreshes the summary.
     */
    fun setExpanded(visible: Boolean) {
        val bar = binding.actionsBar
        if (bar.isExpanded() == visible) return
        binding.captionTwo.setText(R.string.twitch_sheet_title)
        bar.animateSheet(binding.dividerTop, visible)
        backPressedCallback.isEnabled = visible
        val selector = categorySelector.selector
        if (visible) {
            (selector.binding.edtTag as android.widget.EditText).setText("")
            selector.searchCategories("")
        } else {
            selector.addTagFromInput()
            selector.updateSummary()
        }
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    /** While live, the channel's chat is shown and the stream's viewer count is asked for every 30 s and shown. */
    override fun showLiveState() {
        super.showLiveState()
        getBinding<CameraLiveBinding>().headerView.root.visibility = View.VISIBLE
        binding.headerView.ivCreatePoll.visibility = View.VISIBLE
        setChatVisible(true)
        chatJob?.cancel()
        chatJob = lifecycleScope.launch(block = TwitchLiveCoroutine(this, 3))
        chatConnection.reconnect()
        viewerCountJob?.cancel()
        viewerCountJob = lifecycleScope.launch {
            while (isActive) {
                delay(30_000L)
                showViewerCount(withContext(Dispatchers.IO) { fetchViewerCount(twitchAuth) })
            }
        }
    }

    /** The live's chat ends with it: the channel's connection is closed. */
    override fun resetLiveUi() {
        super.resetLiveUi()
        pollId = null
        binding.headerView.ivPollResult.visibility = View.GONE
        val job = chatJob ?: return
        job.cancel()
        chatJob = null
        chatConnection.close()
    }

    /** A chat message's delete row: Twitch deletes it and the list drops it (ChatSyncJob kind 1). */
    override fun onChatMenuAction(model: LiveChatModel) {
        lifecycleScope.launch(block = ChatSyncJob(model, this))
    }

    /** A chat message's ban row: its author is banned from the channel's chat (ChatSyncJob kind 0). */
    override fun onChatMessageReceived(model: LiveChatModel) {
        lifecycleScope.launch(block = ChatSyncJob(this, model))
    }

    /** A viewer-count answer: the count is shown and the peak kept (TwitchViewerCountCoroutine); an error changes nothing. */
    suspend fun showViewerCount(result: DataResult<*>) {
        @Suppress("UNCHECKED_CAST")
        (TwitchViewerCountCoroutine(this, null) as suspend (DataResult<*>) -> Any?)(result)
    }

    override fun prepareLiveStream() {
        if (currentUser == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            resetLiveUi()
            return
        }
        // The start step (TwitchStartLiveCoroutine mode 0): the channel's chat id, then its stream key (onChatReady:
        // TwitchLiveCoroutine kind 0; TwitchConnectCoroutine connects to Twitch's ingest with it, a refusal is told
        // there); without either the button comes back.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = TwitchStartLiveCoroutine(this, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    // Twitch chat and go-live pieces
    /** The channel's chat connection; its messages go to [chatRepository]'s message channel (TwitchLiveCoroutine kind 3 adds them). */
    val chatConnection: TwitchChatViewModel.Connection by lazy { twitchViewModel.Connection(chatRepository.messageChannel) }

    /** The stream key last given for the live (TwitchConnectCoroutine keeps it). */
    @JvmField
    var pendingChannel: String? = null

    /** The screen's overlay view model, which keeps the live's stream key across re-creation (TwitchConnectCoroutine). */
    val viewModel: OverlayViewModel get() = overlayViewModel

    // stream alerts
    /** The prompt to sign in to Twitch again (StreamAlertCollector kind 1), while one shows. */
    @JvmField
    var loginSnackbar: com.google.android.material.snackbar.Snackbar? = null

    /** A channel alert (a follow, a sub, bits, a raid: StreamAlertCollector kind 0) shows over the picture. */
    fun showStreamAlert(alert: com.dalnetix.lily.live.model.StreamAlert) {
        alertBanner.show(alert)
    }

    // Twitch chat id and start steps
    /** The channel's chat id for the live (TwitchChatCoroutine keeps it); null until had. */
    @JvmField
    var chatId: String? = null

    /** The running start step (LiveStreamCoroutine kind 19). */
    @JvmField
    var liveJob: Job? = null

    /** The start has the channel's chat id. */
    fun isChatReady(): Boolean = chatId != null

    /** A new start asks the chat id and the stream key anew; a start still running is dropped. */
    fun updateStartState() {
        liveJob?.cancel()
        chatId = null
        pendingChannel = null
    }
}
