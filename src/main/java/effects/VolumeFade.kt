package effects

import ads.ShortsEditSpec

/**
 * The shorts editor's progress-bar switch (kind 1): shows or hides the bar in the short; kind 2, the hook
 * text's duration chips (ads.DeferredAction kind 0): the hook shows for the whole clip or its first seconds.
 */
class VolumeFade(private val enabled: Boolean, private val kind: Int) : (ShortsEditSpec) -> ShortsEditSpec {
    override fun invoke(spec: ShortsEditSpec): ShortsEditSpec = when (kind) {
        1 -> spec.copy(showProgress = enabled)
        2 -> spec.copy(text = spec.text.copy(hookWholeClip = enabled))
        else -> spec
    }
}
