// Stand-in for Compose material-ripple's state-layer fade-out under its compiled name (kind 15, a coroutine
// body private to the library): animates the layer's alpha back to 0 with the given spec.
package jb

import androidx.compose.animation.core.AnimationSpec
import g0.w_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class b_2(val layer: w_2, val spec: AnimationSpec<Float>, val completion: Continuation<*>?, val kind: Int) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { layer.a.animateTo(0f, spec) }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
