package app.live.ui

import androidx.preference.Preference
import logging.LazyLogSupplier
import com.skydoves.powerspinner.OnSpinnerDismissListener
import com.skydoves.powerspinner.PowerSpinnerView
import settings.PreferenceClickHandler
import tasks.Task

class FunctionCallbackAdapter(
    private val callback: () -> Any?,
    private val kind: Int,
) : PreferenceClickHandler, LazyLogSupplier, OnSpinnerDismissListener, Task {
    override fun onClick(preference: Preference) {
        callback.invoke()
    }

    override fun get(): String =
        when (kind) {
            // Both branches cast the callback result to String, so a callback returning anything
            // else throws ClassCastException here.
            2 -> callback.invoke() as String
            else -> callback.invoke() as String
        }

    override fun onDismiss() {
        PowerSpinnerView.d(callback)
    }

    override fun run() {
        callback.invoke()
    }
}
