package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * Moves the trim window of the short to [startMs, endMs) as [SpecRangeClamp] re-fits it (a zoom
 * punch-in left outside the window is replaced). With [resumeAtMs] the rebuilt preview plays on.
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
        return SpecRangeClamp(startMs, endMs, activity).invoke(spec)
    }
}
