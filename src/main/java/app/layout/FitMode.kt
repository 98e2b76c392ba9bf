package app.layout

/** Which frame orientations a component fits ("fit"); [key] is its JSON name. */
enum class FitMode(val key: String) {
    BOTH("both"), PORTRAIT("portrait"), LANDSCAPE("landscape");

    companion object {
        fun fromKey(key: String): FitMode? = entries.firstOrNull { it.key == key }
    }
}
