/*
 * Runs one deferred home-screen action chosen by index. The actions are: collecting live-mode
 * updates, switching a content subtab, selecting tab 1 and then a subtab, handling a pending
 * launch, refreshing streak reminders from history, or, by default, resuming a paused stream. Most
 * branches wait 300 ms first. run is a suspend function, so it must be called from a coroutine.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import app.live.ui.PlatformType
import app.core.AppContext
import app.worker.StreakReminders
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.model.LiveModeModel
import kotlinx.coroutines.launch
import livestream.history.LiveHistoryStore

class HomeTasksCoroutine(
    private val activity: HomeActivity,
    private val index: Int
) {
    suspend fun run() {
        when (index) {
            0 -> {
                // collectLatest cancels the previous handler when a new value arrives, and
                // suspends for as long as the flow keeps emitting.
                @Suppress("UNCHECKED_CAST")
                activity.viewModel.liveMode.collectLatest(LiveSuspendTask(activity, null, 3) as suspend (LiveModeModel) -> Unit)
            }

            1 -> {
                delay(300)
                // Does nothing if contentTabsFragment is null.
                activity.contentTabsFragment?.selectTab(PlatformType.SAVED)
            }

            2 -> {
                delay(300)
                activity.contentTabsFragment?.selectTab(PlatformType.SHORTS)
            }

            3 -> {
                delay(300)
                activity.contentTabsFragment?.selectTab(PlatformType.TWITCH)
            }

            4 -> {
                delay(300)
                activity.contentTabsFragment?.selectTab(PlatformType.YOUTUBE)
            }

            5 -> {
                delay(300)
                // Tab 1 is selected first. Index 2 then runs in its own coroutine, so its 300 ms
                // delay starts after the tab switch and this call returns without waiting, about
                // 600 ms in total.
                activity.selectTab(1)
                activity.lifecycleScope.launch {
                    HomeTasksCoroutine(activity, 2).run()
                }
            }

            6 -> {
                delay(300)
                // Same chain as index 5, but ending on the Twitch subtab.
                activity.selectTab(1)
                activity.lifecycleScope.launch {
                    HomeTasksCoroutine(activity, 3).run()
                }
            }

            7 -> {
                delay(300)
                activity.handlePendingLaunch()
            }

            8 -> {
                // Any exception from reading history or updating reminders is caught here so it
                // doesn't escape run.
                try {
                    val store = LiveHistoryStore.getStore(activity)
                    val dates = store.getHistory().entries
                    StreakReminders.updateFromEntries(activity, dates, ZoneId.systemDefault())
                } catch (e: Exception) {
                    AppContext.apiBridge.logWarningToAll()
                }
            }

            else -> {
                // Covers every index other than 0 through 8. The extra is removed after handling,
                // so a later read of the intent won't repeat the pause handling.
                delay(500)
                activity.selectTab(1)
                activity.handlePauseStream()
                activity.intent.removeExtra("IS_PAUSE_STREAM")
            }
        }
    }
}
