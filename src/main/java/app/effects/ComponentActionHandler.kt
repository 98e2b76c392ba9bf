/*
 * One callable for two actions picked by mode: mode 0 writes an edited ComponentInstance back into
 * an EffectsPanelController's state, and other modes store a d_2 in a holder and forward it.
 */
package app.effects

import android.view.View
import ads.animation.ChatPostRunnable
import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import t0.u0_2

class ComponentActionHandler(
    val target: Any,
    val immediate: Boolean,
    val payload: Any,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> invoke(edited = arg as ComponentInstance)
            else -> invoke(state = arg as d_2)
        }
    }

    private fun invoke(edited: ComponentInstance) {
        val controller = target as EffectsPanelController
        val template = payload as ComponentTemplate
        // Only instances still present in the current state are replaced
        if (controller.state.findInstance(edited.id) != null) {
            val state = controller.state
            // Replaces by id and keeps list order, so instances [a, b, c] with edited b' give [a,
            // b', c].
            val updated = state.instances.map { if (it.id == edited.id) edited else it }
            controller.updateState(state.copy(instances = updated), true)
            // Non-immediate edits are logged with the template type; immediate edits instead post
            // a preview refresh when a preview view exists.
            if (!immediate) {
                controller.analytics().logEvent("component_edit", "type" to template.type)
            }
            if (immediate) {
                val view: View? = controller.previewView
                if (view != null) {
                    view.post(ChatPostRunnable(4, controller, view))
                }
            }
        }
    }

    private fun invoke(state: d_2) {
        val callback = target as (d_2, c_2) -> Any?
        val holder = payload as u0_2<d_2>
        holder.value = state
        // An immediate value of true selects MUTE, and false selects UNMUTE.
        callback(holder.value, if (immediate) c_2.MUTE else c_2.UNMUTE)
    }

}
