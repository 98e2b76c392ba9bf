/*
 * Pairs a promotion document with its resolved chip state as one feed item.
 */
package app.discover4

import com.dalnetix.lily.live.discover.data.PromotionDoc

data class SharedItem(
    val doc: PromotionDoc,
    val chip: ChipState
) : FeedItem {
    override fun toString(): String = "Shared(doc=$doc, chip=$chip)"
}
