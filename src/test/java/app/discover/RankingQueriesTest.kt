package app.discover

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Date

class RankingQueriesTest {

    @Test
    fun filtersPreferGameOverCategoryAndCapLanguagesWithGlobal() {
        val clauses = buildFilters(
            FeedFilters(platform = "twitch", languages = listOf("en", "en", "vi"), category = "music", game = "chess"),
        )
        assertEquals(
            listOf(Eq("state", "visible"), Eq("platform", "twitch"), Eq("game", "chess"), ArrayContainsAny(values = listOf("en", "vi", "global"))),
            clauses,
        )
        assertEquals(listOf(Eq("state", "visible")), buildFilters(FeedFilters()))
    }

    @Test
    fun filtersRefuseUnknownPlatformAndTooManyLanguages() {
        assertThrows(IllegalArgumentException::class.java) { buildFilters(FeedFilters(platform = "myspace")) }
        assertThrows(IllegalArgumentException::class.java) { buildFilters(FeedFilters(languages = (1..11).map { "l$it" })) }
    }

    @Test
    fun rowsFollowSortAndLiveFilter() {
        val now = 1_000L
        val allTime = allTimeRows(FeedFilters(), now, 42)
        assertEquals(1, allTime.size)
        assertEquals(listOf(Order("joinedAt", true), Order("expireAt", true)), allTime[0].orders)

        val week = rankedRows(FeedFilters(sort = SortOrder.TOP_WEEK), now, 42, 0)
        assertEquals(2, week.size)
        assertEquals(Eq("weekKey", 42L), week[0].clauses.last())
        assertEquals(listOf(Eq("weekKey", 41L), Gt("expireAt", Date(now))), week[1].clauses.takeLast(2))

        // The live filter overrides the sort.
        val live = rankedRows(FeedFilters(liveOnly = true, sort = SortOrder.FOLLOWERS), now, 42, 0)
        assertEquals(1, live.size)
        assertEquals(Gt("liveUntil", Date(now)), live[0].clauses.last())
    }
}
