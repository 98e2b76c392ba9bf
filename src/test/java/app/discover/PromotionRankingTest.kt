package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class PromotionRankingTest {

    private fun doc(id: String, lives: Long, minutes: Long) = PromotionDocParser.parse(
        id,
        mapOf("platform" to "youtube", "channelId" to "c$id", "ownerUid" to "u", "livesTotal" to lives, "minutesTotal" to minutes),
    )!!

    @Test
    fun rankSortsByLivesThenMinutesAndNumbersFromOffset() {
        val ranked = PromotionRanking.rank(20, listOf(doc("a", 1, 50), doc("b", 3, 10), doc("c", 1, 90)))
        assertEquals(listOf("b", "c", "a"), ranked.map { it.doc.id })
        assertEquals(listOf(20, 21, 22), ranked.map { it.rank })
    }

    @Test
    fun mergeInterleavesAndHoldsBackWhatAnOpenSourceMayStillOutrank() {
        val left = PromotionRanking.rank(0, listOf(doc("a", 5, 0), doc("b", 2, 0)))
        val right = PromotionRanking.rank(0, listOf(doc("c", 4, 0)))
        // The right source has more pages: once it runs out, the left rest is held back.
        val open = PromotionRanking.merge(Source(left, false), Source(right, false), 0)
        assertEquals(listOf("a", "c"), open.emitted.map { it.doc.id })
        assertEquals(listOf("b"), open.restA.map { it.doc.id })
        // When it has ended, the left rest follows.
        val ended = PromotionRanking.merge(Source(left, false), Source(right, true), 10)
        assertEquals(listOf("a", "c", "b"), ended.emitted.map { it.doc.id })
        assertEquals(listOf(10, 11, 12), ended.emitted.map { it.rank })
    }

    @Test
    fun comparatorPutsHigherScoreFirst() {
        val items = PromotionRanking.rank(0, listOf(doc("a", 1, 0), doc("b", 7, 0), doc("c", 3, 0)))
        assertEquals(listOf("b", "c", "a"), items.sortedWith(ChannelRankComparator() as Comparator<RankedItem>).map { it.doc.id })
    }

    @Test
    fun parserNeedsIdentityFieldsAndReadsTimesAndDefaults() {
        assertNull(PromotionDocParser.parse("x", mapOf("platform" to "kick", "channelId" to "c")))
        assertNull(PromotionDocParser.parse("x", mapOf("platform" to 3, "channelId" to "c", "ownerUid" to "u")))
        val parsed = PromotionDocParser.parse(
            "x",
            mapOf(
                "platform" to "kick", "channelId" to "c", "ownerUid" to "u", "followers" to 3.9,
                "languages" to listOf("en", 7, "vi"), "joinedAt" to Timestamp(12, 500_000_000),
                "expireAt" to Date(5_000L), "liveUntil" to 9_000L,
            ),
        )!!
        assertEquals("visible", parsed.state)
        assertEquals(3L, parsed.followers)
        assertEquals(listOf("en", "vi"), parsed.languages)
        assertEquals(12_500L, parsed.joinedAt)
        assertEquals(null, parsed.liveStartedAt)
        assertEquals(true, parsed.isLiveAt(8_999L))
        assertEquals(false, parsed.isLiveAt(9_000L))
        assertEquals(true, parsed.isExpiredAt(5_001L))
        assertEquals(false, parsed.isExpiredAt(5_000L))
    }
}
