package app.blur2

/**
 * How the game picture fills an output of another aspect: black bars, a blurred copy behind it,
 * or zoomed to cover. [id] names its chip in the setup screen, [value] is how it is stored.
 */
enum class FillMode(val id: String, val value: String) {
    BLACK("black", "black"), BLUR("blur", "blur"), ZOOM("zoom", "zoom");

    companion object {
        val all: List<FillMode> = entries
        val DEFAULT: FillMode = BLACK

        /** The mode of a chip id; an unknown or missing id gives [DEFAULT]. */
        fun findFill(id: String?): FillMode = entries.firstOrNull { it.id == id } ?: DEFAULT

        /** The mode stored as [value], or null when nothing matches. */
        fun fromValue(value: String): FillMode? = entries.firstOrNull { it.value == value }
    }
}
