package app.executor2

/**
 * A task that an [AbstractTaskExecutor] tells whether it is active before running it; running it
 * calls [start].
 */
abstract class ActiveTask(@JvmField val kind: Int) : Runnable {
    @Volatile
    @JvmField
    var isActive = false

    open fun onActiveChanged(active: Boolean) {
        isActive = active
    }

    abstract fun start()

    override fun run() {
        start()
    }
}
