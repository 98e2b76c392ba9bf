// Stand-ins for an ad SDK's queued HTTP request and its parsed response under compiled names (a Volley-like
// client R8 merged in), with the members dispatch3.MultiTaskRunnable (kind 8) calls to deliver on the main thread.
package network

import failures.ResponseError

abstract class HttpRequest<T> {
    @Volatile
    private var canceled = false
    var finishedWith: String? = null

    fun cancel() {
        canceled = true
    }

    fun isCanceled(): Boolean = canceled

    abstract fun deliverResponse(response: T)

    abstract fun deliverError(error: ResponseError)

    fun finish(tag: String) {
        finishedWith = tag
    }
}

class HttpResponse(val result: Any?, val error: ResponseError?)
