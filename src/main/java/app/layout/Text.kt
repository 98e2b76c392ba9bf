package app.layout

/** Text layer showing [source] in [style]; [w] is optional. */
public data class Text(
    override val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate?,
    val source: Measurable,
    val style: TextStyle,
    val hideIfEmpty: String?,
) : Layer
