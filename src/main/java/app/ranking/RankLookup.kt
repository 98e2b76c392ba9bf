package app.ranking

import app.discover.Eq
import app.discover.Gt
import app.discover.PromotionRepository
import app.discover.QuerySpec
import app.discover.lifetimeOrders
import app.discover.visibleEntry
import app.discover2.InTop10State
import app.discover2.RankState
import app.discover2.ToTop10State
import app.discover2.Unranked
import com.dalnetix.lily.live.discover.data.PromotionDoc

/**
 * The all-time rank of a user's own channel (lives in total, then minutes) and what it takes to
 * climb: inside the top 10 the lives to pass the channel above, outside it the lives to reach the
 * 10th place.
 */
class RankLookup(private val repository: PromotionRepository) {

    /** The top 10 of a platform as last read, keyed by platform; cleared when the rankings change. */
    var snapshot: Map<String, List<PromotionDoc>>? = null

    suspend fun rankFor(doc: PromotionDoc, now: Long): RankState {
        if (doc.livesTotal <= 0L) return Unranked
        val visible = listOf(Eq("state", "visible"), Eq("platform", doc.platform))
        val ahead = repository.countPromotions(QuerySpec(null, 0L, visible + Gt("livesTotal", doc.livesTotal), lifetimeOrders)) +
            repository.countPromotions(visibleEntry(doc.livesTotal, doc.minutesTotal, doc.platform))
        val rank = (ahead + 1L).toInt()
        val top = topTen(doc.platform, visible)
        return if (rank <= 10) {
            // Rank 1 has nobody to pass.
            val above = top.getOrNull(rank - 2)
            InTop10State(rank, above?.let { (it.livesTotal - doc.livesTotal + 1L).toInt().coerceAtLeast(1) } ?: 0)
        } else {
            val tenth = top.getOrNull(9)
            ToTop10State(rank, tenth?.let { (it.livesTotal - doc.livesTotal + 1L).toInt().coerceAtLeast(1) } ?: 1)
        }
    }

    private suspend fun topTen(platform: String, visible: List<app.discover.Clause>): List<PromotionDoc> {
        snapshot?.get(platform)?.let { return it }
        val docs = repository.queryPage(QuerySpec(null, 10L, visible, lifetimeOrders), null).docs
        snapshot = (snapshot ?: emptyMap()) + (platform to docs)
        return docs
    }
}
