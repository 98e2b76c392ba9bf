/*
 * An audio-only live screen for a Twitch channel. It is backed by a lazily built chat view model
 * that supplies the user, sends messages and owns the chat connection. onCreate reads saved stream
 * data: with it, the pre-publish view shows the host's picture; without it, the stream key and
 * name are fetched by collecting the view model's chat flow. Chat sends and receives, stream start
 * and each status change hand their work to coroutines in the lifecycle scope.
 */
package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.audio.TwitchAudioLiveViewModelAccessor
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.live.audio.LiveChatSuspendLambda
import app.live.audio.TwitchAudioLiveCollector
import app.live.audio.TwitchStartupTask
import app.live.audio.TwitchProfileLoader
import app.context.FlowUtils
import player.state.StreamStatus
import viewmodel.TwitchChatViewModel

@AndroidEntryPoint
class TwitchAudioLiveActivity : Hilt_TwitchAudioLiveActivity() {

    @Suppress("UNCHECKED_CAST")
    private val twitchViewModel: TwitchChatViewModel by ViewModelLazy(TwitchChatViewModel::class, TwitchAudioLiveViewModelAccessor(this, 1) as () -> ViewModelStore,
        TwitchAudioLiveViewModelAccessor(this, 0) as () -> ViewModelProvider.Factory, TwitchAudioLiveViewModelAccessor(this, 2) as () -> CreationExtras)

    /**
     * This gives outside code the same instance that the private lazy delegate built.
     */
    fun chatViewModel(): TwitchChatViewModel {
        return twitchViewModel
    }

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 26))

        // The description box is hidden here and hidden again when stream data is missing.
        binding.edtDescription.visibility = View.GONE
    }

    override fun onChatMessageSent(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = LiveChatSuspendLambda(this, liveChatModel, null))
    }

    /**
     * This uses the same type as a send, with the message and the activity in swapped order.
     */
    override fun onChatMessageReceived(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(block = LiveChatSuspendLambda(liveChatModel, this, null))
    }

    override fun getCurrentUser(): UserModel? {
        return twitchViewModel.getUser()
    }

    override fun sendChatMessage(message: String) {
        twitchViewModel.sendMessage(message)
        // The sent message is added to the list locally as the owner's. Its userName stays null
        // when there is no current user.
        val liveChatModel = LiveChatModel().apply {
            isChatOwner = true
            userName = getCurrentUser()?.userName
            this.message = message
        }
        addChatMessage(liveChatModel)
    }

    /**
     * Opened with no saved stream: the channel's stream key and name are asked while the go-live button waits
     * (TwitchProfileLoader keeps them, shows the host's picture and gives the button back).
     */
    override fun onStreamDataMissing() {
        super.onStreamDataMissing()
        binding.edtDescription.visibility = View.GONE
        showGoLiveProgress()
        // With no current user, the channel name is empty.
        val channel = getCurrentUser()?.loginName.orEmpty()
        lifecycleScope.launch { FlowUtils.collectFlow(twitchViewModel.chatFlow, TwitchProfileLoader(this@TwitchAudioLiveActivity, channel, null)) }
    }

    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        // This uses the same mapping as the RTMP and Restream screens: 0 to 2, 1 to 0 and 3 to 1.
        // Other states launch nothing.
        when (status.state) {
            0 -> lifecycleScope.launch(block = TwitchStartupTask(this, null, 2) as suspend CoroutineScope.() -> Unit)
            1 -> lifecycleScope.launch(block = TwitchStartupTask(this, null, 0) as suspend CoroutineScope.() -> Unit)
            3 -> lifecycleScope.launch(block = TwitchStartupTask(this, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * This is set in onCreate. A null value sends the screen down the missing-data path.
     */
    var streamData: String? = null

    /** The running live's viewer-count poll (TwitchStartupTask starts it). */
    var pendingStopJob: Job? = null

    override fun onStreamStart() {
        // The collector is launched before the chat connection is asked to reconnect.
        lifecycleScope.launch(block = TwitchAudioLiveCollector(this, 1))

        twitchViewModel.connection.reconnect()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read after super.onCreate. With no current user, the list holds one null picture
        // URL.
        streamData = getStreamData<String>()
        streamData?.let {
            showPrePublishUi(listOf(getCurrentUser()?.profileUrl))
        } ?: onStreamDataMissing()
    }

}
