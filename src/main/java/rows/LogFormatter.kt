package rows

import app.discover2.StreamerRow

/** Texts of a discover feed row. */
object LogFormatter {

    /** The row's rank ("#3") while the feed is a ranking; null otherwise. */
    fun formatRow(row: StreamerRow): String? =
        row.item.rank.takeIf { row.rankSort != null && it > 0 }?.let { "#$it" }
}
