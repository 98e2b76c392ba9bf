package app.layout

/** A scrolling text layer showing the value bound to [bind], items joined by [separator], optionally clipped to round corners. */
data class Marquee(
    private val index: Int,
    val bind: String,
    val x: Coordinate,
    val y: Coordinate,
    /** May be a fill length. */
    val w: Coordinate,
    val style: TextStyle,
    val separator: String,
    val clipCorners: Radiused?,
) : Layer { override fun getIndex() = index }
