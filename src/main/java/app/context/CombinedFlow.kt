/*
 * One Flow class whose collect behaviour is chosen by flag: combining two flows through a
 * transform, running a CombineCollector, or emitting a seed and then collecting a task. Each
 * branch casts arg1 and arg3, and in the last case arg2, to the types it expects, so the flag must
 * match the constructor used to build the instance.
 */
package app.context

import app.flow.EmitCallback
import app.context.CombineCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedFlow private constructor(
    val flag: Int,
    val arg1: Any?,
    val arg2: Flow<*>,
    val arg3: Any?
) : Flow<Any?> {

    /**
     * Always sets flag 2, so collection takes the seed-and-collect branch with arg1 as the initial
     * value.
     */
    constructor(
        arg1: Any?,
        arg2: AdRequestLoadTask,
        arg3: com.appodeal.ads.regulator.n_2
    ) : this(2, arg1, arg2, arg3)

    /**
     * The caller chooses the flag; branches 0 and 1 expect two flows and a two-argument transform.
     */
    constructor(
        arg1: Flow<*>,
        arg2: Flow<*>,
        arg3: suspend (Any?, Any?) -> Any?,
        flag: Int
    ) : this(flag, arg1, arg2, arg3)

    // flag 0：合并两个 flow 的值；1：在协程作用域内运行 CombineCollector；其他：先发出初始值，再收集累积结果
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (flag) {
            0 -> {
                val transform = arg3 as suspend (Any?, Any?) -> Any?
                m60.b_2
                    .a(
                        ArrayFactory,
                        { values: Array<Any?> -> emit(transform(values[0], values[1])) },
                        collector,
                        arrayOf(
                            arg1 as Flow<*>,
                            arg2
                        )
                    )
            }
            1 -> i60.f0_2.o(
                block = CombineCollector(
                    flow1 = arg1 as Flow<*>,
                    flow2 = arg2,
                    collector = collector,
                    transform = arg3 as suspend (Any?, Any?) -> Any?,
                    completion = null
                )
            )
            else -> {
                // The accumulator starts at arg1 and is handed to EmitCallback as a mutable holder
                // rather than as a plain value.
                val accumulator = Ref.ObjectRef<Any?>()
                accumulator.element = arg1
                // The seed is emitted before the task is collected, so collectors always receive
                // arg1 first.
                collector.emit(arg1)
                (arg2 as AdRequestLoadTask)
                    .collect(
                        collector = EmitCallback(
                            accumulator = accumulator,
                            flag = 4,
                            arg1 = arg3 as com.appodeal.ads.regulator.n_2,
                            collector = collector
                        )
                    )
            }
        }
    }
}
