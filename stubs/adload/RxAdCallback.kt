// Stand-in for the ad SDK's load callback (the SDK can't be had): told of a load failure.
package adload

interface RxAdCallback {
    fun onLoadFailed(error: Throwable)
}
