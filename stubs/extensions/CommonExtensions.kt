// Stand-in for the ad SDK's Yandex adapter helpers (the adapter can't be had): a Yandex load error as a load failure
// (Yandex's code 4 is no fill).
package extensions

import com.appodeal.ads.networking.LoadingError
import com.yandex.mobile.ads.common.AdRequestError

object CommonExtensions {
    @JvmStatic
    fun toLoadingError(error: AdRequestError): LoadingError =
        if (error.code == 4) LoadingError.NoFill else LoadingError.InternalError
}
