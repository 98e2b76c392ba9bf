package app.layout

// An icon layer named [name], drawn at [size] and tinted [color].
data class Icon(
    private val index: Int, val name: String, val x: Coordinate, val y: Coordinate,
    val size: Float, val color: Color2,
) : Layer { override fun getIndex() = index }
