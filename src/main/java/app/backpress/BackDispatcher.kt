/*
 * Routes back events to the most recently added enabled OnBackPressedCallback, and runs
 * onBackPressedFallback when none is enabled. On API 33 and above, init builds one platform
 * callback whose handlers call back into this class. updateEnabledCallbacks recomputes whether any
 * callback is enabled and changes platform registration only when that answer flips.
 * pendingCallback keeps the callback chosen when a gesture starts, so that progress, completion
 * and cancellation all reach the same one. Registration changes nothing until backDispatcher has
 * been assigned.
 */
package app.backpress

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class BackDispatcher(val onBackPressedFallback: Runnable) {

    /**
     * Cached answer from the last updateEnabledCallbacks run; the next run compares against it to
     * detect a change.
     */
    var hasEnabledCallbacks = false
    var platformCallback: OnBackInvokedCallback? = null
    /**
     * Whether platformCallback is currently registered, so the same register or unregister call is
     * never issued twice in a row.
     */
    var registered = false
    /**
     * Later entries take precedence, because lookups use lastOrNull to find the newest enabled
     * callback.
     */
    val callbacks = ArrayDeque<OnBackPressedCallback>()
    var backDispatcher: OnBackInvokedDispatcher? = null
    /**
     * Set at gesture start and cleared on completion or cancel; while it is null, each event
     * searches callbacks again.
     */
    var pendingCallback: OnBackPressedCallback? = null

    init {
        if (SDK_INT >= TIRAMISU) {
            // On API 34 and above the callback receives start, progress, complete and cancel
            // events; on API 33 only dispatchOnBackPressed is passed in.
            platformCallback = when {
                SDK_INT >= UPSIDE_DOWN_CAKE -> {
                    BackAnimationCallback(
                        { backEvent ->
                            val callback = callbacks.lastOrNull { it.isEnabled }
                            // Remembered so later events go to this callback even if another one
                            // is enabled mid-gesture.
                            pendingCallback = callback
                            callback?.handleOnBackStarted(backEvent)
                        },
                        { backEvent ->
                            (pendingCallback ?: callbacks.lastOrNull { it.isEnabled })
                                ?.handleOnBackProgressed(backEvent)
                        },
                        this::dispatchOnBackPressed,
                        this::cancelBackProgress
                    )
                }

                else -> com.appodeal.ads.d_2(this::dispatchOnBackPressed, 5)
            }
        }
    }

    /**
     * Does nothing for an already DESTROYED lifecycle; this method does not append to callbacks
     * itself.
     */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle: Lifecycle = owner.lifecycle
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        val observer = LifecycleBackObserver(this, lifecycle, onBackPressedCallback)
        onBackPressedCallback.addCancellable(observer)
        updateEnabledCallbacks()
        // Any later isEnabled toggle re-runs updateEnabledCallbacks, keeping platform registration
        // in step.
        onBackPressedCallback.enabledChangedCallback = this@BackDispatcher::updateEnabledCallbacks
    }

    /**
     * Appends at the end, so the new callback gets the highest priority among enabled ones.
     */
    fun addCancellableCallback(onBackPressedCallback: OnBackPressedCallback): CancellableCallback {
        callbacks.add(onBackPressedCallback)
        val cancellable = CancellableCallback(this, onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this@BackDispatcher::updateEnabledCallbacks
        return cancellable
    }


    /**
     * Clears pendingCallback before notifying, so the next gesture picks its callback afresh.
     */
    fun cancelBackProgress() {
        val callback = pendingCallback ?: callbacks.lastOrNull { it.isEnabled }
        pendingCallback = null
        callback?.handleOnBackCancelled()
    }

    /**
     * Example: callbacks [A enabled, B disabled] sends the press to A; with none enabled, the
     * fallback runs instead.
     */
    fun dispatchOnBackPressed() {
        val callback = pendingCallback ?: callbacks.lastOrNull { it.isEnabled }
        pendingCallback = null
        if (callback != null) {
            callback.handleOnBackPressed()
            return
        }
        onBackPressedFallback.run()
    }

    @RequiresApi(TIRAMISU)
    fun updatePlatformRegistration(register: Boolean) {
        val dispatcher = backDispatcher
        val callback = platformCallback
        if (dispatcher != null && callback != null) {
            if (register && !registered) {
                com.appodeal.consent.networking.n_2.j(dispatcher, callback)
                registered = true
            } else if (!register && registered) {
                com.appodeal.consent.networking.n_2.k(dispatcher, callback)
                registered = false
            }
        }
    }

    /**
     * Example: when the first callback becomes enabled, before is false and the new value is true,
     * so registration runs; enabling a second callback changes nothing and makes no call.
     */
    fun updateEnabledCallbacks() {
        val before = hasEnabledCallbacks
        val callbackArrayDeque = callbacks
        hasEnabledCallbacks = callbackArrayDeque.any { it.isEnabled }
        if ((SDK_INT >= TIRAMISU) && before != hasEnabledCallbacks) {
            updatePlatformRegistration(hasEnabledCallbacks)
        }
    }
}
