package com.bumptech.glide

import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.overlay.BellCardLayer
import app.overlay.BreakingBanner
import app.overlay.CommentBubbleWidget
import app.overlay.FlashSaleCountdown
import app.overlay.FollowCard
import app.overlay.LiveEventBanner
import app.overlay.LiveStatusLayer
import app.overlay.LiveTickerWidget
import app.overlay.NoopBanner
import app.overlay.NowPlayingCard
import app.overlay.OnAirSignWidget
import app.overlay.RecordingOverlay
import app.overlay.SocialPanel
import app.overlay.WatermarkLayer

/** The banner that draws a live frame of each kind. */
object BannerFactory {

    /**
     * The mapping relies on enum ordinals, so reordering the enum changes which banner each kind
     * gets. The Pro kinds (14 on) have no banner of their own here and draw nothing.
     */
    @JvmStatic
    fun create(config: AnimationConfig): BannerBase {
        return when (config.kind.ordinal) {
            0 -> NowPlayingCard(config, 0)
            1 -> WatermarkLayer(config)
            2 -> CommentBubbleWidget(config)
            3 -> BellCardLayer(config)
            4 -> LiveEventBanner(config)
            5 -> SocialPanel(config)
            6 -> OnAirSignWidget(config)
            7 -> FlashSaleCountdown(config)
            8 -> LiveStatusLayer(config)
            9 -> RecordingOverlay(config)
            10 -> FollowCard(config)
            11 -> LiveTickerWidget(config)
            // The music card's second variant is the podcast pill.
            12 -> NowPlayingCard(config, 1)
            13 -> BreakingBanner(config)
            else -> NoopBanner(config)
        }
    }
}
