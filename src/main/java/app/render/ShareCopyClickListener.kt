/*
 * Turns a click on a link button into opening, sharing or copying the link, as chosen by the mode
 * given at construction. Open and copy go through the activity's dismiss with a named
 * LinkActionTask. Share logs a feature event and passes the link straight to the share helper,
 * without dismissing.
 */
package app.render

import analytics.Analytics
import android.view.View
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import app.graphics.blend.ToastHelper

class ShareCopyClickListener(
    val activity: FacebookPlayerActivity,
    val url: String,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            MODE_OPEN -> {
                activity.dismiss(
                    "open",
                    LinkActionTask(activity, url, LinkActionTask.ACTION_OPEN),
                )
            }
            MODE_SHARE -> {
                Analytics.logEvent(
                    activity,
                    "feature_used",
                    "feature" to "facebook_player_share",
                )
                ToastHelper.shareLink(activity, url)
            }
            else -> {
                activity.dismiss(
                    "copy",
                    LinkActionTask(activity, url, LinkActionTask.ACTION_COPY),
                )
            }
        }
    }

    companion object {
        private const val MODE_OPEN = 0
        private const val MODE_SHARE = 1
    }
}
