/*
 * Delivers activity results to an EffectsPanelController; mode 0 treats the result as a picked
 * Uri, and any other mode treats it as an ActivityResult.
 */
package app.effects

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callbacks.ContinuationTask
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

class ActivityResultHandler(
    val owner: EffectsPanelController,
    val mode: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> onActivityResult(result as Uri?)
            else -> onActivityResult(result as ActivityResult)
        }
    }

    private fun onActivityResult(uri: Uri?) {
        val callback = owner.pendingUriCallback
        if (callback != null) {
            // Cleared first so one pick fires the callback only once; a null Uri skips the
            // coroutine.
            owner.pendingUriCallback = null
            if (uri == null) {
                callback(null)
            } else {
                CoroutineLauncher.launch(owner.scopeOwner.lifecycleScope, null, null, ContinuationTask(owner, callback, uri, null, 2), 3)
            }
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // Any other result refreshes the owner's state, then drops the pending request.
        owner.refreshState()
        owner.pendingRequest = null
    }

}
