package app.live.audio

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Removes the chat row of [target] once the delete request succeeds; on
 * error shows the returned message. Looks up the row by `messageId` in
 * the chat adapter and pulls it out.
 */
class MultiChatMessageDeleter(
    private val activity: MultiAudioLiveActivity,
    private val target: LiveChatModel,
) : suspend (DataResult<Int?>) -> Unit {

    override suspend fun invoke(result: DataResult<Int?>) {
        when (result) {
            is DataResult.Success -> {
                val adapter = activity.chatAdapter
                val items = adapter?.itemsList
                // Only the first row with a matching messageId is removed, so duplicates keep
                // their later copies.
                val index = items?.indexOfFirst { it.messageId == target.messageId } ?: -1
                // A miss passes -1 to removeAt rather than skipping the call.
                activity.chatAdapter?.removeAt(index)
            }

            is DataResult.Error -> {
                // A null error message falls back to "delete message failed".
                ToastHelper.showToast(activity, result.message ?: "delete message failed")
            }
            else -> {}
        }
    }
}
