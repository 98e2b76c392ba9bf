/*
 * Each invoke returns a new cached thread pool; the single instance is what GpsTopicsManager's
 * lazy calls.
 */
package gps.topics

import java.util.concurrent.Executors
import kotlin.jvm.functions.Function0

class ThreadPoolProvider : Function0<Any> {
     companion object{
         @JvmField val instance= ThreadPoolProvider()
     }
    override fun invoke(): Any {
        return Executors.newCachedThreadPool()
    }
}
