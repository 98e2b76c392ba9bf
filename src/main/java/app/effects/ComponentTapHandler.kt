/*
 * Runs after a tap on a catalog entry. It fetches the entry's template on the IO dispatcher and
 * then builds a new component instance with a fresh uid and the current time. label records
 * whether the fetch has already resumed, and the same state machine handles both the immediate
 * result and the later resume. On resume, the template is registered in handlesById before any
 * check. kind then chooses between two flows: one opens the edit dialog, the other places the
 * block directly or starts Pro compose. Each flow checks the Pro requirement and the component
 * caps in a different order.
 */
package app.effects

import app.layout.CatalogEntry
import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import app.util.MiscUtils
import continuations.SuspendLambda
import dispatch.CoroutineLauncher
import intrinsics.SuspendState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import results.ResultChecks
import scheduling.DispatcherType

/**
 * Handles taps on the component library: resolves the template, assigns a
 * fresh uid, then opens the editing dialog or asks for Pro compose.
 */
class ComponentTapHandler(
    val manager: EffectsPanelController,
    val item: CatalogEntry,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * Resume state. 0 means the fetch has not yet started, 1 means the fetched template is
     * arriving as result, and any other value throws.
     */
    var label = 0

    /**
     * create builds a fresh handler with the same manager, item and kind, so each invoke starts
     * its own state machine at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        ComponentTapHandler(manager, item, completion as Continuation<Any?>, kind)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as ComponentTapHandler).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val fetched: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                label = 1
                // label is set to 1 before the call. If withContext suspends, this method returns
                // and is later re-entered with label 1 and the template as result.
                fetched = CoroutineLauncher.withContext(
                    SuspendingFetchLambda(manager, item, null, kind),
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
        // A null template ends the coroutine with Unit, and nothing is registered or shown.
        val template = fetched as ComponentTemplate? ?: return Unit
        val uid = MiscUtils.randomUuid("toString(...)")
        // The template is stored before any check, so it stays in handlesById even when a cap or
        // the Pro gate stops the tap.
        manager.handlesById[template.id] = template
        val instance = ComponentInstance(uid, template.id, null, null, null, null, System.currentTimeMillis())
        when (kind) {
            0 -> {
                // In the dialog flow the Pro check comes first. A user without Pro gets the dialog
                // with requirePro set, even when the cap of 5 non-reflective items is already
                // reached.
                if (template.pro && !manager.isProProvider()) {
                    manager.getAnalytics().logEvent(
                        "component_pro_tap",
                        "type" to template.type,
                        "skin" to template.id,
                    )
                    manager.showComponentDialog(template, instance, isNew = true, requirePro = true)
                } else if (manager.componentState.countNonReflective() >= 5) {
                    manager.showLimitToast(null)
                } else {
                    // onComponentResult may add the instance to the state. The instance is then
                    // looked up again by uid so the dialog edits the stored copy, and the local
                    // instance is used when the lookup finds nothing.
                    EffectsPanelController.onComponentResult(manager, template, instance)
                    val adding = manager.componentState.findByUid(uid) ?: instance
                    manager.showComponentDialog(template, adding, isNew = true, requirePro = false)
                }
            }
            else -> {
                // In the direct flow the cap of 3 filtered items is checked before the Pro gate,
                // and the rejected instance is handed to the limit toast.
                if (manager.componentState.filterReflective().size >= 3) {
                    manager.showLimitToast(instance)
                } else if (template.pro && !manager.isProProvider()) {
                    manager.getAnalytics().logEvent(
                        "component_pro_tap",
                        "type" to template.type,
                        "skin" to template.id,
                    )
                    // When the Pro provider cannot be used, the Pro block is still placed through
                    // onComponentResult rather than being dropped.
                    if (manager.canUseProProvider()) {
                        manager.launchProCompose(instance)
                    } else {
                        // Otherwise the block is placed directly.
                        EffectsPanelController.onComponentResult(manager, template, instance)
                    }
                } else {
                    EffectsPanelController.onComponentResult(manager, template, instance)
                }
            }
        }
        return Unit
    }
}
