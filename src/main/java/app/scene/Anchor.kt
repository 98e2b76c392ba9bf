package app.scene

/** Where a scene component sits on the frame. */
sealed interface Anchor
