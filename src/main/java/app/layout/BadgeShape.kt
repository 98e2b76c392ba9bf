package app.layout

/** The outline of a badge: a seal, an arrow (or a slim one) or a plain rectangle (BackdropUtils.shapePoints). */
enum class BadgeShape {
    SEAL, ARROW, ARROW_SLIM, RECT,
}
