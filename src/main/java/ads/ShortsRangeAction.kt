package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * Moves the trim window of the short to [startMs, endMs). With [resumeAtMs] the rebuilt preview
 * plays on.
 */
class ShortsRangeAction(
    private val startMs: Long,
    private val endMs: Long,
    private val resumeAtMs: Long?,
    private val activity: ShortsEditorActivity,
) : (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec {
        if (resumeAtMs != null) {
            activity.resumeAfterRebuild = true
        }
        return spec.copy(startMs = startMs, endMs = endMs)
    }
}
