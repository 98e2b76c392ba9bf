package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import app.context.FlowUtils

class YouTubeChatCollector(
    private val activity: YouTubeCameraLiveActivity,
    private val chatModel: LiveChatModel
) {

    suspend fun syncMessage() {
        FlowUtils.collectFlow(
            activity.youTubeApi().deleteChatMessage(chatModel.messageId),
            ChatIndexUpdater(activity, chatModel, null)
        )
    }

    suspend fun collectBans() {
        // Returns without doing anything when the event has no live chat id.
        val liveChatId = activity.eventData?.liveChatId ?: return

        FlowUtils.collectFlow(
            activity.youTubeApi().listChatMessages(liveChatId, chatModel.userId!!),
            LiveChatBanCoroutine(activity, null)
        )
    }
}
