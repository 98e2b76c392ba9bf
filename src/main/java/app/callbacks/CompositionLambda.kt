/*
 * Wraps a fixed set of arguments as a two-argument function that runs a composable call with the
 * composer it is given. caseId picks the target, and the call always returns Unit. Case 0 casts
 * the seven captured values to their transition, content, modifier and holder types and passes
 * them on. Any other case renders through the receiver, cast to ComposableCache.
 */
package app.callbacks

import app.compose.runtime.ComposableCache
import kotlin.jvm.internal.Lambda
import modifier.Modifier
import runtime.Composer
import runtime.ComposerFlags
import transitions.Transition

class CompositionLambda(val receiver: Any?, val content: Any?,
                        val modifier: Any?, val stateHolder: Any?,
                        val transition: Any?, val enterSpec: Any?,
                        val exitSpec: Any?, val flags: Int, val caseId: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flag: Any?): Any? {
        val currentComposer = composer as Composer
        (flag as Number).toInt()
        val caseId0 = caseId == 0
        if (caseId0) {
            androidx.compose.animation.a.a(
                receiver as Transition,
                content as Function1<Any?, Any?>,
                modifier as Modifier,
                stateHolder as ActivityCallback,
                transition as DiscoverViewModel,
                enterSpec as Function2<Any?, Any?, Any?>,
                exitSpec as Function3<Any?, Any?, Any?, Any?>,
                currentComposer,
                ComposerFlags.updateChangedFlags(flags or 1)
            )
        } else {
            val cache = receiver as ComposableCache
            // Here the low bit is set after updateChangedFlags runs. Case 0 sets it before the
            // call.
            val changed = ComposerFlags.updateChangedFlags(flags) or 1
            cache.render(content, modifier, stateHolder, transition, enterSpec, exitSpec, currentComposer, changed)
        }
        return Unit
    }
}
