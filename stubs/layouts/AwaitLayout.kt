// Stand-in for the ad SDK's layout-wait helper (the SDK can't be had): suspends until a view has been laid out, as
// ads.animation.ViewWaitCoroutine awaits it; a view already laid out returns at once.
package layouts

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun awaitLayout(view: View) {
    if (view.isLaidOut && !view.isLayoutRequested) return
    suspendCancellableCoroutine { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        }
        view.addOnLayoutChangeListener(listener)
        cont.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
    }
}
