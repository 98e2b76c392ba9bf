package shortsedit

import ads.ShortsEditSpec
import ads.voiceCountdown
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope

/** A voice take of the shorts editor from [startMs] of the cut: the countdown, then the recording (ads.voiceCountdown). */
class VoiceRecordCoroutine(
    private val activity: ShortsEditorActivity,
    private val project: ShortsEditSpec,
    private val startMs: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.voiceCountdown(activity, project, startMs)
    }
}
