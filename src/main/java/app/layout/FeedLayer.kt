package app.layout

/**
 * A scrolling feed ticker layer that advances every [everyMs].
 */
data class FeedLayer(
    private val index: Int,
    val showName: Boolean,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val style: TextStyle,
    /** Text used while there is nothing to show; may be null. */
    val emptyBind: String?,
    val everyMs: Long,
) : Layer {
    override fun getIndex() = index

    /**
     * Prints "Feed" rather than the class name; emptyBind shows as "null" when absent.
     */
    override fun toString(): String =
        "Feed(index=$index, showName=$showName, x=$x, y=$y, w=$w, style=$style, emptyBind=$emptyBind, everyMs=$everyMs)"
}
