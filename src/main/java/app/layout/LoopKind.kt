package app.layout

/** A repeating motion of a component (the "loop" list of a spec); [wire] is its JSON name. */
enum class LoopKind(val wire: String) {
    PULSE("pulse"), FLOAT("float"), FADE("fade"), SPIN("spin"), WOBBLE("wobble"), SHINE_FILL("shine-fill"),
}
