package app.vast

/** A listener of a VAST request's outcome, as CallbackAdapter holds it. */
interface VastCallback
