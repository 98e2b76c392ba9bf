/*
 * Header row state holding sort order, optional count and live flag.
 */
package app.discover2

import app.discover.SortOrder

data class SortHeader(
    val sort: SortOrder,
    val count: Long?,
    val live: Boolean,
) : UiState {
    override fun getKey(): String = "header"
}
