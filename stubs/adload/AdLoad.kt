// Stand-ins for the SCAR ad loader's load key and listener (see viewability/ViewabilityListener.kt).
package adload

class AdLoadKey(@JvmField val id: Any)

interface AdLoadListener {
    fun onAdLoaded()
}
