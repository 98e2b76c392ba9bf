package shortsedit

import ads.VoiceRecorder
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CompletableDeferred

/**
 * Small jobs of the shorts editor; [kind] picks one: 1 drops the music, 2 opens the music picker,
 * 3 makes the holder of the loaded source (completed by the loader), 4 makes the voice recorder.
 */
class EditorAction(private val activity: ShortsEditorActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> {
            activity.updateProject(0L) {
                it.copy(musicAsset = null, musicUri = null, musicTitle = null, musicDurationMs = 0L)
            }
            activity.updateMusicChoices()
        }
        2 -> activity.musicPickLauncher.launch("audio/*")
        3 -> CompletableDeferred<ads.ShortsEditSpec?>()
        else -> VoiceRecorder(activity)
    }
}
