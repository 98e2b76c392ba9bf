package effects

import ads.ShortsEditSpec

/** The shorts editor's progress-bar switch (kind 1): shows or hides the bar in the short. */
class VolumeFade(private val enabled: Boolean, private val kind: Int) : (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec = when (kind) {
        1 -> spec.copy(showProgress = enabled)
        else -> spec
    }
}
