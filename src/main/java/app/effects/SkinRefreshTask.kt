/*
 * A coroutine that keeps the manager's template handles and component list in step with background
 * loads. Each kind has its own two-step label machine around one withContext call on the IO
 * dispatcher. Kind 0 reloads handles for the templates in use and replaces handlesById wholesale.
 * The other kinds merge loaded components and handles into the existing state and enable
 * persistence. Kind 0 reapplies the state only once another kind has set persistEnabled.
 */
package app.effects

import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import continuations.SuspendLambda
import dispatch.CoroutineLauncher
import intrinsics.SuspendState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import results.ResultChecks
import scheduling.DispatcherType
import ads.animation.TaskCoroutine

/**
 * Refreshes the template handles of the current components (kind 0) or merges
 * components loaded in the background into the state (other kinds).
 */
class SkinRefreshTask(
    val manager: EffectsPanelController,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * 0 means the background call has not yet started, 1 means its result is arriving. The flag is
     * shared by both kind branches because each run uses only one branch.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        SkinRefreshTask(manager, completion as Continuation<Any?>, kind)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as SkinRefreshTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val fetched: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Collecting into a set removes repeated template ids. For example, three
                        // components that use two templates produce two ids.
                        val ids = manager.componentState.items.map { it.templateId }.toSet()
                        label = 1
                        fetched = CoroutineLauncher.withContext(
                            BackgroundTask(ids, manager, null, 2, false),
                            DispatcherType.IO,
                            this,
                        )
                        if (fetched === suspended) return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        fetched = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // clear comes before putAll, so handles for templates that are no longer in use
                // drop out of the map.
                manager.handlesById.clear()
                manager.handlesById.putAll(fetched as Map<String, ComponentTemplate>)
                if (manager.persistEnabled) {
                    // The state is reapplied with persist set to false, so the refreshed handles
                    // reach the views without writing the state again.
                    manager.applyState(manager.componentState, persist = false)
                }
                return Unit
            }
            else -> {
                val fetched: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        label = 1
                        fetched = CoroutineLauncher.withContext(
                            TaskCoroutine(manager, null, 3),
                            DispatcherType.IO,
                            this,
                        )
                        if (fetched === suspended) return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        fetched = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val (newComponents, handlesById) =
                    fetched as Pair<List<ComponentInstance>, Map<String, ComponentTemplate>>
                // The new handles are merged with putAll and nothing is cleared, so existing
                // handles survive unless a new entry has the same id.
                manager.handlesById.putAll(handlesById)
                val pendingIds = newComponents.map { it.uid }.toSet()
                // Loaded components replace stored ones that have the same uid, and the loaded
                // ones go first. For example, state [A, B] merged with loaded [B', C] becomes [B',
                // C, A].
                val keep = manager.componentState.items.filterNot { it.uid in pendingIds }
                // persistEnabled is set before applyState, and from then on kind 0 refreshes also
                // reapply the state.
                manager.persistEnabled = true
                // The persist flag is true only when some older components remain. If the loaded
                // list replaces everything, the call passes false.
                manager.applyState(com.appodeal.ads.utils.reflection.a.t(newComponents + keep), keep.isNotEmpty())
                // The callback is optional and is invoked only when it has been set.
                manager.onSlotTap?.invoke()
                return Unit
            }
        }
    }
}
