/*
 * Handles the result of deleting one chat message. On success, it removes the adapter item whose
 * messageId matches this message's messageId. On error, it shows the error text, or a fixed text
 * when there is none.
 */
package app.live.ui2

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Only the messageId of messages is read.
 */
class DeleteChatMessageFallbackHandler(private val activity: MultiCameraLiveActivity, private val messages: LiveChatModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        // Results that are neither Success nor Error fall through with no effect.
        when (result) {
            is DataResult.Success<*> -> {
                // A missing message gives index -1, which removes nothing.
                activity.removeChatMessage(activity.chatAdapter?.items
                    ?.indexOfFirst { message -> (message as LiveChatModel).messageId == messages.messageId } ?: -1)
            }

            is DataResult.Error -> ToastHelper.showToast(activity, result.message ?: "delete message failed")
        }
    }
}
