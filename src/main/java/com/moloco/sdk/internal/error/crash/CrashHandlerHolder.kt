package com.moloco.sdk.internal.error.crash

import cn.h_2

/**
 * Holds the crash handler and the next handler in the chain.
 */
internal class CrashHandlerHolder(val crashHandler: h_2) {
    /**
     * Stays null until assigned. While null, the dispatcher ends the process after reporting.
     */
    internal var nextHandler: Thread.UncaughtExceptionHandler? = null
}
