package app.compose2

import kotlin.jvm.internal.Lambda

/**
 * Takes no arguments and returns Unit; threshold is fixed at construction.
 */
class ThemeFloatLambda(
    @JvmField val threshold: Float
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The result of this comparison is not used
        null == threshold
    }
}
