// Stand-in for the Appodeal SDK's request failure kinds (com.appodeal.ads.network.HttpError; the SDK can't be had):
// the ones app.util8.ErrorReporter's loadingError maps to a load failure.
package com.appodeal.ads.network

sealed class HttpError : Exception() {
    object ConnectionError : HttpError()
    object TimeoutError : HttpError()
    object RequestError : HttpError()
    object InternalError : HttpError()
    object ServerError : HttpError()
    object AdapterNotFound : HttpError()
    object AdTypeNotSupportedInAdapter : HttpError()
    object Canceled : HttpError()
    object IncorrectAdUnit : HttpError()
    object IncorrectCreative : HttpError()
    object InvalidAssets : HttpError()
    object NoFill : HttpError()
    object RequestVerificationFailed : HttpError()
    object SdkVersionNotSupported : HttpError()
    object ShowFailed : HttpError()
}
