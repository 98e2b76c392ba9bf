/*
 * Reacts to state emissions for the live list, with kind deciding how the value is read. Kind 0
 * takes a user and acts only for YOUTUBE_SERVER: it clears any pending schedule, switches to
 * upcoming when a broadcast id is pending or open, and reloads. Kind 1 takes a platform name and
 * wipes the list state. Other kinds take a notification id and load it.
 */
package app.live.ui

import com.dalnetix.lily.live.model.UserModel
import app.livestream.youtube.BroadcastStatus

class StateUpdateContinuation(
  @field:JvmField val fragment: LiveListFragment,
  @field:JvmField val kind: Int
) : suspend (Any?) -> Unit {

  override suspend fun invoke(p1: Any?) {
    when (this.kind) {
      0 -> {
        val userModel = p1 as UserModel
        if (userModel.platformName == "YOUTUBE_SERVER") {
          if (fragment.scheduleViewModel.pendingSchedule() != null) {
            fragment.scheduleViewModel.clearPendingSchedule()
          }

          // The fragment's pending id takes precedence over the view model's open id.
          val id = fragment.pendingBroadcastId
            ?: fragment.liveViewModel.openBroadcastId.value

          if (id != null) {
            fragment.pendingBroadcastId = id
            fragment.setFilter(BroadcastStatus.UPCOMING)
          }
          fragment.loadBroadcasts(null, true)
        }
      }
      1 -> {
        val platformName = p1 as String?
        if (platformName == "YOUTUBE_SERVER") {
          // Cancelling the running load first stops it from refilling the lists cleared below.
          fragment.loadJob?.cancel(null)

          fragment.clearSelection()

          // clear the live list UI
          fragment.liveAdapter?.clearItems()

          // clear the stored items
          fragment.items.clear()

          // clear the upcoming list
          fragment.upcomingAdapter?.submitRows(emptyList(), null)

          // Shows the rows state after the adapters and stored items have been emptied.
          fragment.showRowsState()
        }
      }
      else -> {
        val notificationId = p1 as String?
        if (notificationId != null && notificationId != fragment.pendingBroadcastId) {
          fragment.pendingBroadcastId = notificationId
          fragment.setFilter(BroadcastStatus.UPCOMING)
          fragment.loadBroadcasts(null, true)
        }
      }
    }
  }
}
