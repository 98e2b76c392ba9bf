package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun bindUserBans(activity: TwitchAudioLiveActivity, liveChatModel: LiveChatModel) {
    // collectLatest cancels handling of an earlier ban result when a newer one arrives.
    activity.getTwitchViewModel().banUser(liveChatModel.userId).collectLatest(TwitchBanResultHandler(activity, liveChatModel))
}

internal suspend fun deleteChatMessage(activity: TwitchAudioLiveActivity, liveChatModel: LiveChatModel) {
    val messageId = liveChatModel.messageId
    // A message with no id is skipped, and no delete request is made.
    if (messageId == null || messageId.isEmpty()) {
        return
    }
    activity.getTwitchViewModel().deleteMessage(liveChatModel.messageId).collectLatest(TwitchChatMessageDeleter(activity, liveChatModel))
}
