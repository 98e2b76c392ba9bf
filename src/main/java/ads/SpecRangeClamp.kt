package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * Re-fits a [ShortsEditSpec] to a new trim range. A punch-in still inside the
 * range is kept; one outside it is replaced by the activity's pick for the new range.
 */
class SpecRangeClamp(
    val rangeStartMs: Long,
    val rangeEndMs: Long,
    val activity: ShortsEditorActivity,
) : (ShortsEditSpec) -> ShortsEditSpec {
    /**
     * Only the trim bounds and the zoom change. Every other field, including voice and music
     * placement, is copied unchanged.
     */
    override fun invoke(it: ShortsEditSpec): ShortsEditSpec {
        // A null zoom stays null. The range end is exclusive, so a zoom at rangeEndMs is replaced.
        val newZoom = it.zoomAtSourceMs?.let { z -> if (z < rangeStartMs || z >= rangeEndMs) activity.findSuggestionInRange(rangeStartMs, rangeEndMs) else z }
        return it.copy(startMs = rangeStartMs, endMs = rangeEndMs, zoomAtSourceMs = newZoom)
    }
}
