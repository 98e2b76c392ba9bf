// A cancellable continuation under its compiled name (kotlinx.coroutines' CancellableContinuation, as R8
// named it in an ad SDK): the library's own type.
package i60

typealias m_2<T> = kotlinx.coroutines.CancellableContinuation<T>
