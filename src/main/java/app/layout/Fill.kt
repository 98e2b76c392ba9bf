package app.layout

/** How a layer's area is painted: nothing, a solid colour, a linear gradient or an image. */
sealed interface Fill
