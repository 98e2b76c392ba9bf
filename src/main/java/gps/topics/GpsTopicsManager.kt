/*
 * Holds a shared executor created on first threadPool.value access, and an initialized flag that
 * starts false.
 */
package gps.topics

import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
     private val tag = GpsTopicsManager::class.java.toString()
     val threadPool = lazy { ThreadPoolProvider.instance.invoke() }
     @JvmField
     val initialized = AtomicBoolean(false)
}
