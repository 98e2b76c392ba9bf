package app.layout

/** The part of a dated component's life a layer shows in ("phase"); [wire] is its JSON name. "before" means both. */
enum class LayerPhase(val wire: String) {
    COUNT("count"), FINAL("final"),
}
