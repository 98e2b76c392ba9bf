package app.live.audio

import app.context.ChannelFlow
import app.context.FlowUtils
import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects one of the Twitch view model's sources, chosen by [kind]:
 * 0 collects the chat flow, anything else the chat-message channel.
 */
class TwitchAudioLiveCollector(
    private val activity: TwitchAudioLiveActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both branches suspend while collecting, so this call does not return until the source
        // completes.
        when (kind) {
            0 -> {
                val flow = activity.chatViewModel().chatFlow
                // The chat flow's values go to a TwitchChannelLoader built with a null second
                // argument.
                FlowUtils.collectFlow(flow, TwitchChannelLoader(activity, null))
            }

            else -> {
                val channel = activity.chatViewModel().messageChannel
                // The channel is wrapped as a flow so the same collect helper can be used for it.
                FlowUtils.collectFlow(ChannelFlow(channel), LiveSuspendTask(activity, null, 7))
            }
        }
    }
}
