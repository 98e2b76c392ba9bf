/*
 * Zero-argument function object that returns null on every call.
 */
package app.painter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object NullSupplier : Lambda<PainterProvider?>(0), Function0<PainterProvider?> {
    override fun invoke(): PainterProvider? {
        return null
    }
}
