package actions

import android.app.AlertDialog
import androidx.media3.transformer.ExportException
import ads.Track
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * Jobs of the shorts editor run later; [kind] picks one: 6 takes the bundled [value] track as the
 * music, 7 tells of the failed export [value] and brings the preview back.
 */
class DeferredAction(private val kind: Int, private val activity: ShortsEditorActivity, private val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> {
                val track = value as Track
                activity.updateProject(0L) {
                    it.copy(musicAsset = track.id, musicUri = null, musicTitle = track.title, musicDurationMs = 0L)
                }
                activity.updateMusicChoices()
            }
            else -> {
                val error = value as ExportException?
                AlertDialog.Builder(activity)
                    .setTitle(R.string.shorts_export_failed)
                    .setMessage(error?.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                activity.rebuildPlayer(true)
            }
        }
    }
}
