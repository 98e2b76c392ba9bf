/*
 * Acts as a thread's uncaught-exception handler. It follows the throwable's cause chain until a
 * stack frame passes Logger2.isCrashFrame. On that first match it records the outer throwable
 * through EventMapper, saves one CrashReport and stops searching. The companion holds a shared
 * reporter and an instance slot.
 */
package app.crash

import app.ads3.FillModeParser
import app.live.dialog.Analytics
import logging.Logger2
import reporting.ReportType
import savedstate.EventMapper

class CrashHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    companion object {
        @JvmField
        val reporter: FillModeParser = FillModeParser()

        @JvmField
        var instance: CrashHandler? = null
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable != null) {
            var current: Throwable? = throwable
            var prev: Throwable? = null
            // Walks the cause chain and reports the crash once when a matching frame is found
            outer@ while (true) {
                // Stops at the end of the chain, or when a cause is the same object as the
                // throwable before it, so a self-caused throwable cannot loop forever.
                if (current == null || current === prev) break
                for (element in current.stackTrace) {
                    if (Logger2.isCrashFrame(element)) {
                        EventMapper.record(throwable)
                        Analytics.report(
                            throwable,
                            ReportType.CrashReport
                        ).save()
                        break@outer
                    }
                }
                val cause = current.cause
                prev = current
                current = cause
            }
        }
        // Runs whether or not a report was saved, so any earlier handler still sees the crash.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
