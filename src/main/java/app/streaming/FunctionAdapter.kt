package app.streaming

import callbacks.Callback2
import com.dalnetix.lily.live.model.Audiences
import com.dalnetix.lily.live.model.BroadcastData
import app.scene.ListMappers
import lambdas.LambdaFunction
import pipeline.PipelineCallbacks
import reactive.Consumer
import reactive.Mapper
import reactive.Predicate
import reactive.TriFunction
import services.BaseServiceWrapper
import sources.Source

// kind selects which wrapped lambda runs and what its result is cast to
class FunctionAdapter(
    val function: LambdaFunction,
    val kind: Int,
) : TriFunction, Consumer, Mapper, Predicate {

    /**
     * Kind 15 casts the result to String and every other kind to Audiences, so the declared type
     * is only checked by the cast.
     */
    override fun apply(obj1: Any, obj2: Any, obj3: Any): Any? {
        val callback = function as com.ironsource.mediationsdk.y_2
        return when (kind) {
            15 -> callback.invoke(obj1, obj2, obj3) as String?
            else -> callback.invoke(obj1, obj2, obj3) as Audiences?
        }
    }

    /**
     * Kinds with no entry of their own fall through to Callback2.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            1 -> (function as Callback2).invoke(obj)
            2 -> (function as Callback2).invoke(obj)
            5 -> (function as BroadcastCallbacks).invoke(obj)
            8 -> (function as BaseServiceWrapper).invoke(obj)
            9 -> (function as BroadcastCallbacks).invoke(obj)
            12 -> (function as ResultHandlers).invoke(obj)
            13 -> (function as ResultHandlers).invoke(obj)
            14 -> (function as EventHandlers).invoke(obj)
            16 -> (function as PipelineCallbacks).invoke(obj)
            17 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            19 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            21 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            22 -> (function as BroadcastCallbacks).invoke(obj)
            23 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            24 -> (function as com.google.firebase.firestore.pipeline.evaluation.a).invoke(obj)
            25 -> (function as EventHandlers).invoke(obj)
            26 -> (function as BroadcastCallbacks).invoke(obj)
            27 -> (function as PipelineCallbacks).invoke(obj)
            else -> (function as Callback2).invoke(obj)
        }
    }

    /**
     * Unlisted kinds use StreamMappers; the result is cast to List, Source or BroadcastData by
     * kind.
     */
    override fun apply(obj: Any): Any? {
        return when (kind) {
            3 -> (function as ListMappers).invoke(obj) as List<*>?
            4 -> (function as PipelineCallbacks).invoke(obj) as Source?
            6 -> (function as StreamMappers).invoke(obj) as Source?
            10 -> (function as BroadcastCallbacks).invoke(obj) as BroadcastData?
            11 -> (function as SourceMappers).invoke(obj) as Source?
            20 -> (function as SourceMappers).invoke(obj) as Source?
            else -> (function as StreamMappers).invoke(obj) as Source?
        }
    }

    /**
     * kind is ignored here; the function must be BroadcastCallbacks and return a non-null Boolean.
     */
    override fun test(obj: Any): Boolean {
        return (function as BroadcastCallbacks).invoke(obj) as Boolean
    }
}
