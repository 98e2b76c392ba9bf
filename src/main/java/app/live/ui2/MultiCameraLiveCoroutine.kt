/*
 * Sends a chat-row action to the YouTube or Twitch view model, as matched by the model's server
 * string, and collects the returned flow with a handler.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A multistream camera chat row's menu action, by the message's platform: kind 0 bans its author (YouTube's answer
 * BanResultCoroutine, Twitch's BanUserCoroutine tell it), any other kind deletes it (the handlers drop it from the list).
 */
class MultiCameraLiveCoroutine(val model : LiveChatModel, val activity: MultiCameraLiveActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        when (kind)
        {

            0 ->
            {
                // A server string other than these two exact values does nothing for either kind.
                if (model.server == "YOUTUBE_SERVER")
                {
                    // Each elvis returns from invoke with no request sent when the multistream
                    // data, its YouTube event data or its live chat id is null.
                    val y_data = activity.multiStreamData ?: return
                    val chatId = y_data.youTubeEventData ?: return
                    val liveChatId = chatId.liveChatId ?: return
                    val unique = model.userId
                    // The !! throws NullPointerException for a null userId on the YouTube path,
                    // while the Twitch call below passes userId as it is.
                    activity.getYouTubeViewModel().banUser(liveChatId, unique!!).collectLatest(BanResultCoroutine(activity, null) as suspend (Any?) -> Unit)
                }
                else if (model.server == "TWITCH_SERVER")
                {
                    activity.getTwitchViewModel().banUser(model.userId).collectLatest(BanUserCoroutine(activity, model, null) as suspend (Any?) -> Unit)
                }
            }
            else ->
            {
                if (model.server == "YOUTUBE_SERVER")
                {
                    // A null messageId becomes an empty string here, while the Twitch call passes
                    // messageId unchanged; each collectLatest suspends until its flow ends.
                    activity.getYouTubeViewModel().deleteChatMessage(model.messageId.orEmpty()).collectLatest(DeleteChatMessageHandler(activity, model))
                }
                else if (model.server == "TWITCH_SERVER")
                {
                    activity.getTwitchViewModel().deleteMessage(model.messageId).collectLatest(DeleteChatMessageFallbackHandler(activity, model))
                }

            }
        }

    }
}
