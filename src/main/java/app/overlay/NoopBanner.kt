/*
 * Satisfies BannerBase with an empty layout and an empty draw, so it adds no pieces and draws
 * nothing on any frame.
 */
package app.overlay

import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.drawing.BannerCanvas
import app.drawing.FrameStats

/** Banner that prepares and draws nothing. */
class NoopBanner(config: AnimationConfig) : BannerBase(config) {
    override fun onLayoutChanged() {}
    override fun drawContent(canvas: BannerCanvas, progress: Float, stats: FrameStats) {}
}
