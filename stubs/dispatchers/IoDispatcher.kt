// Stand-in for kotlinx-coroutines-android's HandlerContext (internal to the library, so Kotlin code can't name it):
// a dispatcher over a Handler that hands its work on to the library's own (Handler.asCoroutineDispatcher).
// dispatch2.DispatchRunnable kind 6 resumes a continuation on it; app.callbacks2.ActionDispatcher kind 5 takes a
// posted runnable off its handler.
package dispatchers

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class IoDispatcher(val handler: Handler) : CoroutineDispatcher() {
    private val main = handler.asCoroutineDispatcher()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = main.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = main.dispatch(context, block)
}
