package app.overlay

import me.AnimationConfig
import me.BannerBase
import me.BannerCanvas
import me.FrameStats

/** Banner that prepares and draws nothing. */
class NoopBanner(config: AnimationConfig) : BannerBase(config) {
    /**
     * Nothing is created, so nothing is registered and draw has nothing to show.
     */
    override fun prepare() {}
    override fun draw(canvas: BannerCanvas, progress: Float, stats: FrameStats) {}
}
