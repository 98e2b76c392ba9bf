package app.callbacks2

/** The editor's timed overlay, as its Kotlin callers name it: the first commit's [TimedOverlay]. */
typealias OverlayItem = TimedOverlay
