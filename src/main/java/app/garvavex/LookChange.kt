package app.garvavex

/** Which setup row changed the look (SetupRowCallback's kinds). */
enum class LookChange { FRAME, ORIENTATION, FILL }
