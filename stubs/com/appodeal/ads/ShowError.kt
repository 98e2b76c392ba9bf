// Stand-in for the ad SDK's show failure kinds (com.appodeal.ads.ShowError): a failure reported by the
// ad network (on its callback, or while showing) or by the SDK itself.
package com.appodeal.ads

sealed class ShowError(val message: String?) {

    sealed class NetworkShowError(message: String?) : ShowError(message) {
        class ErrorOnCallback @JvmOverloads constructor(message: String?, val code: Any? = null) :
            NetworkShowError(message)

        object ErrorDuringShow : NetworkShowError("error during show")
    }

    class SdkShowError(message: String) : ShowError(message)
}
