/*
 * Promotion document paired with a score, minutes and rank, each defaulting to zero.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc

data class RankedItem(
    val doc: PromotionDoc,
    val score: Long = 0L,
    val minutes: Long = 0L,
    val rank: Int = 0,
)
