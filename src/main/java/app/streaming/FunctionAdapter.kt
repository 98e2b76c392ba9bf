package app.streaming

import com.dalnetix.lily.live.model.Audiences
import com.dalnetix.lily.live.model.BroadcastData
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate

// kind selects which wrapped lambda runs and what its result is cast to; the wrapped lambdas are
// Kotlin functions of one argument (of three for apply with three arguments)
@Suppress("UNCHECKED_CAST")
class FunctionAdapter(
    val function: kotlin.Function<*>,
    val kind: Int,
) : Function3<Any, Any, Any, Any>, Consumer<Any>, Function<Any, Any>, Predicate<Any> {

    /**
     * Kind 15 casts the result to String and every other kind to Audiences, so the declared type
     * is only checked by the cast.
     */
    override fun apply(obj1: Any, obj2: Any, obj3: Any): Any {
        val callback = function as (Any?, Any?, Any?) -> Any?
        return when (kind) {
            15 -> callback.invoke(obj1, obj2, obj3) as String
            else -> callback.invoke(obj1, obj2, obj3) as Audiences
        }
    }

    /**
     * Every kind runs the lambda with the item.
     */
    override fun accept(obj: Any) {
        (function as (Any?) -> Any?).invoke(obj)
    }

    /**
     * The result is cast to List, ObservableSource or BroadcastData by kind.
     */
    override fun apply(obj: Any): Any {
        return when (kind) {
            3 -> (function as (Any?) -> Any?).invoke(obj) as List<*>
            4 -> (function as (Any?) -> Any?).invoke(obj) as ObservableSource<*>
            6 -> (function as (Any?) -> Any?).invoke(obj) as ObservableSource<*>
            10 -> (function as (Any?) -> Any?).invoke(obj) as BroadcastData
            11 -> (function as (Any?) -> Any?).invoke(obj) as ObservableSource<*>
            20 -> (function as (Any?) -> Any?).invoke(obj) as ObservableSource<*>
            else -> (function as (Any?) -> Any?).invoke(obj) as ObservableSource<*>
        }
    }

    /**
     * kind is ignored here; the function must return a non-null Boolean.
     */
    override fun test(obj: Any): Boolean {
        return (function as (Any?) -> Any?).invoke(obj) as Boolean
    }
}
