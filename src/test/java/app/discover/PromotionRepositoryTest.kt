package app.discover

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Date

class PromotionRepositoryTest {

    private val db = FirebaseFirestore.getInstance()
    private val repo = PromotionRepository()
    private val now = 1_000_000L

    private fun promo(id: String, platform: String, lives: Long, minutes: Long, joined: Long, expire: Long = now + 1) =
        db.collection("promotions").document(id).set(
            mapOf(
                "platform" to platform, "channelId" to "ch_$id", "ownerUid" to "u_$id", "state" to "visible",
                "livesTotal" to lives, "minutesTotal" to minutes, "languages" to listOf("en"),
                "joinedAt" to Timestamp(Date(joined)), "expireAt" to Timestamp(Date(expire)),
            ),
        )

    @Before
    fun clear() = runBlocking {
        for (name in listOf("promotions", "channels")) {
            db.collection(name).get().result.documents.forEach { it.reference.delete() }
        }
    }

    @Test
    fun allTimeFeedPagesThroughRankedPromotions() = runBlocking {
        promo("a", "youtube", 2, 10, 1)
        promo("b", "twitch", 5, 1, 2)
        promo("c", "youtube", 2, 30, 3)
        promo("d", "kick", 1, 0, 4)
        promo("old", "kick", 9, 9, 5, expire = now - 1)
        val lifetime = rankedRows(FeedFilters(), now, 1, 2)[0]
        val first = repo.queryPage(lifetime, null)
        // The lifetime row has no expiry filter; lives rank first, then minutes.
        assertEquals(listOf("old", "b"), first.docs.map { it.id })
        assertEquals(false, first.ended)
        val second = repo.queryPage(lifetime, first.cursor)
        assertEquals(listOf("c", "a"), second.docs.map { it.id })
        val last = repo.queryPage(lifetime, second.cursor)
        assertEquals(listOf("d"), last.docs.map { it.id })
        assertTrue(last.ended)
        // The joinedAt row keeps out what has expired, newest first.
        val newest = repo.queryPage(rankedRows(FeedFilters(platform = "youtube"), now, 1, 5)[1], null)
        assertEquals(listOf("c", "a"), newest.docs.map { it.id })
        assertTrue(newest.ended)
        assertEquals(4L, repo.countPromotions(rankedRows(FeedFilters(), now, 1, 2)[1]))
    }

    @Test
    fun channelStatusFollowsOwnerThenExpiry() = runBlocking {
        val channels = db.collection("channels")
        channels.document("kick_mine").set(mapOf("ownerUid" to "me", "expireAt" to Timestamp(Date(now - 5))))
        channels.document("kick_gone").set(mapOf("ownerUid" to "you", "expireAt" to Timestamp(Date(now - 5))))
        channels.document("kick_held").set(mapOf("ownerUid" to "you", "expireAt" to Timestamp(Date(now + 5))))
        assertEquals(ChannelStatus.Available, repo.checkChannelStatus("me", "kick", "free", now))
        assertEquals(ChannelStatus.IsOwn, repo.checkChannelStatus("me", "kick", "mine", now))
        assertEquals(ChannelStatus.Expired, repo.checkChannelStatus("me", "kick", "gone", now))
        assertEquals(ChannelStatus.Taken, repo.checkChannelStatus("me", "kick", "held", now))
    }
}
