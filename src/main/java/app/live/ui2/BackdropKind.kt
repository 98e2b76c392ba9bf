package app.live.ui2

/**
 * The scenes a preview is drawn over (StyleResolver picks one, BackdropRenderer draws it): [key] names its
 * bundled pictures (preview_backdrops/<key>_land.webp and _port.webp); [enabled] ones are offered for
 * StyleResolver's choice by key.
 */
enum class BackdropKind(val key: String, val enabled: Boolean) {
    COZY("cozy", true),
    CITY("city", true),
    MIST("mist", true),
    LAKE("lake", true),
}
