package app.tasks2

import app.util3.BitrateLogger

class ContentTypeException : Exception {
    // Kind 3 keeps the message as given; any other kind reports it as a bad Content-Type value.
    constructor(value: String, kind: Int) : super(when (kind) {
        3 -> value
        else -> BitrateLogger.prefixedMessage(value, "value", "Bad Content-Type format: ", value)
    })

    /**
     * Used when the message is already complete and needs no prefix.
     */
    constructor(value: String) : super(value)

}
