// Stand-in for the ad SDK's load failure kinds (com.appodeal.ads.networking.LoadingError), the ones the
// program's files name.
package com.appodeal.ads.networking

enum class LoadingError {
    NoFill,
    InternalError,
    TimeoutError,
    ConnectionError,
    RequestError,
    ServerError,
    AdapterNotFound,
    AdTypeNotSupportedInAdapter,
    Canceled,
    IncorrectAdunit,
    IncorrectCreative,
    InvalidAssets,
    RequestVerificationFailed,
    SdkVersionNotSupported,
    ShowFailed,
}
