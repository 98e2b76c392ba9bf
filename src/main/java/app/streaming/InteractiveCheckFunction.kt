package app.streaming

class InteractiveCheckFunction(val session: BroadcastRepository, val activeResult: y40.j_2<*>, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(tick: Any?): Any? {
        tick as Long
        return when (kind) {
            // The tick only has to be a Long; both kinds pass activeResult through only while the
            // device is interactive.
            0 -> { if (this.session.powerManager.isInteractive) this.activeResult else y40.g_2.c }
            else -> { if (this.session.powerManager.isInteractive) this.activeResult else y40.g_2.c }
        }

    }
}
