// A continuation under its compiled name (Kotlin's Continuation, as R8 named it in an ad SDK): the
// library's own type.
package p50

typealias e_2<T> = kotlin.coroutines.Continuation<T>
