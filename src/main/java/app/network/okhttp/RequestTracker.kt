package app.network.okhttp

/**
 * The networking library's request queue; the start-up (app.di.StartupTask) makes the one instance.
 */
class RequestTracker private constructor() {
    /** The image loader's request managers by lifecycle (app.lifecycle.RequestCleanupListener drops a destroyed one's entry). */
    @JvmField
    val lifecycleMap: HashMap<Any, Any> = HashMap()

    companion object {
        @Volatile
        @JvmStatic
        var instance: RequestTracker? = null

        /** Makes the instance once; later calls keep it. */
        @JvmStatic
        fun initialize() {
            if (instance == null) {
                synchronized(RequestTracker::class.java) {
                    if (instance == null) {
                        instance = RequestTracker()
                    }
                }
            }
        }
    }
}
