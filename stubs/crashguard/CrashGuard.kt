// Stand-in for the Facebook SDK's crash shield (an internal of the SDK): a feature class that threw once is
// blocked from then on, as app.events.EventRunnable kinds 12 and 22 to 24 check before they run.
package crashguard

import android.util.Log
import java.util.Collections

object CrashGuard {
    private val blocked = Collections.synchronizedSet(HashSet<Class<*>>())

    @JvmStatic
    fun isBlocked(feature: Class<*>): Boolean = feature in blocked

    /** Whether [owner] (a feature class, or an object standing for its class) threw before. */
    @JvmStatic
    fun isCrashing(owner: Any): Boolean = isBlocked(owner as? Class<*> ?: owner.javaClass)

    @JvmStatic
    fun handle(owner: Any, error: Throwable) = handle(owner as? Class<*> ?: owner.javaClass, error)

    @JvmStatic
    fun handle(feature: Class<*>, error: Throwable) {
        blocked.add(feature)
        Log.w("CrashGuard", feature.name + " blocked", error)
    }
}
