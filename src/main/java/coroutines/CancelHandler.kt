package coroutines

/** The handler a continuation runs when it is cancelled, as its completed state keeps it. */
internal interface CancelHandler
