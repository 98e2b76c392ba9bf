package app.pool

/** A pool of [T] instances: hands one out, takes one back, and is closed when no longer used. */
interface ObjectPool2<T> {
    fun allocate(): T

    fun recycle(instance: T)

    fun close()
}
