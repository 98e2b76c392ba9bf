/*
 * Function object that casts its argument to PainterProvider and fails on null or any other type.
 */
package app.painter

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object CastToFunction : Lambda<PainterProvider>(1), Function1<Any?, PainterProvider> {
    override fun invoke(it: Any?): PainterProvider {
        return it as PainterProvider
    }
}
