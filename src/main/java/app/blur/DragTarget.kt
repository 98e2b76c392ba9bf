package app.blur

/** Which trim handle of the frame timeline a drag moves, if any. */
enum class DragTarget { NONE, START, END }
