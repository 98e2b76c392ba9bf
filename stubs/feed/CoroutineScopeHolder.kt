// Stand-ins for a media player SDK's session holder and view holder under compiled names (the SDK can't be had),
// with what dispatch3.MultiTaskRunnable (kinds 20-22) reads: the listeners, the session's state and status, the
// view to take off screen.
package feed

import android.view.View
import status.PlayerStatus

class CoroutineScopeHolder {
    class State(var current: Any? = null)

    class Session(val state: State = State(), var status: PlayerStatus? = null)

    val listeners: MutableList<Any> = ArrayList()
    var session: Session? = null
    var status: PlayerStatus? = null
}

fun interface FeedTab {
    fun view(): View
}
