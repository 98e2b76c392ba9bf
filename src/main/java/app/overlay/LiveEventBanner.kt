/*
 * Renders a full-width title bar once per layout and slides it in from above on each frame.
 * onLayoutChanged fits the uppercased title, and an optional time badge, into the width between
 * the margins. It paints the gradient, text and badge into one bitmap and also builds a streak
 * piece. drawContent moves the bar with an eased progress and sweeps the streak along its bottom
 * edge inside a clip.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import e60.MathUtils
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow

/**
 * Live-event banner: a gradient bar carrying the event title and an optional
 * outlined time badge slides in from the top, and a thin shine streak sweeps
 * along its bottom edge.
 */
class LiveEventBanner(config: AnimationConfig) : BannerBase(config) {

    /**
     * Bar height, 6.2 × scale, kept for positioning in drawContent.
     */
    private var bannerHeightValue = 0f
    private lateinit var banner: BannerBitmap
    private lateinit var streak: BannerBitmap

    override fun onLayoutChanged() {
        bannerHeightValue = 6.2f * scale
        var headingFont = scale * 3.6f
        val heading = config.getString("title").ifEmpty { "LIVE EVENT" }.uppercase()
        val badgeText = config.getString("time")

        var headingPaint = BannerPaints.createTextPaint(
            AppFonts.condensedBold, headingFont, Color.WHITE, 0.14f
        )
        val badgePaint = BannerPaints.createTextPaint(
            AppFonts.monospaceBold, scale * 1.9f, Color.parseColor("#FFD6EE"), 0f
        )
        val badgePadX = scale * 1.9f * 0.6f
        val hasBadge = badgeText.isNotEmpty()
        // The badge width is its text width plus padding on each side; with no time text, the
        // badge and the gap both become 0.
        val badgeWidth =
            if (!hasBadge) 0f else badgePadX * 2f + BannerPaints.measureTextWidth(badgeText, badgePaint)
        val headingGap = if (!hasBadge) 0f else scale * 1.2f
        val availableWidth = surfaceWidth - getMargin() * 2f

        // Shrink the heading until it fits, down to a minimum size.
        while (BannerPaints.measureTextWidth(heading, headingPaint) +
            headingGap + badgeWidth > availableWidth &&
            headingFont > scale * 2.0f
        ) {
            // Each step cuts the size by 8%; at scale 10 it goes 36, 33.12, 30.47 … 20.08, 18.47.
            // The check runs before the cut, so the final size can fall up to 8% below 2 × scale.
            headingFont *= 0.92f
            headingPaint = BannerPaints.createTextPaint(
                AppFonts.condensedBold, headingFont, Color.WHITE, 0.14f
            )
        }

        // Whatever still overflows at the smallest size is ellipsized.
        val title = BannerPaints.ellipsizeText(availableWidth - headingGap - badgeWidth, headingPaint, heading)
        val totalWidth = BannerPaints.measureTextWidth(title, headingPaint) + headingGap + badgeWidth
        // cx is the left edge that centres the heading, gap and badge together across the surface.
        var cx = (surfaceWidth - totalWidth) / 2f

        // ── Board bitmap: gradient field, heading and the outlined badge ─────
        val board = Bitmap.createBitmap(
            max(1, ceil(surfaceWidth).toInt()),
            max(1, ceil(bannerHeightValue).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val bc = Canvas(board)
        bc.drawRect(
            0f, 0f, surfaceWidth, bannerHeightValue,
            BannerPaints.createHorizontalGradientPaint(
                surfaceWidth,
                Color.parseColor("#3A0CA3"),
                Color.parseColor("#7209B7"),
                Color.parseColor("#F72585")
            )
        )
        BannerPaints.drawTextVCentered(bc, title, cx, bannerHeightValue / 2f, headingPaint)

        if (hasBadge) {
            // The badge starts right after the drawn title plus the gap.
            cx = BannerPaints.measureTextWidth(title, headingPaint) + cx + headingGap
            val badgeHeight = scale * 1.9f * 1.7f
            val centerY = bannerHeightValue / 2f
            val half = badgeHeight / 2f
            val badge = RectF(cx, centerY - half, cx + badgeWidth, centerY + half)
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = scale * 0.12f
                color = Color.argb(128, 255, 255, 255)
            }
            // Radii equal half the badge height, giving fully rounded ends.
            bc.drawRoundRect(badge, half, half, stroke)
            BannerPaints.drawTextVCentered(bc, badgeText, cx + badgePadX, bannerHeightValue / 2f, badgePaint)
        }

        val bannerBitmap = BannerBitmap(board, 0f)
        addPiece(bannerBitmap)
        banner = bannerBitmap
        // The streak is 30% of the surface width and 0.35 × scale tall.
        val streakBitmap = BannerPaints.createTintBitmap(surfaceWidth * 0.3f, 255, scale * 0.35f)
        addPiece(streakBitmap)
        streak = streakBitmap
    }

    override fun drawContent(canvas: BannerCanvas, progress: Float, stats: FrameStats) {
        val slide = MathUtils.clamp((progress - 0f) / 0.6f, 0f, 1f)
        // Cubic ease-out of slide, which is progress / 0.6 bounded by the clamp call to 0..1;
        // slide 0.5 gives reveal 0.875.
        val reveal = 1f - (1f - slide).pow(3f)

        // The bar slides down from above its anchor.
        val anchor = if (isLandscape()) 0f else getPieceSpacing()
        // At reveal 0 the bar's bottom edge sits at the surface top (boardY = -height); at reveal
        // 1 its top sits at anchor.
        val boardY = anchor - (anchor + bannerHeightValue) * (1f - reveal)
        canvas.draw(banner, 0f, boardY, alpha = reveal)

        // Periodic shine sweep.
        val cycle = 2.4f
        val t = (progress % cycle) / cycle
        val sweep = streak.width
        // t runs 0→1 every 2.4 progress units, moving the streak from fully left of the surface to
        // fully right; progress 1.2 gives t 0.5.
        val sweepX = -sweep + (surfaceWidth + sweep) * t
        val sweepY = boardY + bannerHeightValue - streak.height
        // The clip limits drawing to the streak's band at the bar's bottom edge; each beginClip
        // needs the matching endClip.
        canvas.beginClip(0f, sweepY, surfaceWidth, sweepY + streak.height)
        canvas.draw(streak, sweepX, sweepY, alpha = reveal)
        canvas.endClip()
    }
}
