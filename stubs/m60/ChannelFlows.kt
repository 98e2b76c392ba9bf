// Stand-ins for kotlinx.coroutines' channel-flow internals under their compiled names (the library keeps them
// internal): a channel flow, which sends its values into a producer scope (d_2.d), a channel-flow operator, which
// collects its upstream into a collector (e_2.k), and a flow collector the library keeps internal (x_2). The
// decompiled bodies call them with an explicit continuation.
package m60

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

abstract class d_2 {
    abstract fun d(scope: k60.r_2, continuation: Continuation<Any?>): Any?
}

abstract class e_2 {
    abstract fun k(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any?
}

abstract class x_2 : FlowCollector<Any?>
