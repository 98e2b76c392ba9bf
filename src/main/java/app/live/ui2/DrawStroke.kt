package app.live.ui2

/**
 * One stroke of the drawing overlay: its points are in fractions of the drawing's width and height (0..1), its
 * width a fraction of the width, so it is drawn alike on the screen and on the streamed frame. [timestamp] is when
 * it was last drawn (or redone), the start of its auto-fade.
 */
class DrawStroke(
    val color: Int,
    val widthFrac: Float,
    val style: BrushStyle,
    val erase: Boolean,
    val tool: DrawTool,
    val points: MutableList<FloatArray>,
) {
    @JvmField
    var timestamp: Long = 0L
}
