/*
 * Maps an EnterExitState to the size or the offset for that phase of an enter/exit transition. It
 * uses the node's enter and exit specs, with initialOffset as the starting packed value.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import unit.IntOffset
import unit.IntSize
import unit.LayoutDirection

class OffsetLambda(val modifier: TransitionModifierNode, val initialOffset: Long, val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? =
        if (caseId == 0) {
          IntSize(
            when (state as EnterExitState) {
                EnterExitState.PreEnter -> modifier.enterSpec.data.changeSize?.size?.let {
                    (it.invoke(IntSize(initialOffset)) as IntSize).value
                } ?: initialOffset
                EnterExitState.Visible -> initialOffset
                EnterExitState.PostExit -> modifier.exitSpec.data.changeSize?.size?.let {
                    (it.invoke(IntSize(initialOffset)) as IntSize).value
                } ?: initialOffset
            }
        )
    } else {
        // The state may be null only when the anchors are missing or equal; otherwise the !! below
        // throws.
        val enterExitState = state as EnterExitState?
        val init: Long = when  {
            modifier.anchor == null || modifier.targetAnchor() == null -> IntOffset.Zero
            modifier.anchor == modifier.targetAnchor() -> IntOffset.Zero
            // Only PostExit with an exit changeSize computes a shift. Both anchors are resolved
            // against the target size with Ltr, and the per-axis differences are taken as target
            // minus current. For example, a target x of 40 and a current x of 10 give 30.
            enterExitState!! == EnterExitState.PostExit -> {
            modifier.exitSpec.data.changeSize?.let { changeSize ->
                val targetSize = (changeSize.size.invoke(IntSize(initialOffset)) as IntSize).value
                val targetPosition = modifier.targetAnchor()!!
                    .calculate(initialOffset, targetSize, LayoutDirection.Ltr)
                val currentPosition = modifier.anchor!!
                    .calculate(initialOffset, targetSize, LayoutDirection.Ltr)
                com.bumptech.glide.c_2.a(
                    (targetPosition shr 32).toInt() - (currentPosition shr 32).toInt(),
                    (targetPosition and 0xffffffffL).toInt() - (currentPosition and 0xffffffffL).toInt()
                )
            } ?: IntOffset.Zero
        }
        else -> IntOffset.Zero
    }
        IntOffset(init)
    }
}
