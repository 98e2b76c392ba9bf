/*
 * Routes one callback argument to a BroadcastCallback: kind 0 casts it to BroadcastData for
 * onBroadcast, and any other kind casts it to Throwable for onFailure.
 */
package app.streaming

import com.dalnetix.lily.live.model.BroadcastData

class BroadcastCallback2(val target: BroadcastCallback, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(invoke: Any?): Any? {
        when (kind) {
            0 -> { val broadcastData = invoke as BroadcastData
                return this.target.onBroadcast(broadcastData) }
            else -> { val throwable = invoke as Throwable
                return this.target.onFailure(throwable) }
        }

    }
}
