// Stand-in for media3's loader error action under a short name: retry (types 0 and 1) after a delay, or not.
package retry

class RetryDecision(val type: Int, val kind: Int, val retryDelayMs: Long, val resetErrorCount: Boolean) {
    fun isRetry(): Boolean = type == 0 || type == 1
}
