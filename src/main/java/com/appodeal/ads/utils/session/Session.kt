/*
 * Immutable session record; the Mono fields hold elapsed-realtime times and the others hold
 * wall-clock times, as SessionInfo reads them.
 */
package com.appodeal.ads.utils.session

data class Session(
    val sessionId: Int,

    val sessionUuid: String,

    val sessionStartTimeMs: Long,
    val sessionStartTimeMonoMs: Long,

    val sessionUptimeMs: Long,
    val sessionUptimeMonoMs: Long,

    val resumeTimeMs: Long,
    val resumeTimeMonoMs: Long,

    val impressionsCount: Long,
)
