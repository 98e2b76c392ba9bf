package app.layout

/**
 * A colour referenced by a named [key], with a [fallback] colour value.
 */
data class KeyRef(val key: String, val fallback: Int) : Color2 {
    /**
     * Prints "Ref" rather than the class name; fallback appears as a raw integer.
     */
    override fun toString(): String = "Ref(key=$key, fallback=$fallback)"
}
