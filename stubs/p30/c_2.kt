// Stand-in for the Ktor client under its compiled name: the served ktor-client-core's pipelines take only their own
// interceptor type, and the merged steps put here are stand-ins. Its send and request pipelines keep the steps
// (hook or phase, handler) in order.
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
