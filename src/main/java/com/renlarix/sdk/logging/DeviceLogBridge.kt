/*
 * Forwards captured log lines to one replaceable listener, held in a volatile field so a listener
 * set on one thread is seen by captureLog on others.
 */
package com.renlarix.sdk.logging

import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy

object DeviceLogBridge {
    @Volatile
    private var listener: DeviceLogListener? = null

    fun setListener(listener: DeviceLogListener?) {
        this.listener = listener
    }

    fun captureLog(level: LogLevel, message: String, tag: String?) {
        val strategy = ExceptionHandlingStrategy.Ignore
        try {
            // With no listener the call does nothing, and a throwing listener never reaches the
            // caller.
            listener?.onLogCaptured(level, message, tag)
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.Ignore -> {}
                else -> StabilityHelper.logException("[Automatically caught]", e)
            }
        }
    }
}
