package app.render

import app.twitch.clip.DownloadSource
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each player state of a player screen's view model to the screen: the Facebook player's (kind 0) or, kind 3,
 * the Twitch player's (app.ui6.TwitchPlayerFlowCollector).
 */
class RenderCollector(val activity: Any, val kind: Int) : FlowCollector<Any?> {
    constructor(activity: FacebookPlayerActivity) : this(activity, 0)

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> (activity as TwitchPlayerActivity).render(value as DownloadSource)
            else -> (activity as FacebookPlayerActivity).render(value as EmbedResult)
        }
    }
}
