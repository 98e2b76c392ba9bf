package app.adapters

import com.appodeal.ads.NativeCallbacks

/** Native ad callbacks that do nothing; a listener overrides the ones it needs. */
abstract class CallbackAdapter : NativeCallbacks {
    override fun onNativeLoaded() {}
    override fun onNativeFailedToLoad() {}
}
