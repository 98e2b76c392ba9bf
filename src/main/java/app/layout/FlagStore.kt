package app.layout

/** Image fill; [ref] names the image to use. */
public data class FlagStore(val ref: String) : Fill {
    /**
     * Prints as Texture rather than FlagStore, showing only ref.
     */
    override fun toString(): String = "Texture(ref=$ref)"
}
