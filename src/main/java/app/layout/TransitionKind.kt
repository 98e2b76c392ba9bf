package app.layout

/** How a component enters or leaves ("enter"/"exit" kind of a spec); [wire] is its JSON name. */
enum class TransitionKind(val wire: String) {
    FADE("fade"),
}
