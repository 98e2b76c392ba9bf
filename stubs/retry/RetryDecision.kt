// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a load error's answer (retry after
// a delay, or not).
package retry

class RetryDecision(val type: Int, val count: Int, val retryDelayMs: Long, val resetErrorCount: Boolean) {
    fun isRetry(): Boolean = type == 0 || type == 1
}
