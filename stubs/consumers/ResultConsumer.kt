// Stand-in for an SDK's result consumer under a compiled name; dispatch3.MultiTaskRunnable (kind 6) hands it a value.
package consumers

fun interface ResultConsumer<T> {
    fun accept(value: T)
}
