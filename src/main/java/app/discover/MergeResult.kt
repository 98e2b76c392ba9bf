/*
 * Groups a mutable list of emitted ranked items with two read-only remaining lists, `restA` and
 * `restB`.
 */
package app.discover

data class MergeResult(
    val emitted: ArrayList<RankedItem>,
    val restA: List<RankedItem>,
    val restB: List<RankedItem>
)
