// Stand-in for a web page loader's failure callback (see viewability/ViewabilityListener.kt).
package loading

interface LoadFailureListener {
    fun onLoadFailed()
}
