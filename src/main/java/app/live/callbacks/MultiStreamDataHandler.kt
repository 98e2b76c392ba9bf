/*
 * Applies values from the multi-platform stream's observables to MultiStreamActivity's views.
 * There is one handler per action code, and each call casts the data to that action's type.
 * Besides notices for bans, errors and info, it updates viewer counts per platform and merges chat
 * lists into the adapter. The audience and chat-list branches both measure elapsed stream time
 * from the activity's chronometer base. After six hours they dispose their own subscription
 * instead of updating views.
 */
package app.live.callbacks

import android.os.SystemClock
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.model.Audiences
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.api.services.youtube.model.LiveChatBan
import messages.MessageUtils
import app.graphics.blend.ToastHelper

/**
 * LiveData observers for [MultiStreamActivity].
 */
class MultiStreamDataHandler(private val activity: MultiStreamActivity, private val action: Int) :
    Function1<Any?, Any?> {

    companion object {
        /**
         * Any code outside these six selects the chat-list merge branch.
         */
        const val ACTION_BANNED_USER = 0
        const val ACTION_AUDIENCE = 1
        const val ACTION_ERROR = 2
        const val ACTION_ADD_CHAT = 3
        const val ACTION_INFO = 4
        const val ACTION_ERROR_MESSAGE = 5
    }

    override fun invoke(data: Any?): Any? {
        return when (action) {
            ACTION_BANNED_USER -> {
                val blockedUser = data as LiveChatBan
                MessageUtils.showInfo(
                    activity, "${blockedUser.snippet.bannedUserDetails.displayName} ${
                        activity.getString(
                            R.string.banned_message
                        )
                    }"
                )
                Unit
            }
            ACTION_AUDIENCE -> {
                val audiences = data as Audiences
                // Stop listening once the stream has run for more than six hours
                if (SystemClock.elapsedRealtime() - activity.timerChronometer.base > 6 * 3600000L) {
                    // 6 * 3600000 ms is 21,600,000 ms. An update arriving at 6 h 0 min 1 s
                    // disposes the audience subscription and leaves the counts as they were.
                    activity.audienceSubscription?.let { it.dispose() }
                } else {
                    // A null total shows "0"; the per-platform texts are set as given.
                    activity.viewerCountText?.text = audiences.total ?: "0"
                    activity.youtubeAudienceText?.text = audiences.youtube
                    activity.facebookAudienceText?.text = audiences.facebook
                    activity.twitchAudienceText?.text = audiences.twitch
                }
                Unit
            }
            ACTION_ERROR -> {
                val t = data as Throwable
                // This branch prefixes "Failed :" to the message; ACTION_ERROR_MESSAGE below shows
                // the message bare.
                MessageUtils.showError(activity, "Failed :${t.message}")
                Unit
            }
            ACTION_ERROR_MESSAGE -> {
                val t = data as Throwable
                MessageUtils.showError(activity, t.message)
                Unit
            }
            ACTION_ADD_CHAT -> {
                val msg = data as LiveChatModel
                activity.chatAdapter?.addMessage(msg)
                Unit
            }
            ACTION_INFO -> {
                // A null info string shows nothing.
                val info = data as String?
                info?.let { ToastHelper.show(activity, it) }
                Unit
            }

            else -> {
                val chatMessages = data as MutableList<LiveChatModel>
                // Stop listening once the stream has run for more than six hours
                if (SystemClock.elapsedRealtime() - activity.timerChronometer.base > 6 * 3600000L) {
                    activity.chatSubscription?.let {
                        it.dispose()
                        Unit
                    }
                } else {
                    // True when the incoming list has more YouTube messages than the adapter
                    // holds, for example 5 incoming against 3 held.
                    val youtubeShow = chatMessages.filter {
                        it.server == "YOUTUBE_SERVER"
                    }.size > (activity.chatAdapter?.messages?.filter {
                        it.server == "YOUTUBE_SERVER"
                    }?.size ?: 0)
                    // Facebook messages count as new only for a selected page not flagged isMe,
                    // and only when YouTube found nothing new.
                    val facebookShow = activity.effectHelper.selectedPage != null
                    && !activity.effectHelper.selectedPage!!.isMe
                    && !youtubeShow && (chatMessages.filter {
                        it.server == "FACEBOOK_SERVER"
                    }.size > (activity.chatAdapter?.messages?.filter {
                        it.server == "FACEBOOK_SERVER"
                    }?.size ?: 0))
                    // The badge is only ever shown here, never hidden or given a number, and only
                    // while both the badge and the chat panel are hidden.
                    if (activity.messageCountText.visibility == View.GONE && activity.chatLayout.visibility == View.GONE && (youtubeShow || facebookShow)) {
                        activity.messageCountText.visibility = View.VISIBLE
                    }
                    activity.chatAdapter?.let { adapter ->
                        val messages = adapter.messages
                        // Removing the messages already held from the incoming list before
                        // appending keeps duplicates out, by LiveChatModel equality. The adapter's
                        // list is changed in place, so notifyDataSetChanged is needed.
                        chatMessages.removeAll(messages)
                        messages.addAll(chatMessages)
                        adapter.notifyDataSetChanged()
                    }
                    // Scrolls to the last message only when there are two or more. A missing
                    // recycler ends the call and returns null instead of Unit.
                    if ((activity.chatAdapter?.messages?.size ?: 0) > 1) {
                        val chatRecycler = activity.chatRecycler ?: return null
                        chatRecycler.smoothScrollToPosition(activity.chatAdapter?.messages?.size!! - 1)
                    }
                    Unit
                }
            }
        }
    }
}
