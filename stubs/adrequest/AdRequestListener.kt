// Stand-in for an ad SDK's ad request listener (the SDK can't be had): what a failed request reports.
package adrequest

interface AdRequestListener {
    fun onFailure(t: Throwable)
}
