package shortsedit

import ads.ShortsEditSpec

/**
 * The voice-delete role (kind 4) of the merged app.effects.ValueMapper, which hands that kind on to
 * this class: the voice start, duration and volume are all zeroed in the copy; the input spec is
 * left as it is.
 */
class VoiceClear : (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec =
        spec.copy(voiceAtSourceMs = 0L, voiceDurationMs = 0L, voiceVolume = 0f)
}
