/*
 * Runs one chat moderation action for the multi-platform audio live screen: kind 0 bans the author
 * of the message in `model`, and any other kind deletes that message. The model's server string
 * picks the YouTube or Twitch view model. That view model's call returns a flow, which
 * `FlowUtils.collectFlow` hands to a result handler built from the activity and the model. A
 * server value other than the two named strings does nothing.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import app.context.FlowUtils

class MultiChatCoroutine(private val model: LiveChatModel, private val activity: MultiAudioLiveActivity, private val kind: Int) {

    suspend fun run() {
        when (kind) {
        0 -> {
            val server = model.server
            if (server == "YOUTUBE_SERVER") {
                // A YouTube ban needs the live chat id of the current stream, so a null stream,
                // event data or chat id drops the ban silently.
                val streamData = activity.streamData ?: return
                val youTubeEventData = streamData.youTubeEventData ?: return
                val liveChatId = youTubeEventData.liveChatId ?: return
                val youtubeViewModel = activity.youtubeViewModel
                val userId = model.userId
                // A null user id goes to YouTube as an empty string, while the Twitch branch below
                // passes the nullable id unchanged.
                val flow = youtubeViewModel.banUser(liveChatId, userId.orEmpty())
                FlowUtils.collectFlow(flow, MultiBanUserHandler(activity, null))
            } else if (server == "TWITCH_SERVER") {
                val twitchChat = activity.twitchViewModel
                val userId = model.userId
                val flow = twitchChat.banUser(userId)
                FlowUtils.collectFlow(flow, MultiBanResultHandler(activity, model, null))
            }
        }
        else -> {
            val server = model.server
            if (server == "YOUTUBE_SERVER") {
                val youtubeViewModel = activity.youtubeViewModel
                val messageId = model.messageId
                // As with bans, a null message id becomes an empty string for YouTube only.
                val flow = youtubeViewModel.deleteChatMessage(messageId.orEmpty())
                FlowUtils.collectFlow(flow, MultiChatMessageRemover(activity, model))
            } else if (server == "TWITCH_SERVER") {
                val twitchChat = activity.twitchViewModel
                val messageId = model.messageId
                val flow = twitchChat.deleteMessage(messageId)
                FlowUtils.collectFlow(flow, MultiChatMessageDeleter(activity, model))
            }
        }
    }

    }
}
