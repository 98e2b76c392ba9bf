// Stand-in for the legacy Unity SCAR adapter's loaded-ads store (the SDK can't be had) that app.callback.CallbackAdapter
// puts a loaded ad in, under its load key's id. No ad is loaded here.
package app.adcache

import java.util.concurrent.ConcurrentHashMap

open class AdCache {
    @JvmField
    val ads = ConcurrentHashMap<Any?, Any?>()
}
