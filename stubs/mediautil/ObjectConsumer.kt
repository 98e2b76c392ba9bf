// Stand-in (called members only) for a library internal under a short package that can't be had: a consumer that
// P3's dispatch.DispatchRunnable kind 3 hands a value to.
package mediautil

interface ObjectConsumer {
    fun accept(value: Any?)
}
