package app.util3

/** Hands a value to a handler: ifPresent only when there is one, dispatch in any case. */
object Base64Flags {
    @JvmStatic
    fun ifPresent(value: Any?, handler: Handler2) {
        if (value != null) handler.execute(value)
    }

    @JvmStatic
    fun dispatch(value: Any?, handler: Handler2) {
        handler.execute(value)
    }
}
