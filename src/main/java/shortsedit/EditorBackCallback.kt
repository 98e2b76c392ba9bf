package shortsedit

import android.app.AlertDialog
import androidx.activity.OnBackPressedCallback
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's back role (kind 0) of the merged ads.BackPressCallback, which hands that kind
 * on to [handle]. Made enabled, like the merged class's callbacks built without the flag.
 */
class EditorBackCallback(private val activity: ShortsEditorActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() = handle(activity)

    companion object {
        fun handle(activity: ShortsEditorActivity) {
            val project = activity.project
            when {
                // An export in progress is cancelled first; back does not leave the screen
                // while exporting.
                activity.exporting -> activity.cancelExport()
                // Inequality with exportedProject means unsaved edits, which require
                // confirmation before finishing.
                project != null && project != activity.exportedProject -> {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.shorts_exit_title)
                        .setMessage(R.string.shorts_exit_body)
                        .setPositiveButton(R.string.shorts_exit_discard) { _, _ ->
                            activity.finish()
                        }
                        .setNegativeButton(R.string.shorts_keep_editing, null)
                        .show()
                }
                else -> activity.finish()
            }
        }
    }
}
