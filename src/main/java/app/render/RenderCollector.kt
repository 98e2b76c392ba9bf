package app.render

import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import kotlinx.coroutines.flow.FlowCollector

/** Hands each player state of the Facebook player's view model to the screen. */
class RenderCollector(val activity: FacebookPlayerActivity) : FlowCollector<EmbedResult> {
    override suspend fun emit(value: EmbedResult) {
        activity.render(value)
    }
}
