package app.pool

/** A pool of reusable objects: acquire gives one (or null), release takes one back (false when full). */
interface Pool {
    fun acquire(): Any?

    fun release(obj: Any?): Boolean
}
