package app.live.audio

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Removes the chat row of [target] once the delete request succeeds; on
 * error shows the returned message. Looks up the row by `messageId` in
 * the chat adapter and pulls it out.
 */
class TwitchChatMessageDeleter(
    private val activity: TwitchAudioLiveActivity,
    private val target: LiveChatModel,
) : suspend (DataResult<Int?>) -> Unit {

    override suspend fun invoke(result: DataResult<Int?>) {
        when (result) {
            is DataResult.Success -> {
                val adapter = this.activity.chatAdapter
                val items = adapter?.itemsList
                // Rows are matched by messageId, not by object identity, so a copy of the target
                // still finds its row.
                val index = items?.indexOfFirst { it.messageId == target.messageId } ?: -1
                // The adapter is read again here; with no adapter the call is skipped, and with no
                // match -1 is passed.
                this.activity.chatAdapter?.removeAt(index)
            }

            is DataResult.Error -> {
                // A null error message falls back to "delete message failed".
                ToastHelper.showToast(this.activity, result.message ?: "delete message failed")
            }
            else -> {}
        }
    }
}
