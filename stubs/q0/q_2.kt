// Stand-in for Compose material-ripple's state-layer fade-in under its compiled name (a coroutine body private
// to the library): animates the layer's alpha to the target with the given spec.
package q0

import androidx.compose.animation.core.AnimationSpec
import g0.w_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class q_2(val layer: w_2, val target: Float, val spec: AnimationSpec<Float>, val completion: Continuation<*>?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { layer.a.animateTo(target, spec) }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
