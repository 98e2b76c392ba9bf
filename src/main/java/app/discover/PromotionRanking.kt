/*
 * Orders promotion items by score, then minutes, both descending, and numbers them with
 * consecutive ranks starting at an offset. rank sorts one list of documents; merge interleaves two
 * already sorted sources under the same order and holds back items whose place is not yet certain.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc

object PromotionRanking {

    val order: Comparator<RankedItem> =
        compareByDescending<RankedItem> { it.score }
            .thenByDescending { it.minutes }

    /**
     * Joins the two parts with an underscore, e.g. "a" and "b" give "a_b".
     */
    fun key(
        first: String,
        second: String
    ): String = "${first}_$second"

    // Interleaves two sorted sources by [order]. Once one source runs out, the other
    // only continues if the exhausted one has ended; what is left is returned unmerged.
    fun merge(
        a: Source,
        b: Source,
        offset: Int
    ): MergeResult {
        val left = a.items
        val right = b.items
        val merged = ArrayList<RankedItem>()
        var i = 0
        var j = 0
        while (true) {
            val x = left.getOrNull(i)
            val y = right.getOrNull(j)
            val next: RankedItem? =
                if (x != null && y != null) {
                    // A positive compare puts y ahead; on a tie the left item goes first.
                    if (order.compare(x, y) > 0) {
                        j++
                        y
                    } else {
                        i++
                        x
                    }
                } else if (x != null && b.ended) {
                    // Right is exhausted, so left items go on only if the right source has ended;
                    // otherwise a later right item could outrank them.
                    i++
                    x
                } else if (y != null && a.ended) {
                    j++
                    y
                } else {
                    null
                }
            if (next == null) {
                return MergeResult(
                    merged,
                    left.drop(i),
                    right.drop(j)
                )
            }
            // Ranks continue from offset: with offset 10 the first merged item gets 10 and the
            // next gets 11.
            merged.add(next.copy(rank = merged.size + offset))
        }
    }

    fun rank(
        offset: Int,
        docs: List<PromotionDoc>
    ): ArrayList<RankedItem> {
        return docs
            .map { doc ->
                RankedItem(
                    doc,
                    doc.livesTotal,
                    doc.minutesTotal,
                    0
                )
            }
            .sortedWith(order)
            .mapIndexedTo(ArrayList()) { index, item ->
                item.copy(rank = index + offset)
            }
    }
}
