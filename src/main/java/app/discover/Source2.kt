/*
 * Ranked items from one source, plus whether it has ended.
 */
package app.discover

data class Source(
    val items: List<RankedItem>,
    val ended: Boolean
)
