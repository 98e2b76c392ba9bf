package app.live.actions

/**
 * The scheduled serialisation of a report, as LiveEndActionHandler's (runnable, future) role cancels it: cancel2 sets
 * [cancelled] and cancels its future. Its serialising body is in no file of the first commit.
 */
class SerializeReportRunnable {
    @Volatile
    @JvmField
    var cancelled = false
}
