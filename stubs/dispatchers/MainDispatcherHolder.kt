// kotlinx.coroutines' main dispatcher under the name P12's app.callbacks.MultiListener reads (a library value under
// another name).
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object MainDispatcherHolder {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
