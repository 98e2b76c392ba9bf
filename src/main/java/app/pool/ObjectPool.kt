package app.pool

/**
 * Base of a pool holding up to [poolCapacity] instances: subclasses make new instances, reset a
 * returned one for reuse and check that a returned one belongs to the pool.
 */
abstract class ObjectPool(@JvmField val poolCapacity: Int) {
    abstract fun create(): Any

    /** Makes a returned instance ready for reuse; the base keeps it as it is. */
    open fun reset(instance: Any): Any = instance

    /** Checks a returned instance; the base accepts any. */
    open fun validate(instance: Any) {}
}
