package app.live.ui2

/** The drawing tool: a kept freehand stroke, or a laser pointer whose trail fades on its own. */
enum class DrawTool {
    FREEHAND,
    LASER,
}
