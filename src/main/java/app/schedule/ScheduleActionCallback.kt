/*
 * Maps actionId to an action on a ScheduleFragment: 0 describes a platform, 1 selects a row and
 * starts the remind flow, 2 looks up a YouTube broadcast by id, and any other id toggles the sync
 * spinner.
 */
package app.schedule

import android.view.View
import app.menu.MenuPresenter

class ScheduleActionCallback(
    private val owner: ScheduleFragment,
    private val actionId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (actionId) {
            0 -> {
                val p = value as BroadcastPlatform
                val ctx = owner.requireContext()
                MenuPresenter.describe(ctx, p)
            }

            1 -> {
                val row = value as ScheduleListItem
                owner.selectedRow = row
                owner.actionHelper.onRemindSelected()
                Unit
            }

            2 -> {
                val id = value as String
                owner.listingsState?.youTubeBroadcasts?.get(id)
            }

            else -> {
                val visible = value as Boolean
                // Runs only while the fragment has a view; a started sync keeps the bar visible
                // even when false is passed.
                if (owner.view != null) owner._binding!!.progressSync.visibility =
                    if (visible || owner.syncStarted) View.VISIBLE else View.GONE
                Unit
            }
        }
    }
}
