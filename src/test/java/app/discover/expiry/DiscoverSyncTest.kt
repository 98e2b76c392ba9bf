package app.discover.expiry

import app.discover.AuthHelper
import app.discover.ChannelPromotionManager
import app.discover.PromotionRepository
import app.discover.SharePicks
import app.ui4.FirebaseHolder
import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import androidx.work.WorkInfo
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.services.LiveStreamService
import player.state.StreamStatus
import com.dalnetix.lily.live.services.TwitchService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        repeat(400) { if (check()) return; delay(50) }
    }

    /** The Twitch game live's service, its screen capture granted: it goes live at once. */
    private fun twitchLive(): LiveStreamService {
        val intent = Intent(RuntimeEnvironment.getApplication(), TwitchService::class.java)
            .putExtra("SERVER", "TWITCH_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()))
        val service = Robolectric.buildService(TwitchService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        return service
    }

    /** A game live's start and stop (LiveStreamService.startStreaming/stopConnection) run the discover sync. */
    @Test
    fun aLiveShowsTheListedChannelLiveUntilItsStopEndsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = KiwiPrefs(app)
        ChannelPromotionManager(prefs, PromotionRepository())
            .handleSharedChannel(ChannelInfo("twitch", "sync1", "@sync1", "Sync", "", "", 10L, false), SharePicks(listOf("en"), "gaming", null))
        val promotion = FirebaseHolder.firestore().document("promotions/${AuthHelper.ensureSignedIn()}_twitch")

        val live = twitchLive()
        assertTrue(live.isLive)
        waitFor { promotion.get().await().get("liveStartedAt") != null }
        assertNotNull(promotion.get().await().get("liveStartedAt"))
        assertEquals(setOf("twitch"), prefs.prefs.getStringSet("pending_live_platforms", null))
        // The listings' expiry check waits for the next live, or runs once they would have expired.
        val expiry = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("discover_expiry").get().map { it.state } }
        waitFor { expiry().isNotEmpty() }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), expiry())

        live.stopConnection()
        // The stop clears the start, then the platforms, in two edits.
        waitFor { prefs.prefs.getLong("pending_live_start", -1L) == 0L && !prefs.prefs.contains("pending_live_platforms") }
        val ended = promotion.get().await()
        assertNull(ended.get("liveStartedAt"))
        // A live shorter than the count minimum ends without counting.
        assertEquals(0L, ended.getLong("livesTotal"))
        assertNull(prefs.prefs.getStringSet("pending_live_platforms", null))
    }

    /** A Kick camera live's running and idle states (CameraLiveActivity.onLiveStateChanged) run the sync too. */
    @Test
    fun aCameraLiveShowsTheListedChannelLiveUntilItEnds() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = KiwiPrefs(app)
        ChannelPromotionManager(prefs, PromotionRepository())
            .handleSharedChannel(ChannelInfo("kick", "cam1", "@cam1", "Cam", "", "", 10L, false), SharePicks(listOf("en"), "gaming", null))
        val promotion = FirebaseHolder.firestore().document("promotions/${AuthHelper.ensureSignedIn()}_kick")
        val screen = Robolectric.buildActivity(KickCameraLiveActivity::class.java).setup().get()

        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { promotion.get().await().get("liveStartedAt") != null }
        assertNotNull(promotion.get().await().get("liveStartedAt"))

        screen.onStateChanged(StreamStatus(0, null))
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { prefs.prefs.getLong("pending_live_start", -1L) == 0L && !prefs.prefs.contains("pending_live_platforms") }
        assertNull(promotion.get().await().get("liveStartedAt"))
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

    /** The expiry check's ownership step (the consent store's discover role): a listing whose platform has no sign-in stays. */
    @Test
    fun theExpiryCheckKeepsAnActiveListingItCannotReadBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = KiwiPrefs(app)
        ChannelPromotionManager(prefs, PromotionRepository())
            .handleSharedChannel(ChannelInfo("twitch", "own1", "@own1", "Own", "", "", 10L, false), SharePicks(listOf("en"), "gaming", null))
        val promotion = FirebaseHolder.firestore().document("promotions/${AuthHelper.ensureSignedIn()}_twitch")

        ExpiredPromotionChecker(app, prefs, System.currentTimeMillis()).run()

        // No Twitch token: ownership is unknown, so nothing is removed.
        assertTrue(prefs.getRemovedPlatforms().isEmpty())
        assertTrue(promotion.get().await().exists())
        assertTrue(prefs.prefs.getLong("last_verified_at", 0L) > 0L)
    }
}
