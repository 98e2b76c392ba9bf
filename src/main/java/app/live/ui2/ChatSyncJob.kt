package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A Twitch camera chat row's menu action: kind 0 bans the message's author (BanUserHandler tells the answer), kind 1
 * deletes the message (ChatIndexUpdater drops it from the list). The two public constructors take the same two types in swapped order; the order alone picks kind
 * 0 (ban updates) or kind 1 (message updates).
 */
class ChatSyncJob private constructor(
    val activity: TwitchCameraLiveActivity,
    val model: LiveChatModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: TwitchCameraLiveActivity, model: LiveChatModel) : this(activity, model, 0)

    constructor(model: LiveChatModel, activity: TwitchCameraLiveActivity) : this(activity, model, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> activity.chatViewModel().banUser(model.userId).collectLatest(BanUserHandler(activity, model, null) as suspend (Any?) -> Unit)
            else -> {
                // Sin id de mensaje no hay nada que seguir.
                val messageId = model.messageId
                // Returns without collecting when the message id is null or empty, so no flow is
                // opened for such models.
                if (messageId.isNullOrEmpty()) return
                activity.chatViewModel().deleteMessage(model.messageId).collectLatest(ChatIndexUpdater(activity, model))
            }
        }
    }
}
