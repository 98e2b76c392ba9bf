package app.streams

import app.streams.handles.StreamHandle

/** Receives a stream's values, then its end or its error. */
interface StreamObserver {
    fun onSubscribe(handle: StreamHandle?)

    fun onNext(accessTokenObject: Any?)

    fun onError(e: Throwable)

    fun onComplete()
}
