package gps.topics

import java.util.concurrent.atomic.AtomicBoolean
import m50.l

object GpsTopicsManager {
     private val tag = GpsTopicsManager::class.java.toString()
     /**
      * Built from the provider's pool factory when this object is first loaded.
      */
     val threadPool = l.b(ThreadPoolProvider.instance)
     @JvmField
     val initialized = AtomicBoolean(false)
}
