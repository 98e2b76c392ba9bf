package ui.action

/** The ad element animations a phase runs: shown when it appears, hidden when it goes. */
enum class AnimationType {
    Appear,
    Disappear,
}
