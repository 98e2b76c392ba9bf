package app.ads.tasks

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow

/**
 * Polls a live's chat: chatStreamer maps a live chat id to the flow of its message pages
 * (DataResult values); each page that arrives goes to onSuccess, and a failed one holds the next
 * poll off for a minute (DataResultCollector). pollIntervalMs is the interval rule of the live
 * (null once the live is too old to poll), isChatVisibleProvider whether the chat is on screen.
 */
class ChatPoller(
    val chatStreamer: (String) -> Any?,
    val pollIntervalMs: () -> Any?,
    val isChatVisibleProvider: () -> Any?,
    @JvmField val onSuccess: (Any?) -> Any?,
) {
    /** Clock time before which no poll is due; 0 until a poll fails. */
    @JvmField
    var lastChatTime: Long = 0L

    /** Milliseconds of the monotonic clock, which ignores changes of the wall clock. */
    @JvmField
    val clock: () -> Long = { SystemClock.elapsedRealtime() }

    /** A poll is due once the back-off of the last failure has passed, while the interval rule still polls. */
    fun shouldPollChat(): Boolean = clock() >= lastChatTime && pollIntervalMs() != null

    fun isChatVisible(): Boolean = isChatVisibleProvider() == true

    /** Collects the chat of liveChatId until its flow ends or the caller's job is cancelled. */
    suspend fun collectChat(liveChatId: String) {
        @Suppress("UNCHECKED_CAST")
        (chatStreamer(liveChatId) as Flow<Any?>).collect(DataResultCollector(this))
    }
}
