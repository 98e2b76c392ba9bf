package shortsedit

import ads.ShortsEditSpec
import ads.VoiceRecorder

/** Puts a recorded voice take into the short, starting at [atSourceMs] of the source video. */
class VoiceTakeUpdate(private val take: VoiceRecorder.Take, private val atSourceMs: Long) :
    (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec = spec.copy(
        voicePath = take.file.path,
        voiceAtSourceMs = atSourceMs.coerceAtLeast(0L),
        voiceDurationMs = take.durationMs,
    )
}
