package app.layout

// An image layer showing the value bound to [bind].
data class Image(
    private val index: Int, val bind: String, val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate, val mask: Mask, val r: Radiused,
    val ring: Stroke?, val shadow: ShadowStyle?, val slice: Slice?,
) : Layer { override fun getIndex() = index }
