package app.ranking

import android.content.Context
import app.discover2.RankTier
import com.dalnetix.lily.live.R

/** The rank pill's text (the discover role of the R8-merged app.helpers.PathFactory, getRankBadge). */
object PathFactory {
    /** "#12" for a plain rank, "Top 3" for ranks 1 to 5, empty without a tier. */
    fun rankLabel(rank: Int, context: Context): String {
        val tier = RankTier.rankStyle(rank) ?: return ""
        return if (tier === RankTier.PLAIN) "#$rank" else context.getString(R.string.discover_top_badge, rank)
    }
}
