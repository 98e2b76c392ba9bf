package app.live.summary

import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The keys of the live's chat messages, so that each message counts once (ChatMessageCache's
 * chatStore; the message-key role of the R8-merged app.live.callbacks.StreamCallbacks, whose other
 * role is the older YouTube camera screen's bandwidth callback).
 */
class ChatMessageKeys {
    var messageIds: HashSet<String> = HashSet()

    /**
     * Adds a key for [model]: its message id when present, otherwise one built from its content.
     */
    fun addMessageKey(model: LiveChatModel) {
        // Blank ids are treated as missing, so two messages with empty ids are not merged under
        // one "id:" key.
        val id = model.messageId?.takeIf { it.isNotBlank() }
        messageIds.add(
            if (id != null) {
                "id:$id"
            } else {
                "local:${model.userName}|${model.message}|${model.time}|${model.dateTime}"
            }
        )
    }
}
