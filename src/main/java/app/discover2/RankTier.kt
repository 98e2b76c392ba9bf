package app.discover2

import com.dalnetix.lily.live.R

/**
 * The look of a rank pill in the channel detail sheet: ranks 1 to 3 gold, silver and bronze with a
 * trophy, 4 and 5 a top-five gradient, any higher rank a plain pill.
 */
enum class RankTier(
    val colorRes: Int,
    val textColorRes: Int,
    val gradientStartRes: Int,
    val gradientEndRes: Int?,
    val iconRes: Int?,
) {
    GOLD(R.color.discover_rank_gold, R.color.discover_rank_gold_text, R.color.discover_rank_gold_start, R.color.discover_rank_gold_end, R.drawable.ic_discover_trophy),
    SILVER(R.color.discover_rank_silver, R.color.discover_rank_silver_text, R.color.discover_rank_silver_start, R.color.discover_rank_silver_end, R.drawable.ic_discover_trophy),
    BRONZE(R.color.discover_rank_bronze, R.color.discover_rank_bronze_text, R.color.discover_rank_bronze_start, R.color.discover_rank_bronze_end, R.drawable.ic_discover_trophy),
    TOP5(R.color.discover_rank_top5, R.color.discover_rank_top5_text, R.color.discover_rank_top5_start, null, null),
    PLAIN(R.color.discover_rank_plain, R.color.discover_rank_plain_text, R.color.discover_rank_plain, null, null);

    companion object {
        /** The tier of [rank] (the discover role of app.helpers.PathFactory.getRankTier); none for no or a non-positive rank. */
        fun rankStyle(rank: Int?): RankTier? =
            if (rank == null || rank <= 0) null
            else if (rank == 1) GOLD else if (rank == 2) SILVER else if (rank == 3) BRONZE else if (rank <= 5) TOP5 else PLAIN
    }
}
