package app.net

/**
 * A change of the stream connection reported by TaskHolder: StartFailed, Disconnected or
 * GapReconnected.
 */
interface ConnectionEvent
