package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.collectLatest

/**
 * The two public constructors take the same two types in swapped order; the order alone picks kind
 * 0 (ban updates) or kind 1 (message updates).
 */
class ChatSyncJob private constructor(
    val activity: TwitchCameraLiveActivity,
    val model: LiveChatModel,
    val kind: Int,
) {
    constructor(activity: TwitchCameraLiveActivity, model: LiveChatModel) : this(activity, model, 0)

    constructor(model: LiveChatModel, activity: TwitchCameraLiveActivity) : this(activity, model, 1)

    suspend fun run() {
        when (kind) {
            0 -> activity.chatRepository.getBanFlow(model.userId).collectLatest(BanUserHandler(activity, model))
            else -> {
                // Sin id de mensaje no hay nada que seguir.
                val messageId = model.messageId
                // Returns without collecting when the message id is null or empty, so no flow is
                // opened for such models.
                if (messageId.isNullOrEmpty()) return
                activity.chatRepository.getMessageFlow(model.messageId).collectLatest(MessageUpdateHandler(activity, model))
            }
        }
    }
}
