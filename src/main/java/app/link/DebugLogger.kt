/*
 * Forwards log calls to Analytics only while Analytics.loggingEnabled is set; error passes true as
 * the second argument, while verbose and debug pass false.
 */
package app.link

import app.live.dialog.Analytics
import logging.Logger

class DebugLogger : Logger {
    override fun verbose(o: Any?, messageBuilder: () -> String) {
        logIfEnabled(o, messageBuilder)
    }

    override fun debug(o: Any?, messageBuilder: () -> String) {
        logIfEnabled(o, messageBuilder)
    }

    override fun error(o: Any?, messageBuilder: () -> String) {
        if (!Analytics.loggingEnabled) return
        Analytics.log(
            o, true,
            messageBuilder()
        )
    }

    companion object {
        @JvmStatic
        fun logIfEnabled(o: Any?, messageSupplier: () -> String) {
            // The flag is checked first so the message lambda is never run while logging is off.
            if (!Analytics.loggingEnabled) return
            Analytics.log(
                o, false,
                messageSupplier()
            )
        }
    }
}
