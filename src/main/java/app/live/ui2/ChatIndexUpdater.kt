package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import app.graphics.blend.ToastHelper

/**
 * The answer to deleting a chat message (YouTube's and Twitch's camera screens): the deleted message leaves the chat list; an error is told.
 */
class ChatIndexUpdater(
    private val activity: CameraLiveActivity,
    private val message: LiveChatModel,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        when (result) {
            is DataResult.Success<*> -> {
                // A missing list or an unmatched message id both give -1, which removes nothing.
                val index = activity.chatAdapter?.items?.indexOfFirst {
                    (it as LiveChatModel).messageId == message.messageId
                } ?: -1
                activity.removeChatMessage(index)
            }
            is DataResult.Error -> {
                ToastHelper.showToast(activity, result.message ?: "")
            }
        }
    }
}
