package app.reminders

import com.dalnetix.lily.live.services.TestWorkManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.AppComponent2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ComponentProvider2

/** The reminder notifications: the YouTube pair replace each other and stop once a YouTube live was made; win-back is queued. */
@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    // A WorkManager of this test's own (WorkManager.initialize works once per test run).
    @get:Rule
    val workManager = TestWorkManager()

    private fun state(tag: String): WorkInfo.State? =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(tag).get().firstOrNull()?.state

    @Test
    fun theYouTubeRemindersReplaceEachOtherAndEndAfterTheFirstLiveAndWinBackIsQueued() {
        val scheduler = (ComponentProvider2.get(context) as AppComponent2).cacheStore.get()

        scheduler.scheduleYoutubeNotClicked()
        assertEquals(WorkInfo.State.ENQUEUED, state("dau_yt_not_clicked"))

        scheduler.scheduleYoutubeClicked()
        assertEquals(WorkInfo.State.ENQUEUED, state("dau_yt_clicked"))
        assertEquals(WorkInfo.State.CANCELLED, state("dau_yt_not_clicked"))

        scheduler.preferences.prefs.edit().putBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", true).commit()
        scheduler.scheduleYoutubeClicked()
        assertEquals(WorkInfo.State.CANCELLED, state("dau_yt_clicked"))
        scheduler.scheduleYoutubeNotClicked()
        assertEquals(WorkInfo.State.CANCELLED, state("dau_yt_not_clicked"))

        // Win-back: queued under its tag (50 h after the last live it waits for the end of the three-day window).
        val hour = 3_600_000L
        scheduler.preferences.prefs.edit().putLong("KEY_LAST_LIVE_STREAM_DATE", System.currentTimeMillis() - 50 * hour).commit()
        scheduler.scheduleWinBack()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("dau_win_back").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.tags.contains("dau_win_back"))
    }
}
