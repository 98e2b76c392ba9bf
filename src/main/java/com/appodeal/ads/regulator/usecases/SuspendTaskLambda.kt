/*
 * Dispatches a stored argument to one of four suspend calls chosen by an integer and returns that
 * call's result.
 */
package com.appodeal.ads.regulator.usecases

import app.adapters.CallbackAdapter
import cleanup.Cleanable
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import kotlinx.coroutines.Job
import app.imaging.SuspendFunction

/** Runs one of several suspend tasks on [argument], chosen by [caseIndex]. */
class SuspendTaskLambda(val caseIndex: Int, val argument: Any?) {
    suspend fun execute(): Any? {
        // Any caseIndex other than 0, 1 or 2 falls to the Job branch. An argument of the wrong
        // type for its case fails with ClassCastException.
        return when (caseIndex) {
            0 -> ((argument as CallbackAdapter).target as ContextProvider).awaitResumedActivity()
            1 -> (argument as Cleanable).cleanUp()
            2 -> (argument as SuspendFunction).invoke()
            else -> (argument as Job).join()
        }
    }
}
