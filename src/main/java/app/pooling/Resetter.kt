package app.pooling

/** Clears an object as it goes back into a factory-backed pool. */
fun interface Resetter {
    fun reset(obj: Any?)
}
