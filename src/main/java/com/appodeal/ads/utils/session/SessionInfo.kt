/*
 * Holds appTimes with the active and earlier sessions and derives uptimes on read: active uptime
 * runs from the last resume time, or is 0 when none is set, and each average adds it to appTimes.c
 * or appTimes.b and divides by appTimes.a_4, giving 0 when that is 0.
 */
package com.appodeal.ads.utils.session

import android.os.SystemClock

public data class SessionInfo(
    val appTimes: a,
    val activeSession: Session,
    val previousSessions: List<Session>,
) {

    /**
     * Session uptime monotonic
     */
    public val activeUptimeMonoMs: Long
        get() = if (activeSession.resumeTimeMonoMs == 0L) {
            0L
        } else {
            // Example: resumed at 10 000 ms elapsed and read at 15 000 ms gives 5 000 ms,
            // unaffected by wall-clock changes.
            SystemClock.elapsedRealtime() - activeSession.resumeTimeMonoMs
        }

    /**
     * Session uptime
     */
    public val activeUptimeMs: Long
        get() = if (activeSession.resumeTimeMs == 0L) {
            0L
        } else {
            System.currentTimeMillis() - activeSession.resumeTimeMs
        }

    /**
     * Average uptime monotonic
     */
    public val averageMonoUptimeMs: Long
        get() = if (appTimes.a_4 == 0) {
            0
        } else {
            (activeUptimeMonoMs + appTimes.c) / appTimes.a_4.toLong()
        }

    /**
     * Average uptime
     */
    public val averageUptimeMs: Long
        get() = if (appTimes.a_4 == 0) {
            0
        } else {
            (activeUptimeMs + appTimes.b) / appTimes.a_4.toLong()
        }
}
