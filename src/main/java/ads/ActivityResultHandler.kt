/*
 * Routes activity results back into the shorts editor, choosing the handling by the mode fixed at
 * construction: a launched activity's result, a permission grant flag, or a picked content Uri.
 * Each mode casts the untyped result to the type its launcher delivers, so a mismatched pairing
 * throws ClassCastException.
 */
package ads

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.launch

class ActivityResultHandler(
    private val activity: ShortsEditorActivity,
    private val mode: Int,
) : ActivityResultCallback<Any?>
{
    override fun onActivityResult(p1: Any?) {
        when (mode) {
            0 -> {
                // Only resultCode 2 keeps projectUri and projectName set, so RESULT_OK (-1) and
                // RESULT_CANCELED (0) both clear them.
                val result = p1 as ActivityResult
                // Any result code other than 2 drops the pending project.
                if (result.resultCode != 2) {
                    activity.projectUri = null
                    activity.projectName = null
                }
            }
            1 -> {
                val granted = p1 as Boolean
                // A denied permission only shows a toast; playback is not resumed.
                if (granted) {
                    activity.resumePlayback()
                } else {
                    Toast.makeText(activity, R.string.shorts_voice_permission, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // A null Uri skips both the permission call and the load.
                val uri = p1 as Uri?
                uri?.let {
                    // Keeping read access is best effort; loading goes ahead either way.
                    runCatching {
                        activity.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The load is a suspend call, so it runs in a coroutine tied to the activity's
                    // lifecycle and is cancelled with it.
                    activity.lifecycleScope.launch {
                        activity.loadSourceAtUri(it)
                    }
                }
            }
        }
    }
}
