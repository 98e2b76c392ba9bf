// Stand-in for a flow collector of the Moloco ad SDK's renderer under its compiled name (an ad service that can't be
// had): each value collected is offered to the producer scope it sends into (kind 2, as app.background's sendAll
// builds it).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import k60.q_2
import k60.r_2
import kotlinx.coroutines.flow.FlowCollector

class d_2(@JvmField val a: r_2, @JvmField val b: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (a as q_2).e(value)
    }
}
