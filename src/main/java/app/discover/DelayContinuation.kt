/*
 * Continuation holding a boolean ref, the latest result and a label; resuming stores the result
 * and hands itself to ErrorReporter.report.
 */
package app.discover

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import r50.ContinuationImpl
import zi.ErrorReporter

class DelayContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    lateinit var flagRef: Ref.BooleanRef
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Any): Any {
        this.result = result
        // Sets the sign bit while keeping the lower label bits.
        this.label = this.label or Integer.MIN_VALUE
        return ErrorReporter.report(null, 0, this)
    }
}
