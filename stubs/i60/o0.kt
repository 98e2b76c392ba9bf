// kotlinx.coroutines' Dispatchers under its compiled name (i60.o0, as R8 named it in an ad SDK): hands on to the
// library's own default dispatcher.
package i60

object o0 {
    @JvmField val a: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
}
