package app.effects

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.y0_2
import app.callbacks.ContinuationTask
import i60.f0_2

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
        // The callback is cleared before use so a repeated result cannot deliver it twice.
        val callback = owner.pendingUriCallback
        if (callback != null) {
            owner.pendingUriCallback = null
            // A null uri means nothing was picked; the callback is told with null rather than left
            // waiting.
            if (uri == null) {
                callback(null)
            } else {
                f0_2.F(y0_2.e(owner.scopeOwner), null, null, ContinuationTask(owner, callback, uri, null, 2), 3)
            }
        }
    }

    /**
     * The result contents are ignored; only the state refresh and clearing the pending request
     * matter.
     */
    private fun onActivityResult(result: ActivityResult) {
        owner.refreshState()
        owner.pendingRequest = null
    }

}
