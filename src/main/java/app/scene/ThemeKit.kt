package app.scene

/**
 * A scene kit read from its manifest: one [Scene] for each [ChatEvent], its [palette] (first
 * and second colour) and the [updateSeason] it belongs to, if any.
 */
data class ThemeKit(
    val id: String,
    val name: String,
    val tone: String,
    val pro: Boolean,
    val palette: Pair<Int, Int>?,
    val scenes: Map<ChatEvent, Scene>,
    val updateSeason: String?,
) {
    /** The scene shown for [event]; a kit without one shows the empty scene. */
    fun getScene(event: ChatEvent): Scene = scenes[event] ?: Scene.EMPTY
}
