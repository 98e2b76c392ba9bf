/*
 * Turns values emitted by the Facebook live session into view updates on the camera screen. There
 * is one instance per action code, and each invocation returns Unit. The action decides how the
 * data is cast: a viewer count string, the full chat list, video info, an error, or, for any other
 * code, the list of pages the user can post to. Video info and errors both clear the activity's
 * facebookStream. Page accounts fill the broadcast form and are appended to the activity's page
 * list.
 */
package app.live.callbacks

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.model.VideoInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import app.logging.LogUtil

/**
 * LiveData observers for [FacebookCameraActivity].
 */
class FacebookLiveDataHandler(private val activity: FacebookCameraActivity, private val action: Int) :
    Function1<Any?, Any?> {

    @SuppressLint("SetTextI18n")
    override fun invoke(data: Any?): Any? {
        return when (action) {
            ACTION_LIST_AUDIENCE -> {
                val audience = data as String
                activity.viewerCountText.text = audience
                LogUtil.logWarning("audience of Facebook ==$audience")
                Unit
            }
            ACTION_LIST_MESSAGE -> {
                val messages = data as MutableList<LiveChatModel>
                if (activity.chatLayout.visibility == View.GONE) {
                    // Adds the difference between the incoming list and what the adapter already
                    // holds. Example: with 3 unread, an adapter holding 10 and an incoming list of
                    // 14, the count becomes 3 + 14 - 10 = 7. This runs before setMessages, so the
                    // adapter still reports the old size.
                    activity.chatUnreadCount = activity.chatUnreadCount + messages.size - (activity.chatAdapter?.messages?.size ?: 0)
                    activity.messageCountText.visibility =
                        if (activity.chatUnreadCount > 0) View.VISIBLE else View.GONE
                    activity.messageCountText.text = activity.chatUnreadCount.toString()
                } else {
                    // While the chat panel is open, every message counts as read, so the counter
                    // restarts from zero.
                    activity.chatUnreadCount = 0
                }
                // With no adapter, the incoming messages are not shown, but the count above was
                // still updated.
                activity.chatAdapter?.setMessages(messages)
                Unit
            }
            ACTION_VIDEO_INFO -> {
                val videoInfo = data as VideoInfo?
                activity.progressBar.visibility = View.INVISIBLE
                activity.indicatorLayout.visibility = View.GONE
                // Null video info leads to a screen refresh instead of the video summary.
                if (videoInfo != null) {
                    activity.videoInfoLayout.visibility = View.VISIBLE
                    activity.topNavigationBar.visibility = View.GONE
                    try {
                        // Thumbnail size comes from the screen: half width by half height in
                        // landscape, half width by quarter height otherwise. Example: a 1080x2340
                        // portrait screen gives 540x585.
                        val display = activity.windowManager.defaultDisplay
                        val size = Point()
                        display.getSize(size)
                        val width = size.x
                        val height = size.y
                        activity.videoTitleText.text = videoInfo.title
                        activity.videoLink = videoInfo.urlLink
                        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Picasso.get()
                                .load(Uri.parse(videoInfo.thumbnail))
                                .resize(width / 2, height / 2)
                                .centerCrop()
                                .into(activity.thumbnailImage)
                        } else {
                            Picasso.get()
                                .load(Uri.parse(videoInfo.thumbnail))
                                .resize(width / 2, height / 4)
                                .centerCrop()
                                .into(activity.thumbnailImage)
                        }
                        activity.findViewById<View>(R.id.txt_take_video)?.visibility = View.VISIBLE
                        activity.statusText.text = videoInfo.like
                        activity.dislikeText.visibility = View.GONE
                        activity.extraText.text = videoInfo.viewer
                    } catch (e: Exception) {
                        e.toString()
                        // Errors while filling the summary are recorded, and facebookStream is
                        // still cleared below.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    activity.facebookStream = null
                } else {
                    activity.refreshUi()
                    activity.facebookStream = null
                }
                Unit
            }
            ACTION_ON_ERROR -> {
                val throwable = data as Throwable
                // The throwable is not shown; the screen is refreshed and the stream reference
                // cleared.
                activity.refreshUi()
                activity.facebookStream = null
                Unit
            }
            else -> {
                val pageAccounts = data as List<PageFbAccount>?
                if (pageAccounts != null) {
                    // A saved page id in preferences selects that page. If that id is not in the
                    // list, or no id is saved, the first page is used. Both fallbacks read
                    // pageAccounts[0], which throws on an empty list.
                    val pageAccount: PageFbAccount = if (activity.preferences.getString("FACEBOOK_NAME_SELECTED", null) != null) {
                        val idName = activity.preferences.getString("FACEBOOK_NAME_SELECTED", null)
                        val pageSelected = pageAccounts.find { it.id == idName }
                        // The chosen page is stored in the activity's effectHelper as well as
                        // returned for the form below.
                        activity.effectHelper.selectedPage = pageSelected ?: pageAccounts[0]
                        pageSelected ?: pageAccounts[0]
                    } else {
                        activity.effectHelper.selectedPage = pageAccounts[0]
                        pageAccounts[0]
                    }
                    activity.nameInput?.setText("${pageAccount.name} ${activity.getString(R.string.broadcast_title)}")

                    activity.displayNameText.text = pageAccount.name
                    // An empty or absent saved description falls back to the hint text.
                    if (TextUtils.isEmpty(activity.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))) {
                        activity.descriptionInput?.setText(activity.getString(R.string.hint_text_description))
                    } else {
                        activity.descriptionInput?.setText(activity.preferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))
                    }

                    activity.accountNameText?.text = pageAccount.name

                    // The account flagged isMe gets the privacy selector; any other page gets the
                    // cover layout instead.
                    activity.privacyLayout.visibility = if (pageAccount.isMe) View.VISIBLE else View.GONE
                    activity.coverLayout.visibility = if (pageAccount.isMe) View.GONE else View.VISIBLE
                    Picasso.get()
                        .load(pageAccount.urlPicture)
                        .into(activity.avatarImage)

                    // Pages are appended, not replaced, so a repeated emission adds the same pages
                    // again.
                    activity.pageAccounts.addAll(pageAccounts)
                }
                Unit
            }
        }
    }

    companion object {
        /**
         * Any code other than these four selects the page-list branch.
         */
        const val ACTION_LIST_AUDIENCE = 0
        const val ACTION_LIST_MESSAGE = 1
        const val ACTION_VIDEO_INFO = 2
        const val ACTION_ON_ERROR = 3
    }
}
