package app.layout

/** Horizontal alignment of a text layer ("align": left, center, right). */
enum class Alignment { LEFT, CENTER, RIGHT }
