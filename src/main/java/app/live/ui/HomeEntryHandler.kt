/*
 * Forwards a scheduled entry to the hosting HomeActivity. Mode 0 shows the entry and other modes
 * open its liveLink(). Nothing happens when the host is a different activity.
 */
package app.live.ui

import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.ui.home.HomeActivity

class HomeEntryHandler(
    private val fragment: GoLiveFragment,
    private val mode: Int,
) : (ScheduledBroadcast) -> Unit {
    override fun invoke(entry: ScheduledBroadcast) {
        val host = fragment.activity as? HomeActivity
        when (mode) {
            0 -> host?.showScheduledEntry(entry)
            else -> host?.openLink(entry.liveLink())
        }
    }
}
