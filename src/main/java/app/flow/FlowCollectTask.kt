/*
 * Collects source.collector into a ListEmitter built from a value derived from input, target and
 * variant, suspending while collection runs.
 */
package app.flow

import app.runtime.ScopeHolder
import com.mbridge.msdk.advanced.manager.e_2

class FlowCollectTask(
    private val source: DelegateCallback,
    private val target: ScopeHolder,
    private val variant: Int
) {

    suspend fun run(input: Any?) {
        val holder = e_2.p(input)
        val collector = ListEmitter(holder, target, variant)
        source.collector.collect(collector)
    }

}
