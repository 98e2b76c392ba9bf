package app.live.ui2

/** How a drawing stroke is painted (the toolbar's style button cycles them in this order). */
enum class BrushStyle {
    BASIC,
    HIGHLIGHTER,
    NEON,
}
