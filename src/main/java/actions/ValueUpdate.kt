package actions

import ads.FitMode
import ads.ShortsEditSpec

/** One field of the edited short set to [value]; [kind] names the field (3: the layout). */
class ValueUpdate(private val value: Any?, private val kind: Int) : (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec = when (kind) {
        3 -> spec.copy(layout = value as FitMode)
        else -> spec
    }
}
