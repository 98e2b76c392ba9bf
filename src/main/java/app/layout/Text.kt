package app.layout

/** Text layer showing [source] in [style]; [w] is optional. */
public data class Text(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate?,
    val source: Measurable,
    val style: TextStyle,
    val hideIfEmpty: String?,
) : Layer { override fun getIndex() = index }
