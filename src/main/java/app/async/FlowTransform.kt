/*
 * Wraps a source flow so that each collection goes through a collector chosen by kind. Most kinds
 * map to a FlowCollectorWrapper mode. Kind 4 uses a different collector, and kind 5 uses a
 * CallbackCollector that can end collection early.
 */
package app.async

import app.callbacks.CallbackCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowTransform(
    private val source: Flow<Any?>,
    private val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kind and mode differ from kind 2 on: kind 2 passes 4, kind 3 passes 8, and kinds 6
            // to 8 pass 12 to 14.
            0 -> source.collect(FlowCollectorWrapper(collector, 0))
            1 -> source.collect(FlowCollectorWrapper(collector, 1))
            2 -> source.collect(FlowCollectorWrapper(collector, 4))
            3 -> source.collect(FlowCollectorWrapper(collector, 8))
            4 -> source.collect(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2(
                    4, kotlin.jvm.internal.u0_2(0), collector
                )
            )
            5 -> {
                // A fresh object per collection, compared by identity, so an abort carrying
                // another collection's token is rethrown.
                val token = Any()
                val counter = kotlin.jvm.internal.u0_2(0)
                try {
                    source.collect(CallbackCollector(counter, 3, collector, token))
                } catch (e: m60.a) {
                    // Only the abort raised for this collection ends it quietly
                    if (e.b !== token) throw e
                }
            }

            6 -> source.collect(FlowCollectorWrapper(collector, 12))
            7 -> source.collect(FlowCollectorWrapper(collector, 13))
            // Any kind not listed, including negative values, falls to the else branch with mode
            // 15.
            8 -> source.collect(FlowCollectorWrapper(collector, 14))
            else -> source.collect(FlowCollectorWrapper(collector, 15))
        }
    }
}
