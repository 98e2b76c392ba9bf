package app.bubble.overlay

/** What a press on an overlay panel tells the panel's listener (app.proxy.LongClickHandler kind 3 sends LONG_PRESS). */
enum class OverlayEvent { LONG_PRESS }
