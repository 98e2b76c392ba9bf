package app.pool

import androidx.core.util.Pools

/** A pool of at most [maxPoolSize] objects, kept in AndroidX's simple pool. */
class SimplePool(maxPoolSize: Int) : Pool {
    private val pool = Pools.SimplePool<Any>(maxPoolSize)

    override fun acquire(): Any? = pool.acquire()

    override fun release(obj: Any?): Boolean = pool.release(obj!!)
}
