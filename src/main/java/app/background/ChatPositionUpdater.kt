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
     * Only a Success moves the selection; an Error shows a toast with its message, or an empty one
     * if that is null.
     */
    suspend fun update(result: DataResult<*>) {
        when (result) {
            is DataResult.Success<*> -> {
                // A missing adapter or no matching message both give -1, which is passed on to
                // setSelectedIndex.
                val index = activity.adapter?.items?.indexOfFirst { it.messageId == chatModel.messageId } ?: -1
                activity.adapter?.setSelectedIndex(index)
            }
            is DataResult.Error -> activity.toast(result.message.orEmpty())
        }
    }
}
