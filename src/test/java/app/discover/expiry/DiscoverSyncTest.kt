package app.discover.expiry

import app.discover.AuthHelper
import app.discover.ChannelPromotionManager
import app.discover.PromotionRepository
import app.discover.SharePicks
import app.ui4.FirebaseHolder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.facebook.KiwiPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiscoverSyncTest {

    private suspend fun waitFor(check: suspend () -> Boolean) {
        repeat(200) { if (check()) return; delay(50) }
    }

    @Test
    fun aLiveShowsTheListedChannelLiveUntilItsStopEndsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = KiwiPrefs(app)
        ChannelPromotionManager(prefs, PromotionRepository())
            .handleSharedChannel(ChannelInfo("twitch", "sync1", "@sync1", "Sync", "", "", 10L, false), SharePicks(listOf("en"), "gaming", null))
        val promotion = FirebaseHolder.firestore().document("promotions/${AuthHelper.ensureSignedIn()}_twitch")

        DiscoverSync.startPlatform(app, "twitch")
        waitFor { promotion.get().await().get("liveStartedAt") != null }
        assertNotNull(promotion.get().await().get("liveStartedAt"))
        assertEquals(setOf("twitch"), prefs.prefs.getStringSet("pending_live_platforms", null))
        // The listings' expiry check waits for the next live, or runs once they would have expired.
        val expiry = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("discover_expiry").get().map { it.state } }
        waitFor { expiry().isNotEmpty() }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), expiry())

        DiscoverSync.stopJob(app)
        // The stop clears the start, then the platforms, in two edits.
        waitFor { prefs.prefs.getLong("pending_live_start", -1L) == 0L && !prefs.prefs.contains("pending_live_platforms") }
        val ended = promotion.get().await()
        assertNull(ended.get("liveStartedAt"))
        // A live shorter than the count minimum ends without counting.
        assertEquals(0L, ended.getLong("livesTotal"))
        assertNull(prefs.prefs.getStringSet("pending_live_platforms", null))
    }

    @Test
    fun theExpiryCheckReportsAnExpiredListingOnceAndStampsTheCheck() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = KiwiPrefs(app)
        AuthHelper.ensureSignedIn()
        // Shared once on Kick, with no promotion there any more.
        prefs.prefs.edit().putStringSet("ever_shared", setOf("kick")).putStringSet("expiry_logged", setOf("youtube")).apply()

        ExpiredPromotionChecker(app, prefs, System.currentTimeMillis()).run()

        assertEquals(setOf("youtube", "kick"), prefs.getExpiryLogged())
        assertTrue(prefs.prefs.getLong("last_verified_at", 0L) > 0L)
    }
}
