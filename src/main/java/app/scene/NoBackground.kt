package app.scene

/** The camera or screen shows through unchanged. */
data object NoBackground : Background
