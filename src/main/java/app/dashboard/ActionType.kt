package app.dashboard

/** The scene strip's button: take a break, go back to the game, or show the game. */
enum class ActionType { TAKE_BREAK, BACK_TO_GAME, SHOW_GAME }
