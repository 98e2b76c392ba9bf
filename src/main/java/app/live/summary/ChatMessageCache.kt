/*
 * Process-wide singleton holding chat message keys and peak data for the live summary. Adding and
 * clearing all lock on this object, so a clear cannot run in the middle of an add, and clear
 * resets every store the object holds.
 */
package app.live.summary

import chat.ChatPeakCache
import com.dalnetix.lily.live.model.LiveChatModel

object ChatMessageCache {
    val chatStore: ChatMessageKeys = ChatMessageKeys().apply { messageIds = HashSet() }
    val peakStore: ChatPeakCache = ChatPeakCache().apply { dedupedMessages = LinkedHashMap<Any, Any>() }
    val messageIds: HashSet<Any> = HashSet()

    @Synchronized
    fun addMessage(message: LiveChatModel?) {
        if (message != null) {
            chatStore.addMessageKey(message)
        }
    }

    @Synchronized
    fun addMessages(messages: List<LiveChatModel>?) {
        // A null list is ignored. Each element is handed to chatStore inside one lock, so a
        // concurrent clear cannot split a batch.
        if (messages != null) {
            for (message in messages) {
                chatStore.addMessageKey(message)
            }
        }
    }

    @Synchronized
    fun clear() {
        (chatStore.messageIds as HashSet<*>).clear()
        (peakStore.dedupedMessages as LinkedHashMap<*, *>).clear()
        peakStore.lastPeakCount = null
        messageIds.clear()
    }
}
