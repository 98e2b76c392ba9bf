/*
 * Supplies fade parameters for an enter/exit transition from two holders. caseId 0 picks an
 * animation spec for a transition segment, and any other caseId gives the alpha for a state.
 */
package app.callbacks

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition
import kotlin.jvm.internal.Lambda

class TransitionColorLambda(
    val preEnterHolder: ActivityCallback,
    val postExitHolder: DiscoverViewModel,
    val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(transition: Any?): Any? =
        if (caseId == 0) {
            val segment = transition as Transition.Segment<EnterExitState>
            // Entering uses the PreEnter holder's fade spec and exiting uses the PostExit
            // holder's. A missing fade, or any other segment, falls back to
            // ColorCallback.defaultSpec.
            when {
                with(segment) { EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible } -> {
                    val fade = preEnterHolder.data.fade
                    if (fade != null) fade.animationSpec else ColorCallback.defaultSpec
                }

                with(segment) { EnterExitState.Visible isTransitioningTo EnterExitState.PostExit } -> {
                    val fade = postExitHolder.data.fade
                    if (fade != null) fade.animationSpec else ColorCallback.defaultSpec
                }
                else -> ColorCallback.defaultSpec
            }
        } else {
            when (transition as EnterExitState) {
                // Without a fade the content stays at alpha 1f. With a fade it starts or ends at
                // 0f.
                EnterExitState.PreEnter -> if (preEnterHolder.data.fade == null) 1f else 0f
                EnterExitState.Visible -> 1f
                EnterExitState.PostExit -> if (postExitHolder.data.fade == null) 1f else 0f
            }
        }
}
