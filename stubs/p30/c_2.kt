// Stand-in for the Ktor client under its compiled name (Ktor's client is not in the build): its send and
// request pipelines, where plugins put their steps (hook or phase, handler), kept in order.
package p30

class c_2 {
    @JvmField val f = Pipeline()
    @JvmField val i = Pipeline()

    class Pipeline {
        val steps = ArrayList<Pair<Any?, Any?>>()

        fun a(phase: Any?, handler: Any?) {
            steps.add(phase to handler)
        }

        fun f(phase: Any?, handler: Any?) {
            steps.add(phase to handler)
        }
    }
}
