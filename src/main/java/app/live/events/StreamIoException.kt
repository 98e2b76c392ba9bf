/*
 * An IOException subclass built from a message, or from a message and cause.
 */
package app.live.events

import java.io.IOException

class StreamIoException : IOException {
    constructor(message: String) : super(message, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
