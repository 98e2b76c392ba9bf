package app.dashboard

/** The scene strip of the dashboard card: in game, on break, waiting with a timer, or waiting for a tap. */
enum class StripKind { GAME, BREAK, WAITING_TIMED, WAITING_TAP }
