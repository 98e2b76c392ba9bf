package app.adapters

import com.appodeal.ads.NativeCallbacks

/** Native ad callbacks that do nothing; a listener overrides the ones it needs. */
abstract class CallbackAdapter : NativeCallbacks {
    /** What the adapter was made for (com.appodeal.ads.regulator.usecases.SuspendTaskLambda reads its context provider here). */
    var target: Any? = null

    override fun onNativeLoaded() {}
    override fun onNativeFailedToLoad() {}
}
