package app.async

import android.view.View
import app.live.ui.TwitchTabFragment
import app.twitch.TwitchClip
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The videos pages' roles of an R8-merged long-click listener. The merged class
 * (ChatLongClickListener.kt, same name) waits in build-excludes.txt: its kinds 3 and 4 are roles of
 * the live dashboard (P8's DashboardPanel, LiveBannerListener, PinnedTilesPage). When it comes in,
 * this file goes.
 */
class ChatLongClickListener(
    val actionId: Int,
    val target: Any,
    val payload: Any,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (actionId) {
            0 -> ((target as FeedAdapter).host as FacebookTabFragment).showMediaSheet(payload as FbMedia)
            1 -> (target as ((LiveChatModel, View) -> Unit)).invoke(payload as LiveChatModel, view)
            else -> ((target as FeedAdapter).host as TwitchTabFragment).shareClip(payload as TwitchClip)
        }
        // Always consumes the long press, so no click follows it.
        return true
    }
}
