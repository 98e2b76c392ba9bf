/*
 * Reports an AdError through the given callback. The error goes out either as a show failure or as
 * a load failure, with its params code mapped to a LoadingError. The constructor chosen fixes
 * which path runs, and a null callback makes run do nothing.
 */
package ads2

import adnetwork.AdError
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.iab.vast.unified.b_2
import com.appodeal.ads.networking.LoadingError

class VastCallbackNotifier: Runnable {
    private val callback: b_2?
    private val error: AdError
    private val isDismiss: Boolean

    /**
     * Passing the callback first and the error second selects the show-failure path; the other
     * constructor takes the same types in reverse order and selects the load path.
     */
    constructor(
        callback: b_2?,
        adError: AdError,
    ) {
        this.callback = callback
        error = adError
        isDismiss = true
    }

    constructor(
        error: AdError,
        callback: b_2?,
    ) {
        this.callback = callback
        this.error = error
        isDismiss = false
    }

    override fun run() {
        when {
            callback != null -> when {
                isDismiss -> {
                    callback.a.printError(error.message, error.params)
                    callback.a.onAdShowFailed(
                        ShowError.NetworkShowError.ErrorOnCallback(error.message, error.params)
                    )
                }
                else -> {
                    callback.a.printError(error.message, error.params)
                    // Codes 0 and 6 both give InternalError; any code not listed, such as 4 or a
                    // negative value, falls through to NoFill.
                    val loadingError = when (error.params) {
                        0 -> LoadingError.InternalError
                        1 -> LoadingError.ConnectionError
                        2 -> LoadingError.IncorrectAdunit
                        3 -> LoadingError.IncorrectCreative
                        5 -> LoadingError.TimeoutError
                        6 -> LoadingError.InternalError
                        else -> LoadingError.NoFill
                    }
                    callback.a.onAdLoadFailed(loadingError)
                }
            }
        }
    }
}
