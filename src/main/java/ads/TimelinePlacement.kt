package ads

/** Where a recorded track sits on the output timeline: output start, part skipped at its head, and its used length (ms). */
data class TimelinePlacement(val atMs: Long, val skipMs: Long, val usedMs: Long)
