/*
 * Wraps one callback so that it can serve as a preference-click listener, spinner-dismiss
 * listener, Runnable or lazy log-string supplier, and every entry point simply calls the callback.
 */
package app.live.ui

import androidx.preference.Preference
import logging.LazyLogSupplier
import com.skydoves.powerspinner.OnSpinnerDismissListener

class FunctionCallbackAdapter(
    private val callback: () -> Any?,
    private val kind: Int,
) : Preference.OnPreferenceClickListener, LazyLogSupplier, OnSpinnerDismissListener, Runnable {
    /**
     * Returning true marks the click as handled once the callback has run.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        callback.invoke()
        return true
    }

    /**
     * The callback's result is cast to String, so the callback must return a String here; kind 2
     * and all other kinds behave the same.
     */
    override fun get(): String =
        when (kind) {
            2 -> callback.invoke() as String
            else -> callback.invoke() as String
        }

    override fun onDismiss() {
        callback.invoke()
    }

    override fun run() {
        callback.invoke()
    }
}
