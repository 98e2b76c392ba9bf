package app.dashboard

/** What the live is showing: the game, the break (BRB) screen, or the waiting screen. */
enum class Scene { GAME, BREAK, WAITING }
