/*
 * Runs one of two moderation actions on a chat message, chosen by index: 0 bans the message's
 * author through the view model, and any other index deletes the message, then updates the chat
 * list or reports the error.
 */
package app.background

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeChatCoroutine(index: Int, activity: TwitchVideoLiveActivity, model: LiveChatModel) {

    when (index) {
        0 -> {
            // BanUserResultHandler handles each emitted result; collectLatest cancels handling of
            // an earlier result once a newer one arrives.
            activity.liveViewModel.banUser(model.userId)
                .collectLatest { result ->
                    (BanUserResultHandler(activity, model, null) as suspend (Any?) -> Any?)(result)
                }
        }

        else -> {
            // A null or empty message id returns before any request is made.
            val id = model.messageId ?: return
            if (id.isEmpty()) {
                return
            }
            activity.liveViewModel.deleteMessage(model.messageId)
                .collectLatest { result ->
                    if (result is DataResult.Success) {
                        // Without an adapter the list is empty; otherwise the first item with the
                        // same message id gives the position to remove.
                        val list = activity.chatAdapter?.items ?: emptyList()
                        var index = -1
                        for ((i, cur) in list.withIndex()) {
                            if ((cur as LiveChatModel).messageId == model.messageId) {
                                index = i
                                break
                            }
                        }
                        activity.chatAdapter?.removeMessageAt(index)
                    } else if (result is DataResult.Error) {
                        // An error that carries no message shows a fixed fallback text.
                        ToastHelper.show(
                            activity,
                            result.message ?: "delete message failed"
                        )
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
        }
    }

}
