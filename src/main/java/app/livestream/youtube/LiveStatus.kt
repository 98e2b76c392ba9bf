package app.livestream.youtube

/**
 * A broadcast's life cycle, from the YouTube Data API's lifeCycleStatus: a broadcast not yet
 * started ("created", "ready") is SCHEDULED.
 */
enum class LiveStatus(vararg val apiValues: String) {
    SCHEDULED("created", "ready"),
    TESTING("testStarting", "testing"),
    LIVE("liveStarting", "live"),
    COMPLETED("complete"),
    REVOKED("revoked");

    companion object {
        /** The status of an API value, or null for none or an unknown one. */
        fun fromValue(value: String?): LiveStatus? =
            entries.firstOrNull { status -> status.apiValues.any { it.equals(value, ignoreCase = true) } }
    }
}
