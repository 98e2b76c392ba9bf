package app.background

import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import extensions.toast

class ChatPositionUpdater(
    private val activity: YouTubeVideoLiveActivity,
    private val chatModel: LiveChatModel
) {
    /**
     * Only a Success drops the message's row; an Error shows a toast with its message, or an empty one
     * if that is null.
     */
    suspend fun update(result: DataResult<*>) {
        when (result) {
            is DataResult.Success<*> -> {
                // A missing adapter or no matching message both give -1, which is passed on to
                // removeMessageAt, which leaves the list as it is.
                val index = activity.chatAdapter?.items?.indexOfFirst { (it as LiveChatModel).messageId == chatModel.messageId } ?: -1
                activity.chatAdapter?.removeMessageAt(index)
            }
            is DataResult.Error -> activity.toast(result.message.orEmpty())
            else -> Unit
        }
    }
}
