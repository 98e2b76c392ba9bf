package app.layout

/** The outline a shape layer draws (see shapePoints); [key] is its JSON name. */
enum class ShapeKind(val key: String) {
    RECT("rect"), SEAL("seal"), ARROW("arrow"), ARROW_SLIM("arrow-slim");

    companion object {
        fun findArchetype(key: String): ShapeKind? = entries.firstOrNull { it.key == key }
    }
}
