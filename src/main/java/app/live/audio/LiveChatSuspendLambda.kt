package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A Twitch audio chat row's menu action, told by the order of its two arguments: (screen, message) is the first
 * row, which bans the message's author (as the YouTube screen's first row does); (message, screen) the second, which
 * deletes the message.
 */
class LiveChatSuspendLambda(private val first: Any, private val second: Any, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (first is TwitchAudioLiveActivity) bindUserBans(first, second as LiveChatModel)
        else deleteChatMessage(second as TwitchAudioLiveActivity, first as LiveChatModel)
    }
}

internal suspend fun bindUserBans(activity: TwitchAudioLiveActivity, liveChatModel: LiveChatModel) {
    // collectLatest cancels handling of an earlier ban result when a newer one arrives.
    @Suppress("UNCHECKED_CAST")
    activity.chatViewModel().banUser(liveChatModel.userId).collectLatest(TwitchBanResultHandler(activity, liveChatModel, null) as suspend (Any?) -> Unit)
}

internal suspend fun deleteChatMessage(activity: TwitchAudioLiveActivity, liveChatModel: LiveChatModel) {
    val messageId = liveChatModel.messageId
    // A message with no id is skipped, and no delete request is made.
    if (messageId == null || messageId.isEmpty()) {
        return
    }
    activity.chatViewModel().deleteMessage(liveChatModel.messageId).collectLatest(TwitchChatMessageDeleter(activity, liveChatModel))
}
