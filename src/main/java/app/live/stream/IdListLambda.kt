/*
 * A Function1 over one shared string list. Kind 0 adds the first 100 collected entries, or fewer
 * when the list is shorter, as repeated "id" query parameters on a request builder. Every other
 * kind appends the given string to the list.
 */
package app.live.stream

import app.network2.HttpRequestBuilder

class IdListLambda(val accumulator: ArrayList<String>, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as HttpRequestBuilder).apply {
                accumulator.take(100).forEach { addQuery("id", it) }
            }
            Unit
        }
        1 -> {
            accumulator.add(p1 as String)
            Unit
        }
        else -> {
            accumulator.add(p1 as String)
            Unit
        }
    }
}
