package app.layout

/** A drop shadow: offset, blur radius and colour. */
data class ShadowStyle(val x: Float, val y: Float, val blur: Float, val color: Color2) {
    /**
     * Prints "Shadow" rather than the class name.
     */
    override fun toString(): String = "Shadow(x=$x, y=$y, blur=$blur, color=$color)"
}
