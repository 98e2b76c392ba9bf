package app.layout

/** A fill that tiles the bundled image [ref] (an "asset:" reference). */
data class Texture(val ref: String) : Fill
