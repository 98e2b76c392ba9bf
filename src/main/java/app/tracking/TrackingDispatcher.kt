package app.tracking

/** Hands a tracking attempt on to the next step of the chain. */
object TrackingDispatcher {
    @JvmStatic
    fun dispatch(attempt: TrackingAttempt, handler: TrackingHandler) {
        handler.execute(attempt)
    }
}
