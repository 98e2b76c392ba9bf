package app.callbacks2

/** The editor's timed overlay, as its Kotlin callers name it: [TimedOverlay]. */
typealias OverlayItem = TimedOverlay
