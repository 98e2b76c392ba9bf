/*
 * Sends all MRAID logging to one TaggedLogger. The format-based methods wrap their arguments in
 * FormattedMessage, so formatting happens only when the logger invokes the message. The Lazy
 * variants, warn and debug pass the caller's lambda straight through, and the throwable overload
 * logs at priority 6.
 */
package app.mraid

import logging.TaggedLogger

object MraidLog {

    @JvmField
    val logger: TaggedLogger = ApiLevelGuard("MraidLog")

    @JvmField
    var logLevel: Int = 6

    @JvmStatic
    fun logDebug(subTag: String, format: String?, vararg args: Any?) {
        // The kind values 0, 1 and 2 used by these wrappers all format the same way in
        // FormattedMessage.
        logDebugLazy(subTag, FormattedMessage(0, format, arrayOf(*args)))
    }

    @JvmStatic
    fun logDebugLazy(tag: String?, message: () -> String?) {
        logger.debug(tag, message)
    }

    @JvmStatic
    fun logError(subTag: String, format: String?, vararg args: Any?) {
        logErrorLazy(subTag, FormattedMessage(1, format, arrayOf(*args)))
    }

    @JvmStatic
    fun logError(tag: String?, throwable: Throwable) {
        logger.log(6, tag, throwable = throwable)
    }

    @JvmStatic
    fun logErrorLazy(tag: String?, message: () -> String?) {
        logger.error(tag, message)
    }

    @JvmStatic
    fun logInfo(subTag: String, format: String?, vararg args: Any?) {
        logInfoLazy(subTag, FormattedMessage(2, format, arrayOf(*args)))
    }

    @JvmStatic
    fun logInfoLazy(tag: String?, message: () -> String?) {
        logger.info(tag, message)
    }

    @JvmStatic
    fun warn(tag: String?, message: () -> String?) {
        logger.log(android.util.Log.WARN, tag, message)
    }

    @JvmStatic
    fun debug(tag: String?, message: () -> String?) {
        logger.debug(tag, message)
    }
}
