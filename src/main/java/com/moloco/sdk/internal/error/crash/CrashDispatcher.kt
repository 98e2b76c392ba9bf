/*
 * Routes uncaught exceptions by the integer kind, with obj cast to the type that kind expects. For
 * kind 0, the frames of the throwable and of its direct cause are scanned for classes from the
 * com.moloco.sdk package. A match records a crash metric and logs an SDK crash; otherwise an app
 * crash is logged. Either way, the holder's next handler is then called, or the process exits.
 * Kind 1 only logs to a Sentry logger, and any other kind passes the wrapped handler, thread and
 * throwable to v7_2.a.
 */
package com.moloco.sdk.internal.error.crash

import com.chartboost.sdk.impl.v7_2
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.filters.CrashFilter
import io.sentry.ILogger
import io.sentry.SentryLevel
import kotlin.system.exitProcess

/**
 * A class that dispatches crashes to the appropriate handler.
 *
 * [kind] 0 reports SDK crashes through a [CrashHandlerHolder], 1 logs frame measurement errors,
 * any other value forwards to a wrapped [Thread.UncaughtExceptionHandler].
 */
internal class CrashDispatcher(private val obj: Any, private val kind: Int) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // obj must have the type this kind expects, or the cast throws ClassCastException inside
        // the crash path itself.
        when (kind) {
            0 -> {
                val crashHandlerHolder = obj as CrashHandlerHolder

                val crashHandler = crashHandlerHolder.crashHandler

                var sdkCrashDetected = false
                @Suppress("UNCHECKED_CAST")
                for (filter in crashHandler.c as List<CrashFilter>) {
                    // Only the top-level frames and the immediate cause are checked, so a cause
                    // nested two levels deep is not scanned; a substring match means
                    // com.moloco.sdk.internal.Foo counts.
                    var detected = false
                    val stackTrace = e.stackTrace
                    for (element in stackTrace) {
                        if (element.className.contains("com.moloco.sdk")) {
                            MolocoLogger.error("MolocoSDKExceptionFilter", "SDK detected in stacktrace")
                            detected = true
                            break
                        }
                    }

                    if (!detected) {
                        e.cause ?.let {
                            for (element in it.stackTrace) {
                                if (element.className.contains("com.moloco.sdk")) {
                                    MolocoLogger.error("MolocoSDKExceptionFilter", "SDK detected in stacktrace")
                                    detected = true
                                    break
                                }
                            }
                        }
                    }

                    // The first detection breaks out of the filter loop, so the metric and the SDK
                    // crash log are written at most once per throwable.
                    if (detected) {
                        (crashHandler.d as MetricsRecorder).record(AcmEvent("crash_detected"))
                        MolocoLogger.error("ErrorReportingApi", "SDK Crashed", e)
                        sdkCrashDetected = true
                        break
                    }
                }

                if (!sdkCrashDetected) {
                    MolocoLogger.error("CrashHandlerService", "App Crashed")
                }

                // Forward the throwable to the next handler, or terminate the process when there is none
                val nextHandler = crashHandlerHolder.nextHandler
                // Without a next handler, exitProcess ends the process with status 2 and never
                // returns.
                if (nextHandler != null) {
                    nextHandler.uncaughtException(t, e)
                } else {
                    exitProcess(2)
                }
            }
            1 -> {
                val logger = obj as ILogger

                logger.log(SentryLevel.ERROR, "Error during frames measurements.", e)
            }
            else -> {
                val defaultHandler = obj as Thread.UncaughtExceptionHandler?
                v7_2.a(defaultHandler, t, e)
            }
        }

    }
}
