package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import app.graphics.blend.ToastHelper

/**
 * Finds the position of msg in the chat list by messageId and highlights it.
 */
class ChatMessageIndexLambda(private val self: YouTubeAudioLiveActivity, private val msg: LiveChatModel) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(state: DataResult<*>) {
        when (state) {
            is DataResult.Success -> {
                // Stays -1 when there is no adapter, no list, or no matching message, and -1 is
                // still passed to highlightItem.
                var newIndex = -1
                val adapter = self.chatAdapter
                if (adapter != null) {
                    val chatList = adapter.items as ArrayList<LiveChatModel>?
                    if (chatList != null) {
                        // Stops at the first match, so with duplicate ids the earliest position
                        // wins.
                        for ((index, item) in chatList.withIndex()) {
                            if (item.messageId == msg.messageId) {
                                newIndex = index
                                break
                            }
                        }
                    }
                }
                self.chatAdapter?.highlightItem(newIndex)
            }
            is DataResult.Error -> {
                // A null message shows an empty toast.
                ToastHelper.showToast(self, state.message ?: "")
            }
        }
    }
}
