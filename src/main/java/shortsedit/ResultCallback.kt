package shortsedit

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * Results of the editor's launchers; [kind] picks one: 0 the picked music file, 1 the microphone
 * permission (starts recording), 2 the storage permission of the export (starts it).
 */
class ResultCallback<T>(private val activity: ShortsEditorActivity, private val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (kind) {
            0 -> {
                val uri = result as Uri? ?: return
                val title = runCatching {
                    activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                        ?.use { if (it.moveToFirst()) it.getString(0) else null }
                }.getOrNull() ?: uri.lastPathSegment
                val durationMs = runCatching {
                    MediaMetadataRetriever().run {
                        try {
                            setDataSource(activity, uri)
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        } finally {
                            release()
                        }
                    }
                }.getOrNull() ?: 0L
                activity.updateProject(0L) {
                    it.copy(musicAsset = null, musicUri = uri, musicTitle = title, musicDurationMs = durationMs)
                }
                activity.updateMusicChoices()
            }
            1 -> if (result == true) {
                activity.startVoiceRecording()
            } else {
                Toast.makeText(activity, R.string.shorts_voice_failed, Toast.LENGTH_SHORT).show()
            }
            else -> if (result == true) activity.startExport()
        }
    }
}
