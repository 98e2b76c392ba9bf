/*
 * Runs a chat session for the account's bot user, receiving incoming messages as the
 * LiveChatListener of its ChatService. It connects, reconnects and sends messages through
 * coroutine jobs on the given scope. The three job fields gate each other: scheduleReconnect
 * starts only when none of them is active, and startConnectionJob only when reconnectJob is not.
 * Without a bot login name there is no ChatService, so disconnect skips it and startConnectionJob
 * does nothing.
 */
package app.live.stream

import app.ads.tasks.SlidingWindow
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.ChatService
import com.dalnetix.lily.live.services.LiveChatListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.ui.LiveCoroutineTask
import ads.ResumableTask
import text.SortText
import app.effects.BackgroundWorkCoroutine

class ChatSessionManager(
    private val repository: TwitchAuthManager,
    private val scope: CoroutineScope,
    private val listener: ChatUiListener,
) : LiveChatListener {

    var connectJob: Job? = null
    var messageJob: Job? = null
    var reconnectJob: Job? = null

    /**
     * Built once at construction, and stays null when no bot user or login name is known at that
     * moment.
     */
    private val chatService: ChatService? = repository.saveAccountManager.botUser
        ?.loginName
        ?.let { ChatService(this, it) }

    private val messageQueue = SlidingWindow(0)

    fun disconnect() {
        connectJob?.cancel()
        messageJob?.cancel()
        reconnectJob?.cancel()
        // The service's own disconnect is handed to SortText.runAsync rather than run here, after
        // all three jobs are cancelled.
        chatService?.let { svc ->
            SortText.runAsync(23) { svc.disconnect() }
        }
    }

    /**
     * Order matters: reconnectJob is cleared before disconnect, so scheduleReconnect, which runs
     * last, finds no active job. Cancelled jobs report isActive false, so a new connect job is
     * started.
     */
    suspend fun pauseChatSession() {
        listener.setBusy(false)
        reconnectJob?.cancel()
        reconnectJob = null
        withContext(Dispatchers.IO) {
            disconnect()
        }
        scheduleReconnect()
    }

    fun scheduleReconnect() {
        if (connectJob?.isActive == true) return
        if (messageJob?.isActive == true) return
        if (reconnectJob?.isActive == true) return
        connectJob = scope.launch(Dispatchers.IO, block = ReconnectTask(this, null))
    }

    fun startConnectionJob() {
        val notNull = chatService ?: return
        if (reconnectJob?.isActive == true) return
        reconnectJob = scope.launch(Dispatchers.IO, block = BackgroundWorkCoroutine(notNull, this, null))
    }

    /**
     * While messageJob is active, the trimmed text is queued with messageQueue.source() under the
     * queue's lock and a LiveCoroutineTask is launched. Otherwise the message goes to
     * ResumableTask with the bot's login name prefixed by '#', so 'bot1' gives '#bot1'.
     */
    fun sendMessage(message: String) {
        val jobActive = messageJob?.isActive == true
        if (jobActive) {
            synchronized(messageQueue) {
                messageQueue.queue.addLast(message.trim() to messageQueue.source())
            }
            scope.launch(block = LiveCoroutineTask(this, message, null, 5))
            return
        }

        val channel = repository.saveAccountManager.botUser?.loginName
        scope.launch(Dispatchers.IO, block = ResumableTask(this, "#${channel}", message, null, 25))
    }

    override fun onChatMessage(model: LiveChatModel) {
        val savedUserId = model.userId
        val botId = repository.saveAccountManager.botUser?.id
        // Marks messages sent by the bot. When both ids are null they compare equal, so the
        // message is marked too.
        model.chatOwner = savedUserId == botId
        scope.launch(Dispatchers.IO, block = LiveCoroutineTask(this, model, null, 4))
    }
}
