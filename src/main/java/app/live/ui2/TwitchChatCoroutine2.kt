package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * A collector of the Twitch camera screen's chat, chosen by kind; kind 0 (TwitchLiveCoroutine kind 3 hands it each
 * message of the channel's chat) adds the message to the screen's chat list.
 */
class TwitchChatCoroutine2(private val activity: TwitchCameraLiveActivity, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        activity.addChatMessage(value as LiveChatModel)
    }
}
