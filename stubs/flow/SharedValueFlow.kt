// Stand-in for an ad SDK's shared state flow under a compiled name (the SDK can't be had): the last value
// published.
package flow

class SharedValueFlow {
    @Volatile
    var value: Any? = null
        private set

    fun publish(next: Any?) {
        value = next
    }
}
