/*
 * Either tests whether a value differs from the host's current target, or builds a dispose action
 * for the host, depending on kind.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import motion.DisposeAction
import motion.TransitionHost

class TransitionLambda(
    @JvmField val host: TransitionHost,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // The result is true when p1 is not equal to the current target value.
        0 -> p1 != host.targetValueState.value
        else -> DisposeAction(host, 0)
    }
}
