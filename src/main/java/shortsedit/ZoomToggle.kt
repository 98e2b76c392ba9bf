package shortsedit

import ads.ShortsEditSpec
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's zoom switch (kind 1 of the merged app.effects.PayloadWriter, which hands that
 * kind on here): on, the punch-in goes to the suggested moment inside the cut; off, it is cleared.
 */
class ZoomToggle(private val enabled: Boolean, private val activity: ShortsEditorActivity) :
    (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec =
        spec.copy(zoomAtSourceMs = if (enabled) activity.findSuggestionInRange(spec.startMs, spec.endMs) else null)
}
