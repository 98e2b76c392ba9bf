package app.discover4

import app.discover.PromotionDocParser
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedItemTest {

    @Test
    fun onlyActiveCountingDownOrMatureHiddenPromotionsShowInTheFeed() {
        val doc = PromotionDocParser.parse("d", mapOf("platform" to "kick", "channelId" to "c", "ownerUid" to "u"))!!
        val shown = listOf(Active, DaysLeft(2), HiddenMature, Expired, HiddenReports, HiddenByUser)
            .filter { SharedItem(doc, it).showsInFeed }
        assertEquals(listOf(Active, DaysLeft(2), HiddenMature), shown)
    }
}
