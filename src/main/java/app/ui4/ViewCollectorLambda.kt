package app.ui4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.discover.expiry.RequestCounter
import app.ui.base.BaseViewBindingFragment

/**
 * Collects the request counter flow for [fragment], notifying [callback].
 * The flow never completes, so this function does not return normally.
 */
private suspend fun collectRequestCounter(
    fragment: BaseViewBindingFragment<*>,
    callback: () -> Unit,
) {
    // The emitted count is ignored; every emission, including a repeated value, triggers the
    // callback once.
    RequestCounter.counterFlow.collect { count ->
        callback()
    }
}

/**
 * Collects the request counter while the fragment's view lifecycle is at least STARTED.
 */
private suspend fun collectWhileStarted(
    fragment: BaseViewBindingFragment<*>,
    callback: () -> Unit,
) {
    // repeatOnLifecycle cancels the collection when the view drops below STARTED and restarts it
    // on the next start, so the callback never runs while the view is stopped.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectRequestCounter(fragment, callback)
    }
}
