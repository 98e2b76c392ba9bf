// Stand-in for the SCAR ad loader's load key (its listener is adload/AdLoadListener.java) (see viewability/ViewabilityListener.kt).
package adload

class AdLoadKey(@JvmField val id: Any)
