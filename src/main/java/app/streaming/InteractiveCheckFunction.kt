/*
 * For each tick, returns activeResult when the session's PowerManager reports the device
 * interactive, and an empty Observable otherwise. Both kinds behave the same.
 */
package app.streaming

import io.reactivex.rxjava3.core.Observable

class InteractiveCheckFunction(val session: BroadcastRepository, val activeResult: Observable<*>, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(tick: Any?): Any? {
        tick as Long
        return when (kind) {
            0 -> { if (this.session.getPowerManager().isInteractive) this.activeResult else Observable.empty<Any>() }
            else -> { if (this.session.getPowerManager().isInteractive) this.activeResult else Observable.empty<Any>() }
        }

    }
}
