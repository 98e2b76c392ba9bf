/*
 * Four shared instances label why a cleanup ran, and invoking one returns its log message. Any
 * kind outside 0 to 2, such as 3 or a negative, gives the new-session message.
 */
package app.cache3

class CleanupReason(val kind: Int) : () -> Any {
    companion object {
        val EMPTY_POLICY: CleanupReason = CleanupReason(0)
        val CACHE_STARTED: CleanupReason = CleanupReason(1)
        val LOW_DISK_SPACE: CleanupReason = CleanupReason(2)
        val NEW_SESSION: CleanupReason = CleanupReason(3)
    }

    override operator fun invoke(): String = when (kind) {
        0 -> "Cleanup is skipped due to empty eviction policy list"
        1 -> "Cleanup is triggered by cache started event"
        2 -> "Cleanup is triggered by low disk space event"

        else -> "Cleanup is triggered by new session event"
    }
}
