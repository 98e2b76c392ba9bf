package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import app.context.FlowUtils

/** A chat message's menu on the YouTube camera screen: delete the message ([syncMessage]) or ban its author ([collectBans]). */
class YouTubeChatCollector(
    private val activity: YouTubeCameraLiveActivity,
    private val chatModel: LiveChatModel
) {

    suspend fun syncMessage() {
        FlowUtils.collectFlow(
            activity.youTubeApi().deleteChatMessage(chatModel.messageId.orEmpty()),
            ChatIndexUpdater(activity, chatModel)
        )
    }

    suspend fun collectBans() {
        // Returns without doing anything when the event has no live chat id.
        val liveChatId = activity.eventData?.liveChatId ?: return

        FlowUtils.collectFlow(
            activity.youTubeApi().banUser(liveChatId, chatModel.userId.orEmpty()),
            LiveChatBanCoroutine(activity, null)
        )
    }
}
