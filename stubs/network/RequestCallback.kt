// Stand-in for an ad SDK's HTTP request callback (the SDK can't be had): the response text, or the failure.
package network

interface RequestCallback {
    fun onSuccess(response: String?)

    fun onError(e: Exception)
}
