/*
 * Single-argument function chosen by id: 0 only casts to ClickEvent and returns Unit, 1 turns a
 * two-number list into a ViewState, and any other id casts to Number and returns null.
 */
package app.selmerel

import app.semantics.ClickEvent
import kotlin.jvm.internal.Lambda

class DispatchLambda(arity: Int, val id: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return when (id) {
            0 -> {
                item as ClickEvent
                Unit
            }
            1 -> {
                val record = item as List<*>
                // Example: listOf(3, 7) gives ViewState(3, 7); further elements are ignored.
                ViewState((record[0] as Number).toInt(), (record[1] as Number).toInt())
            }
            else -> (item as Number).toInt().let { null }
        }
    }

    companion object {
        val UNIT_INSTANCE = DispatchLambda(1, 0)
        val PAIR_INSTANCE = DispatchLambda(1, 1)
    }
}
