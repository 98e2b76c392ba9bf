package app.bubble.overlay

import com.dalnetix.lily.live.model.LiveChatModel

/** A chat menu entry's action: hands its message to [callback] (kind 0 deletes it, 1 bans its author). */
class ChatItemAction(
    val callback: (LiveChatModel) -> Unit,
    val item: LiveChatModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
