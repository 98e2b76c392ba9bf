package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MultiCameraLiveCoroutine(val model : LiveChatModel, val activity: MultiCameraLiveActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        when (kind)
        {

            // kind 0 lists chat messages; any other kind deletes model.messageId on the same
            // server.
            0 ->
            {
                // Servers other than these two string values do nothing.
                if (model.server == "YOUTUBE_SERVER")
                {
                    // Returns quietly if any of the YouTube stream data, event data or liveChatId
                    // is null.
                    val y_data = activity.multiStreamData ?: return
                    val chatId = y_data.youTubeEventData ?: return
                    val liveChatId = chatId.liveChatId ?: return
                    val unique = model.userId
                    // userId is asserted non-null here and throws if it is missing, unlike the
                    // Twitch branch, which passes it through as is.
                    activity.getYouTubeViewModel().listChatMessages(liveChatId, unique!!).collectLatest(CreateBroadcastContinuation(activity))
                }
                else if (model.server == "TWITCH_SERVER")
                {
                    activity.getTwitchViewModel().listChatMessages(model.userId).collectLatest(DeleteChatMessageContinuation(activity, model))
                }
            }
            else ->
            {
                if (model.server == "YOUTUBE_SERVER")
                {
                    activity.getYouTubeViewModel().deleteChatMessage(model.messageId).collectLatest(DeleteChatMessageHandler(activity, model))
                }
                else if (model.server == "TWITCH_SERVER")
                {
                    activity.getTwitchViewModel().deleteChatMessage(model.messageId).collectLatest(DeleteChatMessageFallbackHandler(activity, model))
                }

            }
        }

    }
}
