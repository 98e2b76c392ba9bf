package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import app.graphics.blend.ToastHelper

/**
 * Updates the selected chat item after a message action.
 */
class ChatIndexUpdater(
    private val activity: YouTubeCameraLiveActivity,
    private val message: LiveChatModel,
) {

    suspend fun invoke(result: DataResult<*>) {
        when (result) {
            is DataResult.Success<*> -> {
                // A missing list or an unmatched message id both give -1, which is passed on as
                // the selection.
                val index = activity.chatMessages?.items?.indexOfFirst {
                    it.messageId == message.messageId
                } ?: -1
                activity.chatMessages?.setSelectedIndex(index)
            }
            is DataResult.Error -> {
                ToastHelper.showErrorToast(activity, result.message ?: "")
            }
        }
    }
}
