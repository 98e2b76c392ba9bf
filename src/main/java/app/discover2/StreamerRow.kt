package app.discover2

import app.discover.RankedItem
import app.discover.SortOrder

/**
 * Streamer-channel row. [live] marks a live channel, [own] the user's own one.
 */
data class StreamerRow(
    val item: RankedItem,
    val rankSort: SortOrder?,
    val live: Boolean,
    val own: Boolean,
) : UiState {
    /**
     * Prefix "s_" keeps this key apart from "own_" keys for the same doc id.
     */
    override fun getKey(): String = "s_${item.doc.id}"
}
