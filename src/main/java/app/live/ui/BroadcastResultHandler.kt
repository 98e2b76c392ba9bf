package app.live.ui

import app.livestream.youtube.BroadcastStatus
import app.schedule.ChatAction
import app.schedule.ReminderPlanner
import app.schedule.ReminderScheduler
import app.schedule.ScheduleFormatter
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import com.appodeal.ads.adapters.admobmediation.customevent.b_2
import extensions.toast
import app.schedule.ScheduleStore
import views.gone

/**
 * Applies a loaded page of broadcasts to the list of the given filter tab.
 */
class BroadcastResultHandler(
    private val tab: BroadcastStatus,
    private val owner: LiveListFragment,
    private val refresh: Boolean
) {
    /**
     * Results arriving for a tab other than the visible filter return before the progress
     * indicator is hidden, so they never touch the list of the current tab.
     */
    suspend fun handle(result: DataResult<List<LiveVideoModel>>) {
        // Ignore results for a tab that is no longer shown
        if (tab != owner.filter) return
        owner.hideProgress()
        when (result) {
            // Handle Success
            is DataResult.Success  -> {
                // An empty page shows the empty state only on refresh, so an empty follow-up page
                // keeps the rows already loaded.
                if (result.value.isEmpty()) {
                    if (refresh) owner.showEmptyState()
                    owner.selectPendingBroadcast(true)
                    return
                }
                // Visibility tasks
                val binding = owner.binding!!
                binding.emptyLayout.root.gone()
                // The token for the next page is read from the first item of the page; a null or
                // empty token marks the last page.
                owner.nextPageToken = result.value.firstOrNull()?.nextPageToken
                // Add values to list
                if (owner.filter == BroadcastStatus.UPCOMING) {
                    // If this is a refresh, clear items
                    val items: MutableList<LiveVideoModel> = owner.items
                    if (refresh) items.clear()
                    // The id set is built after the refresh clear, so a refresh is never
                    // deduplicated against the rows it replaces.
                    val ids: Set<String?> = items.map { it.liveBroadcast.id }.toMutableSet()
                    // Do not add if present in items
                    val incoming = result.value.filter { it.liveBroadcast.id !in ids }
                    items.addAll(incoming)
                    val lastPage = owner.nextPageToken.isNullOrEmpty()
                    // Handle scheduling reminders
                    ReminderPlanner.schedule(owner.requireContext(), items, lastPage, System.currentTimeMillis())
                    // Check if there are any upcoming broadcasts
                    val now = System.currentTimeMillis()
                    // Count of all current items
                    val currentCount = b_2.O(items, ScheduleFormatter::startMsOf, now)
                    // Count of the newly added items
                    val newCount = b_2.O(incoming, ScheduleFormatter::startMsOf, now)
                    // LOAD_MORE is checked first: on a page that is not the last and adds no
                    // counted items, loading continues instead of showing the empty state early.
                    val hasItems = when {
                        !lastPage && newCount == 0 -> ChatAction.LOAD_MORE
                        currentCount == 0 -> ChatAction.SHOW_EMPTY
                        /* has items, load them */
                        else -> ChatAction.SHOW_ROWS
                    }
                    if (hasItems == ChatAction.SHOW_EMPTY) owner.showEmptyState()
                    // Trigger first item
                    else owner.countFilteredItems {
                        owner.selectBroadcastByIndex(0)
                    }
                    // Remember the current load job
                    val flow = owner.loadJob
                    // Select a pending broadcast
                    owner.selectPendingBroadcast(lastPage)
                    // Load more broadcasts if no other load started meanwhile
                    if (hasItems == ChatAction.LOAD_MORE && owner.loadJob == flow) {
                        owner.loadBroadcasts(owner.nextPageToken, false)
                    }
                } else {
                    // Cancel any scheduled reminders of the loaded broadcasts
                    owner.context?.let {
                        // Get a set of all broadcast ids (for faster lookup)
                        val ids = ScheduleStore.loadAll(it).mapTo(HashSet()) { it.broadcastId }
                        // With no stored reminders there is nothing to cancel, and the per-item
                        // lookup is skipped.
                        if (ids.isNotEmpty()) {
                            // Only for ids that have a stored reminder
                            result.value.mapNotNull { it.liveBroadcast.id }
                                .filter { it in ids }
                                .forEach { id ->
                                    ReminderScheduler.cancelReminders(it, id)
                                    // clear from store
                                    ScheduleStore.remove(it, id)
                                }
                        }
                    }
                    if (refresh) owner.liveAdapter?.setItems(result.value)
                    else owner.liveAdapter?.addItems(result.value)
                }
                // Paging is re-enabled only while a next page token exists, so the list stops
                // requesting more after the last page.
                if (!owner.nextPageToken.isNullOrEmpty()) {
                    owner.binding!!.recyclerView.setLoading(false)
                }

            }
            // Handle Error
            is DataResult.Error -> {
                // On error the list shows the empty state, the message is shown (empty if none)
                // and the selection is cleared.
                owner.showEmptyState()
                owner.toast(result.message.orEmpty())
                owner.clearSelection()
            }
        }

    }
}
