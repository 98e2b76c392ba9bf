package app.layout

/** How the particles of a particle layer move; [key] is the layer type ("t") in the spec. */
enum class LayerKind(val key: String) {
    WANDER("wander"), FALL("fall"), RAIN("rain"), RISE("rise"), BEAMS("beams"),
}
