package app.streams

import app.streams.handles.StreamHandle

/** Receives the one result of a request, or its error. */
interface SingleResultObserver {
    fun onSubscribe(handle: StreamHandle?)

    fun onSuccess(attempt: Any?)

    fun onError(e: Throwable)
}
