/*
 * Routes a long press to one of five handlers by actionId, casting target and payload to the types
 * that branch expects; a mismatched pairing throws ClassCastException. Id 4 and any id not listed
 * fall to the last branch, which pushes a page built from the same listener and the chat request.
 */
package app.async

import android.view.View
import app.camera.Analytics
import app.dashboard.ChatActionRequest
import app.dashboard.DashboardPanel
import app.dashboard.PinnedTilesPage
import app.live.ui.TwitchTabFragment
import app.twitch.TwitchClip
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.LiveBannerListener

/**
 * Long-click listener shared by several rows; [actionId] selects what the
 * long press does with [target] and [payload].
 */
class ChatLongClickListener(
    val actionId: Int,
    val target: Any,
    val payload: Any,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (actionId) {
            0 -> { (target as FeedAdapter).let { host ->
                val m = payload as FbMedia
                (host.host as FacebookTabFragment).showMediaSheet(m)
            } }
            // Here the target is itself a callback that takes the chat item and the pressed view.
            1 -> (target as ((LiveChatModel, View) -> Unit))
                .invoke(payload as LiveChatModel, view)
            2 -> { (target as FeedAdapter).let { host ->
                val payloadClip = payload as TwitchClip
                // The adapter's host must be the Twitch tab fragment for clip rows; a Facebook
                // host fails the cast.
                val fm = host.host as TwitchTabFragment
                fm.shareClip(payloadClip)
            } }
            3 -> { (target as DashboardPanel).let { dp ->
                val payloadChat = payload as LiveChatModel
                val chat = dp.nav.services
                val svc = chat.service
                // Delete and ban go in as references bound to this service instance, so the built
                // actions act on it later.
                val actions = Analytics.buildActions(
                    payloadChat,
                    svc::deleteMessage,
                    svc::banUser,
                )
                svc.chatMenu().show(view, payloadChat.userName, payloadChat.message, actions)
            } }
            else -> (target as LiveBannerListener).pushPage(
                PinnedTilesPage((target as LiveBannerListener), (payload as ChatActionRequest))
            )
        }
        // Always reports the press as consumed, so Android does not also deliver a normal click
        // for it.
        return true
    }
}
