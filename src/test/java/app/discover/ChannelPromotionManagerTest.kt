package app.discover

import app.ui4.FirebaseHolder
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.facebook.KiwiPrefs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import publish.AlreadyClaimed
import publish.NeedsRelink
import publish.SlotReported
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChannelPromotionManagerTest {

    private val prefs = KiwiPrefs(RuntimeEnvironment.getApplication())
    private val manager = ChannelPromotionManager(prefs, PromotionRepository())
    private val picks = SharePicks(listOf("en"), "gaming", null)

    private fun channel(platform: String, id: String) =
        ChannelInfo(platform, id, "@$id", "Channel $id", "", "", 10L, false)

    private suspend fun doc(path: String) = FirebaseHolder.firestore().document(path).get().await()

    @Test
    fun sharingAFreeChannelListsItAsNewUnderTheUsersPromotion() = runBlocking {
        val result = manager.handleSharedChannel(channel("twitch", "free1"), picks)
        val uid = AuthHelper.ensureSignedIn()

        assertEquals(SuccessResult(true), result)
        val promotion = doc("promotions/${uid}_twitch")
        assertEquals("free1", promotion.getString("channelId"))
        assertEquals("visible", promotion.getString("state"))
        assertEquals(listOf("en"), promotion.get("languages"))
        assertEquals(uid, doc("channels/twitch_free1").getString("ownerUid"))
        assertTrue("twitch" in prefs.getSharedPlatforms())
    }

    @Test
    fun aClaimedReportedOrUnlinkedChannelIsNotShared() = runBlocking {
        val store = FirebaseHolder.firestore()
        store.document("channels/kick_held").set(mapOf("ownerUid" to "someone else", "expireAt" to Date(Long.MAX_VALUE / 2))).await()
        store.document("reports/kick_bad").set(mapOf("count" to 3L)).await()

        assertEquals(AlreadyClaimed, manager.handleSharedChannel(channel("kick", "held"), picks))
        assertEquals(SlotReported, manager.handleSharedChannel(channel("kick", "bad"), picks))
        // YouTube needs the user's Google sign-in linked first.
        assertEquals(NeedsRelink, manager.handleSharedChannel(channel("youtube", "yt1"), picks))
    }
}
