package com.dalnetix.lily.live.profile.reminder

import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dalnetix.lily.live.services.TestWorkManager
import kotlinx.coroutines.runBlocking
import livestream.history.LiveEntry
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.Executors

/** The daily streak reminder: it tells a running streak with no live yet today, and queues the next day's run. */
@RunWith(RobolectricTestRunner::class)
class StreakReminderWorkerTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val workManager = TestWorkManager()

    @Before
    fun freshHistory() {
        LiveHistoryStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun liveOn(day: LocalDate, id: String) = runBlocking {
        val start = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        LiveHistoryStore.getStore(app).appendEntry(LiveEntry(id, start, 600_000L, LiveMode.CAMERA, setOf("twitch"),
            null, null, null, null, 0, null, false))
    }

    private fun runWorker(): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        return runBlocking { StreakReminderWorker(app, params).doWork() }
    }

    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val posted get() = shadowOf(manager).allNotifications

    @Test
    fun remindsARunningStreakOnceADayUntilTodaysLive() {
        val today = LocalDate.now()
        liveOn(today.minusDays(2), "a")
        liveOn(today.minusDays(1), "b")

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(1, posted.size)
        assertTrue(shadowOf(posted[0]).contentTitle.contains("2"))
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("profile_streak_reminder").get()
        assertTrue(next.any { it.state == WorkInfo.State.ENQUEUED })

        // Live today already: nothing more to remind.
        manager.cancelAll()
        liveOn(today, "c")
        runWorker()
        assertEquals(0, posted.size)
    }
}
