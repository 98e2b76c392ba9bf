// Stand-ins for the Ktor client's plugin builder and its hooks under their compiled names (Ktor's client is
// not in the build): the builder holds the client (a), the plugin's config (b) and the handlers a plugin puts
// on its hooks, in order.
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
