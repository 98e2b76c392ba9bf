/*
 * Handles the results of three activity-result launchers that share this callback, told apart by
 * kind: 0 is a picked image Uri, 1 is a permission grant, and any other value is an
 * ActivityResult. Each result then drives the matching step on the schedule form.
 */
package app.schedule

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FragmentResultHandler<O>(private val fragment: ScheduleFormFragment, private val kind: Int) : ActivityResultCallback<O> {
    override fun onActivityResult(output: O) {
        when (kind) {
            0 -> {
                val uri = output as Uri?
                if (uri != null) {
                    val form = fragment
                    // The copy runs in the view's lifecycle scope, so it is cancelled if the
                    // form's view is destroyed before it ends.
                    form.viewLifecycleOwner.lifecycleScope.launch {
                        form.copyImageToCacheSilently(uri)
                        // The cached copy is shown when the copy produced a file; otherwise the
                        // form falls back to coverPath.
                        form.showCover(form.coverFile?.path ?: form.coverPath, form.coverUrl)
                    }
                }
            }
            1 -> {
                val granted = output as Boolean
                val form = fragment
                val listener = form.embedListener
                // The listener is cleared before it runs, so each grant result reaches it at most
                // once.
                form.embedListener = null
                listener?.invoke(granted)
            }
            else -> {
                val result = output as ActivityResult
                val form = fragment
                // A result that arrives after the form's view is gone is dropped.
                if (form.view == null) {
                } else if (result.resultCode == Activity.RESULT_OK) {
                    form.submit()
                } else {
                    form.updateSubmitButton()
                }
            }
        }
    }
}
