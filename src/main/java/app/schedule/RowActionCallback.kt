/*
 * Maps a numeric menu position to an action on UpcomingDetailFragment, mostly by passing a string
 * key to sendAction, except position 1, which copies the watch URL to the clipboard.
 */
package app.schedule

import app.graphics.blend.ToastHelper.copyToClipboard
import com.dalnetix.lily.live.R

/** Runs one of [UpcomingDetailFragment]'s menu actions, selected by [action]. */
class RowActionCallback(
    private val fragment: UpcomingDetailFragment,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> fragment.sendAction("sched_action_remind")
            1 -> {
                val url = fragment.getWatchUrl()
                // With no watch URL, nothing is copied and no message is shown.
                if (url != null) {
                    val context = fragment.requireContext()
                    val message = fragment.getString(R.string.sched_copied)
                    copyToClipboard(context, url, message)
                }
            }
            2 -> fragment.sendAction("sched_action_go_live")
            3 -> fragment.sendAction("sched_action_edit")
            4 -> fragment.sendAction("SHARE_VIDEO")
            // Any position outside 0 to 5, negatives included, falls through to delete.
            5 -> fragment.sendAction("sched_action_postpone_30")
            else -> fragment.sendAction("DELETE_VIDEO")
        }
    }
}
