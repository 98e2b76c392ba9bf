package app.layout

/** How an image layer is clipped ("mask": "circle", "round" or none). */
enum class Mask { NONE, CIRCLE, ROUND }
