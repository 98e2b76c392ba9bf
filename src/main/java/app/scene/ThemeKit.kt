package app.scene

import app.layout.BackdropSpec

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

    /**
     * The backdrop [scene] paints behind its components: a solid gradient or an image (its colours
     * missing from the scene are the kit's [palette], else the default backdrop's); none for a
     * scene without a background or with the blurred picture.
     */
    fun backdropFor(scene: Scene): BackdropSpec? {
        val top = palette?.first ?: BackdropSpec.DEFAULT.top
        val bottom = palette?.second ?: BackdropSpec.DEFAULT.bottom
        return when (val background = scene.background) {
            is Solid -> BackdropSpec(background.top ?: top, background.bottom ?: bottom, 1f)
            is Image2 -> BackdropSpec(top, bottom, 1f, background.portrait, background.landscape, background.dim)
            else -> null
        }
    }
}
