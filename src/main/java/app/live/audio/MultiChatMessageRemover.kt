package app.live.audio

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Removes the chat row of [target] once the request succeeds; on error
 * shows the returned message. Looks up the row by `messageId` in the
 * chat adapter and pulls it out.
 */
class MultiChatMessageRemover(
    private val activity: MultiAudioLiveActivity,
    private val target: LiveChatModel,
) : suspend (DataResult<Int?>) -> Unit {

    override suspend fun invoke(result: DataResult<Int?>) {
        when (result) {
            is DataResult.Success -> {
                val adapter = activity.chatAdapter
                val items = adapter?.itemsList
                // If the adapter or its list is null, or no row has the same messageId, the index
                // is -1.
                val index = items?.indexOfFirst { it.messageId == target.messageId } ?: -1
                // removeAt is called even with index -1; its outcome then depends on the adapter.
                activity.chatAdapter?.removeAt(index)
            }

            is DataResult.Error -> {
                // A null error message shows an empty toast.
                ToastHelper.showToast(activity, result.message ?: "")
            }
            else -> {}
        }
    }
}
