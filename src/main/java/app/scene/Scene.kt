/*
 * Describes a scene as component slots, a background and options; EMPTY has no slots and
 * NoBackground.
 */
package app.scene

data class Scene(
    val components: List<SceneSlot>,
    val background: Background,
    val options: SceneOptions
) {
    companion object {
        val EMPTY = Scene(
            components = emptyList(),
            background = NoBackground,
            options = SceneOptions(false, false, null)
        )
    }
}
