/*
 * Handles the answer to a chat-message delete request. On success it scans the adapter's items in
 * order and removes the position of the first item whose messageId equals that of the deleted
 * message. On error it shows the error text as a toast, and any other state does nothing.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import app.graphics.blend.ToastHelper

/**
 * The message was deleted: its row (found by messageId) leaves the chat list.
 */
class ChatMessageIndexLambda(private val self: YouTubeAudioLiveActivity, private val msg: LiveChatModel) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(state: DataResult<*>) {
        when (state) {
            is DataResult.Success -> {
                // Stays -1 when there is no adapter or no matching message; removing -1 changes
                // nothing.
                var newIndex = -1
                val adapter = self.chatAdapter
                if (adapter != null) {
                    val chatList = adapter.itemsList
                    run {
                        // The break keeps only the first match, so a later item with the same
                        // messageId stays in the list.
                        for ((index, item) in chatList.withIndex()) {
                            if (item.messageId == msg.messageId) {
                                newIndex = index
                                break
                            }
                        }
                    }
                }
                self.chatAdapter?.removeAt(newIndex)
            }
            is DataResult.Error -> {
                // A null error message still shows a toast, with empty text.
                ToastHelper.showToast(self, state.message ?: "")
            }
            else -> {}
        }
    }
}
