// Stand-ins for the Ktor client's default plugins under their compiled names (R8 merged their install lambdas into
// app.streaming.Transformer kinds 16-26; the served ktor-client-core keeps these configs, hooks and handlers internal):
// the plugins' configs and the handlers they put on the client's hooks. A handler only holds what it was built with:
// no request runs through them.
package m30

import java.nio.charset.Charset
import kotlin.coroutines.Continuation

/** The client's hooks, told apart by name. */
object a {
    @JvmField val c = "SetupRequest"
    @JvmField val d = "RequestError"
    @JvmField val e = "ResponseError"
    @JvmField val f = "RenderRequest"
    @JvmField val g = "ValidateResponse"
    @JvmField val h = "SaveBody"
}

/** The response hooks of the client. */
object u_2 {
    @JvmField val c = "AfterReceive"
}

/** HttpCallValidator's config: the response validators, the exception handlers, and whether a non-2xx answer fails. */
class o_2 {
    @JvmField val a: MutableList<Any?> = ArrayList()
    @JvmField val b: MutableList<Any?> = ArrayList()
    @JvmField var c: Boolean = true
}

/** HttpPlainText's config: the charsets to accept, their weights, and the charset a response without one is read in. */
class x_2 {
    @JvmField val a: MutableSet<Charset> = LinkedHashSet()
    @JvmField val b: MutableMap<Charset, Float> = LinkedHashMap()
    @JvmField var c: Charset = Charsets.UTF_8
}

/** HttpPlainText's orders: kind 0 charsets by name, kind 1 (charset, weight) pairs by weight, highest first. */
class b0_2(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        if (kind == 0) (first as Charset).name().compareTo((second as Charset).name())
        else ((second as Pair<*, *>).second as Float).compareTo((first as Pair<*, *>).second as Float)
}

/** HttpPlainText's request handler: the Accept-Charset value and the charset a request body is written in. */
class z_2(@JvmField val a: String, @JvmField val b: Charset, completion: Continuation<*>?)

/** HttpPlainText's response handler: the fallback charset. */
class a0_2(@JvmField val a: Charset, completion: Continuation<*>?)

/** HttpCallValidator's handlers (kind 0 on request errors, 1 on response errors) over the exception handlers. */
class q_2(@JvmField val a: List<Any?>, completion: Continuation<*>?, @JvmField val kind: Int)

/** The client plugins' logger. */
object n_2 {
    private val logger = Logger()

    @JvmStatic
    fun a(): Logger = logger

    class Logger {
        fun warn(message: String) {
            android.util.Log.w("HttpClient", message)
        }
    }
}

/** HttpRequestRetry's config. */
class j0_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Int = 0
}

/** HttpRequestRetry's send handler. */
class l0_2(
    @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int, @JvmField val d: Any?,
    @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?, completion: Continuation<*>?,
)

/** HttpTimeout's config: request, connect and socket timeouts in ms (null: none). */
class x0_2 {
    @JvmField var a: Long? = null
    @JvmField var b: Long? = null
    @JvmField var c: Long? = null
}

/** HttpTimeout's send handler. */
class k_2(@JvmField val a: Long?, @JvmField val b: Long?, @JvmField val c: Long?, completion: Continuation<*>?)

/** DefaultRequest's config. */
class e1_2 {
    @JvmField var a: Any? = null
}

/** DefaultRequest's request handler. */
class g1_2(@JvmField val a: Any?, completion: Continuation<*>?)
