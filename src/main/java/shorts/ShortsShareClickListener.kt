/*
 * Handles a click on the share screen according to mode: 0 shares with true, 1 and 2 just close
 * the activity, and any other value logs an event and returns to HomeActivity, asking it to open
 * shorts, before closing.
 */
package shorts

import analytics.Analytics
import android.content.Intent
import android.view.View
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import com.dalnetix.lily.live.ui.home.HomeActivity

class ShortsShareClickListener(
    private val activity: ShortsShareActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.share(true)
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            else -> {
                // ショートタブ付きの HomeActivity に戻す
                Analytics.logEvent(activity, "shorts_share", "target" to "view_tab")
                // CLEAR_TOP reuses an existing HomeActivity in the task by removing the activities
                // above it, rather than stacking a new copy.
                activity.startActivity(
                    Intent(activity, HomeActivity::class.java)
                        .putExtra("extra_open_shorts", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                )
                activity.finish()
            }
        }
    }
}
