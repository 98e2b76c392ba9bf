package app.scene

/** What a scene shows behind its components: nothing, a blur, a solid fill or an image. */
sealed interface Background
