/*
 * A one-argument function with two behaviours fixed at construction. Mode 0 posts a
 * MultiTaskRunnable onto a view obtained from the target. Mode 1 passes whether the given text is
 * non-empty to a helper.
 */
package app.ui2

import android.view.View

import app.ui.ContentDescriptions
import dispatch3.MultiTaskRunnable
import ma.c_2

import kotlin.jvm.internal.Lambda

class KeyboardLambda private constructor(
    val mode: Int,
    val target: c_2,
) : Lambda<Any?>(1), (Any?) -> Any? {

    constructor(target: c_2) : this(0, target)
    /**
     * Selects mode 1. The second argument is not kept.
     */
    constructor(target: c_2, contentDescriptions: ContentDescriptions) : this(1, target)

    override fun invoke(value: Any?): Any {
        if (mode == 0) {
            value as c_2
            val dialog = target
            val view: View = pd.n_2.D(dialog)
            // View.post queues the runnable on the view's message queue, so it runs later rather
            // than inside this call.
            view.post(MultiTaskRunnable(7, view, dialog))
            return Unit
        }
        // In mode 1 the value must be a CharSequence, or the cast throws.
        val sequence = value as CharSequence
        a80.b_2.S(target, sequence.length > 0)
        return Unit
    }
}
