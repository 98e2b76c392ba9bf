package app.pooling

/** Makes a new object when a factory-backed pool is empty. */
fun interface PoolFactory {
    fun create(): Any?
}
