// Stand-ins for the Ktor client's plugin builder and its hooks under their compiled names: the served
// ktor-client-core's builder takes its own hook and handler types, and the hooks these merged plugin lambdas use are
// internal to it. The builder holds the client (a), the plugin's config (b) and the handlers a plugin puts on its
// hooks, in order.
package n30

class b_2<T>(@JvmField val a: p30.c_2, @JvmField val b: T) {
    val handlers = ArrayList<Pair<Any?, Any?>>()

    fun a(hook: Any?, handler: Any?) {
        handlers.add(hook to handler)
    }
}

/** The client's hooks (request, send, response...), told apart by name. */
object g_2 {
    @JvmField val c = "OnRequest"
    @JvmField val d = "Send"
    @JvmField val e = "OnResponse"
    @JvmField val f = "TransformRequestBody"
}
