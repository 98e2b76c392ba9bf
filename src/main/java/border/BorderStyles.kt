package border

import app.discover2.StreamerRow

/**
 * The animated borders of the discover feed's cards: the top three of a ranking get gold, silver
 * and bronze, a live channel a red one; other cards have none.
 */
object BorderStyles {

    /**
     * A border: [b] the sweep gradient's colours, [c] the stroke width and [d] the glow reach (dp),
     * [e] the glow's alpha (0-255), [f] the rotation period in ms (0 or less: static), [g] whether the
     * glow breathes.
     */
    data class Spec(val b: IntArray, val c: Float, val d: Float, val e: Float, val f: Long, val g: Boolean) {
        override fun equals(other: Any?): Boolean = other is Spec && b.contentEquals(other.b) &&
            c == other.c && d == other.d && e == other.e && f == other.f && g == other.g
        override fun hashCode(): Int = ((b.contentHashCode() * 31 + c.hashCode()) * 31 + f.hashCode()) * 31 + g.hashCode()
    }

    private val specs = mapOf(
        "gold" to Spec(intArrayOf(0xFFFFD54F.toInt(), 0xFFFFA000.toInt(), 0xFFFFF8E1.toInt(), 0xFFFFD54F.toInt()), 2f, 6f, 90f, 4_000L, true),
        "silver" to Spec(intArrayOf(0xFFE0E0E0.toInt(), 0xFF9E9E9E.toInt(), 0xFFFAFAFA.toInt(), 0xFFE0E0E0.toInt()), 1.5f, 4.5f, 70f, 5_000L, false),
        "bronze" to Spec(intArrayOf(0xFFD7A26C.toInt(), 0xFF8D5524.toInt(), 0xFFF3D9C0.toInt(), 0xFFD7A26C.toInt()), 1.5f, 3f, 60f, 6_000L, false),
        "live" to Spec(intArrayOf(0xFFFF1744.toInt(), 0xFFFF8A80.toInt(), 0xFFFF1744.toInt()), 1.5f, 3f, 60f, 0L, true),
    )

    /** The border a row gets: its podium place while ranked, else live; null for none. */
    fun keyFor(row: StreamerRow): String? = when {
        row.rankSort != null && row.item.rank == 1 -> "gold"
        row.rankSort != null && row.item.rank == 2 -> "silver"
        row.rankSort != null && row.item.rank == 3 -> "bronze"
        row.live -> "live"
        else -> null
    }

    fun specFor(key: String?): Spec? = key?.let { specs[it] }
}
