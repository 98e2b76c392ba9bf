/*
 * Turns captured arguments into a call that needs only a composer, picked by selector. Selector 0
 * passes five captured values to another composable function. Any other selector invokes capturedA
 * as a ComposableLambda with the remaining four captures. The second invoke argument is never
 * read.
 */
package app.callbacks

import animation.AnimationSpec
import animation.Transition
import composable.ComposableLambda
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.RuntimeHelpers
import ui.Modifier

class ComposeWrapperLambda(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val capturedD: Any?,
    @JvmField val capturedE: Any?,
    @JvmField val flags: Int,
    @JvmField val selector: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(
        a1: Any?,
        a2: Any?
    ): Any? {
        when (selector) {
            0 -> {
                com.appodeal.ads.adapters.admobmediation.customevent.b_2.a(
                    capturedA as Transition,
                    capturedB as Modifier,
                    capturedC as AnimationSpec,
                    capturedD as Function1<*, *>,
                    capturedE as Function3<*, *, *, *>,
                    a1 as Composer,
                    RuntimeHelpers.updateChangedFlags(flags or 1)
                )
                return Unit
            }

            else -> {
                val lambda = capturedA as ComposableLambda
                // Here flags go through updateChangedFlags first and 1 is OR-ed in afterwards,
                // whereas selector 0 ORs 1 into flags before the update.
                val changed = RuntimeHelpers.updateChangedFlags(flags) or 1
                lambda.invoke(
                    capturedB,
                    capturedC,
                    capturedD,
                    capturedE,
                    a1 as Composer,
                    changed
                )
                return Unit
            }
        }
    }

}
