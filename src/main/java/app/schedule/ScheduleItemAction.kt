/*
 * Handles taps on a schedule list row, picked by mode; the adapter's host must be a
 * ScheduleFragment, or the cast throws.
 */
package app.schedule

import app.async.FeedAdapter
import com.dalnetix.lily.live.ui.home.HomeActivity

/** Row actions of the schedule list; [mode] picks which one runs. */
class ScheduleItemAction(
    private val f: FeedAdapter,
    private val item: ScheduleListItem,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val fragment = f.host as ScheduleFragment
                // More than a day past its start time.
                if (item.entry.scheduledStartMs < System.currentTimeMillis() - 86_400_000L) {
                    fragment.editItem(item)
                } else {
                    // If no listener is set, tapping a recent entry does nothing.
                    fragment.itemListener?.onItemSelected(item)
                }
            }
            1 -> (f.host as ScheduleFragment).editItem(item)
            else -> {
                val fragment = f.host as ScheduleFragment
                // Only a HomeActivity can show the entry, so under any other activity the list
                // stays open and nothing happens.
                val activity = fragment.activity as? HomeActivity
                if (activity != null) {
                    fragment.dismissAllowingStateLoss()
                    activity.showScheduledEntry(item.entry)
                }
            }
        }
        Unit
    }
}
