/*
 * Builds and animates a now-playing overlay in one of two looks, chosen by variant: a music card
 * with a bouncing five-bar equalizer, or a podcast pill with a pulsing dot and two name cards.
 * onLayoutChanged draws every piece once into bitmaps from scale and the config strings and image,
 * keeps them in mainCard, secondaryCard and nameCards, and registers each with addPiece.
 * drawContent only places, scales, clips and fades those bitmaps for the time t, so it needs
 * onLayoutChanged to have run first, since reading an unset lateinit field throws. barSlot is the
 * state the two share: it is set in card coordinates at layout and multiplied by the fit factor at
 * draw time.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Color
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import kotlin.math.pow
import e60.MathUtils

/**
 * Now-playing overlay.
 *
 * Variant 0: a music card (cover image or a gradient note badge, label, song and
 * artist) that slides in from the left, with a five-bar equalizer bouncing inside it.
 *
 * Variant 1: a podcast pill with a pulsing red dot, and two name cards (host and
 * guest) with role tags that slide up from the bottom, one after the other.
 */
class NowPlayingCard(config: AnimationConfig, val variant: Int) : BannerBase(config) {

    // Variant 0: the music card; variant 1: the podcast pill.
    lateinit var mainCard: BannerBitmap
    // Variant 0: one equalizer bar; variant 1: the pulsing red dot.
    lateinit var secondaryCard: BannerBitmap

    // Variant 1: the host and guest name cards.
    val nameCards = java.util.ArrayList<BannerBitmap>(2)

    // Variant 0: where the equalizer bars sit on the card, in card coordinates.
    val barSlot = android.graphics.RectF()

    override fun onLayoutChanged() {
        // Any variant other than 0 takes the podcast branch, not only 1.
        when (variant) {
            0 -> {
                val labelPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 1.5f, Color.parseColor("#FF86B3"), 0.12f)
                val titlePaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.8f, Color.WHITE, 0f)
                val artistPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, scale * 1.7f, Color.parseColor("#C9B8E8"), 0f)

                val side = scale * 5.4f          // cover size
                val pad = scale * 0.9f
                // Five bars 0.55 wide with 0.35 gaps span 5 × 0.55 + 4 × 0.35 = 4.15 scale, which
                // is exactly the step drawContent uses, so the last bar ends flush with the slot's
                // right edge.
                val barGap = scale * 4.15f       // surfaceWidth of the equalizer slot
                val maxWidth = getContentWidth() * 1.25f
                val photoEnd = pad + side
                val textX = photoEnd + scale * 1.1f
                // The text gets what is left after its own left offset, the bar slot, the radius
                // gap and the right padding; at scale 10 that is maxWidth − (14 + 12 + 74 + 41.5)
                // = maxWidth − 141.5.
                val textMaxW = maxWidth - (scale * 1.4f + (scale * 1.2f + textX + barGap))

                // The label is not ellipsized, so a long label can widen the card past maxWidth.
                val head = config.getString("label").ifEmpty { "NOW PLAYING" }.uppercase()
                val song = BannerPaints.ellipsizeText(textMaxW, titlePaint, config.getString("song"))
                val artist = BannerPaints.ellipsizeText(textMaxW, artistPaint, config.getString("artist"))

                // Adding textX makes textW reach from the card's left edge to the end of the
                // widest line.
                val textW = kotlin.math.max(
                    BannerPaints.measureTextWidth(head, labelPaint),
                    kotlin.math.max(
                        BannerPaints.measureTextWidth(song, titlePaint),
                        BannerPaints.measureTextWidth(artist, artistPaint),
                    ),
                ) + textX

                val padH = scale * 1.4f
                val radius = scale * 1.2f
                // The radius doubles as the gap between text and bars; at scale 10 the card is 54
                // + 18 = 72 tall.
                val bubbleW = padH + (radius + textW + barGap)
                val bubbleH = side + 2f * pad

                // the equalizer slot: left of the card's right padding, vertically centered
                val barRight = bubbleW - padH
                val midY = bubbleH / 2f
                val barHalf = scale * 1.8f
                // The slot is 3.6 scale tall and centered; at scale 10 with bubbleH 72 it spans y
                // 18 to 54.
                barSlot.set(barRight - barGap, midY - barHalf, barRight, barHalf + midY)

                // main card: shadow + dark purple gradient
                val mainPad = scale * 2.4f
                // The bitmap has mainPad on every side so the shadow around the card is not cut
                // off, and max(1, …) keeps both sizes above zero.
                val mainBmp = Bitmap.createBitmap(
                    kotlin.math.max(1, kotlin.math.ceil(bubbleW + mainPad * 2).toInt()),
                    kotlin.math.max(1, kotlin.math.ceil(mainPad * 2 + bubbleH).toInt()),
                    Bitmap.Config.ARGB_8888,
                )
                val mc = android.graphics.Canvas(mainBmp)
                // After this translate, card coordinates such as barSlot and photo start at the
                // card's own corner, not the bitmap's.
                mc.translate(mainPad, mainPad)
                val main = android.graphics.RectF(0f, 0f, bubbleW, bubbleH)
                BannerPaints.drawShadowRoundRect(mc, main, radius, scale * 2f, scale, Color.argb(115, 0, 0, 0))
                mc.drawRoundRect(main, radius, radius, BannerPaints.createRectGradientPaint(main, Color.argb(235, 25, 20, 40), Color.argb(225, 55, 20, 70)))

                // cover image, or a sweep-gradient badge with a music note
                val photo = android.graphics.RectF(pad, pad, photoEnd, photoEnd)
                // With no image in the config, the gradient badge with a note is drawn instead.
                val imgBmp = config.getBitmap("image")
                if (imgBmp != null) {
                    BannerPaints.drawBitmapRoundRect(mc, imgBmp, photo, scale * 0.8f)
                } else {
                    mc.drawRoundRect(
                        photo,
                        scale * 0.8f,
                        scale * 0.8f,
                        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                            // The first and last colors match, so the sweep has no visible seam.
                            shader = android.graphics.SweepGradient(
                                photo.centerX(),
                                photo.centerY(),
                                intArrayOf(
                                    Color.parseColor("#FF4D8D"),
                                    Color.parseColor("#FFB13D"),
                                    Color.parseColor("#3DD6FF"),
                                    Color.parseColor("#8C5BFF"),
                                    Color.parseColor("#FF4D8D"),
                                ),
                                null,
                            )
                        },
                    )
                    // The note glyph is 45% of the cover side.
                    val noteFont = BannerPaints.createTextPaint(AppFonts.mediumTypeface, 0.45f * side, Color.WHITE, 0f)
                    noteFont.textAlign = android.graphics.Paint.Align.CENTER
                    BannerPaints.drawTextVCentered(mc, "♪", photo.centerX(), photo.centerY(), noteFont)
                }

                // label, song and artist, stacked and centered vertically; empty lines are skipped
                val lines = listOf(
                    head to labelPaint,
                    song to titlePaint,
                    artist to artistPaint,
                ).filter { it.first.isNotEmpty() }
                // Each line gets a row 1.25 times its text size, and the block is centered on
                // midY; at scale 10 the rows are 18.75 + 35 + 21.25 = 75, so ty starts at 36 −
                // 37.5 = −1.5.
                val rows = lines.map { it.second.textSize * 1.25f }
                var ty = midY - rows.sum() / 2f
                for ((i, stacked) in lines.withIndex()) {
                    val (lineText, lk) = stacked
                    val cy = rows[i] / 2f + ty
                    val fm = lk.fontMetrics
                    // Ascent is negative, so this baseline puts the middle of the glyph box on cy.
                    mc.drawText(lineText, textX, cy - (fm.ascent + fm.descent) / 2f, lk)
                    ty += rows[i]
                }
                mainCard = BannerBitmap(mainBmp, mainPad); addPiece(mainCard)

                // one equalizer bar: a slim pink-to-purple rounded bar as tall as the slot
                val barW = scale * 0.55f
                // Only one bar bitmap, as tall as the slot, is made; drawContent draws it five
                // times, shifted down and clipped, so each bar seems to have its own height.
                val barBmp = Bitmap.createBitmap(
                    kotlin.math.max(1, kotlin.math.ceil(barW).toInt()),
                    kotlin.math.max(1, kotlin.math.ceil(barSlot.height()).toInt()),
                    Bitmap.Config.ARGB_8888,
                )
                val barCa = android.graphics.Canvas(barBmp)
                barCa.drawRoundRect(
                    android.graphics.RectF(0f, 0f, barW, barSlot.height()),
                    barW / 2f,
                    barW / 2f,
                    android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                        // The gradient runs top to bottom, so the visible top part of a short bar
                        // shows mostly the pink end.
                        shader = android.graphics.LinearGradient(
                            0f, 0f, 0f, barSlot.height(),
                            intArrayOf(Color.parseColor("#FF6FA5"), Color.parseColor("#8C5BFF")),
                            null,
                            android.graphics.Shader.TileMode.CLAMP,
                        )
                    },
                )
                secondaryCard = BannerBitmap(barBmp, 0f); addPiece(secondaryCard)
            }
            else -> {
                // Clearing first keeps a repeated layout from leaving old cards in the list.
                nameCards.clear()

                val tb = 2.6f * scale
                val tagPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, tb, Color.WHITE, 0.06f)
                val tagText = config.getString("label").ifEmpty { "PODCAST" }.uppercase()
                // The tag text is prefixed with one emoji written as a surrogate pair.
                val tag = "\uD83C\uDF99 $tagText"
                val pillH = tb * 1.6f
                val textW = BannerPaints.measureTextWidth(tag, tagPaint) + tb * 0.7f
                // Width is left inset tb × 0.7, the text with a trailing tb × 0.7, then 1.2 + 0.8
                // scale for the dot; at scale 10 that is 18.2 + 20 + textW.
                val pillW = tb * 0.7f + (scale * 0.8f + (scale * 1.2f + textW))
                val pillBmp = Bitmap.createBitmap(
                    kotlin.math.max(1, kotlin.math.ceil(pillW).toInt()),
                    kotlin.math.max(1, kotlin.math.ceil(pillH).toInt()),
                    Bitmap.Config.ARGB_8888,
                )
                val pc = android.graphics.Canvas(pillBmp)
                val pillRect = android.graphics.RectF(0f, 0f, pillW, pillH)
                pc.drawRoundRect(pillRect, pillH / 2f, pillH / 2f, BannerPaints.createFillPaint(Color.argb(140, 0, 0, 0)))
                // The text starts at the same tb × 0.7 inset that textW and pillW allow for.
                BannerPaints.drawTextVCentered(pc, tag, tb * 0.7f, pillH / 2f, tagPaint)
                mainCard = BannerBitmap(pillBmp, 0f); addPiece(mainCard)
                // secondary: the pulsing red dot
                val dotR = scale * 0.8f
                secondaryCard = BannerPaints.createBadgeBitmap(dotR, Color.parseColor("#FF3640"), scale * 0.4f); addPiece(secondaryCard)

                // the two name cards: dark name bar with an orange strip + orange role tag
                val cardMaxW = surfaceWidth * 0.4f
                // Order matters: the first pair goes on the left and starts first, the second goes
                // on the right and starts later.
                val keys = listOf(
                    "host_name" to "host_role",
                    "guest_name" to "guest_role",
                )
                // Empty names or roles still give a card, so nameCards ends with exactly two
                // entries.
                for ((nameKey, roleKey) in keys) {
                    val nameCard = makeNameCard(
                        cardMaxW,
                        config.getString(nameKey),
                        config.getString(roleKey),
                    )
                    addPiece(nameCard); nameCards.add(nameCard)
                }
            }
        }
    }

    /** One name card with an optional role tag below it; [maxWidth] limits the text. */
    fun makeNameCard(maxWidth: Float, name: String, role: String): BannerBitmap {
        val nameP = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 3.0f, Color.WHITE, 0f)
        val roleP = BannerPaints.createTextPaint(AppFonts.mediumTypeface, scale * 1.7f, Color.WHITE, 0f)
        val stripW = scale * 0.25f
        // The name keeps 1.8 scale of padding on each side (3.6 total) and the role keeps 1.35 on
        // each side (2.7 total).
        val nameText = BannerPaints.ellipsizeText(maxWidth - scale * 3.6f, nameP, name.uppercase())
        val roleText = BannerPaints.ellipsizeText(maxWidth - scale * 2.7f, roleP, role)
        val nameLeft = scale * 1.8f + stripW
        val nameRight = scale * 1.8f + (BannerPaints.measureTextWidth(nameText, nameP) + nameLeft)
        val roleLeft = scale * 1.35f
        // An empty role sets both its width and its height to 0, so the card is only the name bar
        // and the role block below is skipped.
        val roleRight = if (roleText.isEmpty()) 0f else (scale * 2.7f + BannerPaints.measureTextWidth(roleText, roleP))
        val nameH = scale * 3.0f * 1.5f
        val roleH = if (roleText.isEmpty()) 0f else (scale * 1.7f * 1.8f)
        // At scale 10 with a role, h is 45 + 30.6 = 75.6.
        val w = kotlin.math.max(nameRight, roleRight)
        val h = nameH + roleH
        val pad = scale * 2.0f
        // pad adds 2 scale in all; with the translate by scale that leaves a margin of scale on
        // each side for the shadow, and the same scale is handed to BannerBitmap.
        val bmp = Bitmap.createBitmap(
            kotlin.math.max(1, kotlin.math.ceil(w + pad).toInt()),
            kotlin.math.max(1, kotlin.math.ceil(h + pad).toInt()),
            Bitmap.Config.ARGB_8888,
        )
        val c = android.graphics.Canvas(bmp)
        c.translate(scale, scale)
        // The shadow spans the name bar's width and the full height, including the role band.
        val body = android.graphics.RectF(0f, 0f, nameRight, h)
        BannerPaints.drawShadowRoundRect(c, body, 0f, scale, scale * 0.4f, Color.argb(90, 0, 0, 0))
        c.drawRect(0f, 0f, nameRight, nameH, BannerPaints.createFillPaint(Color.parseColor("#111111")))
        c.drawRect(0f, 0f, stripW, nameH, BannerPaints.createFillPaint(Color.parseColor("#FF6A00"))) // orange strip
        BannerPaints.drawTextVCentered(c, nameText, scale * 1.8f + stripW, nameH / 2f, nameP)
        if (roleH > 0f) {
            c.drawRect(0f, nameH, roleRight, h, BannerPaints.createFillPaint(Color.parseColor("#FF6A00")))
            // The role text is centered within the role band below the name bar.
            BannerPaints.drawTextVCentered(c, roleText, roleLeft, roleH / 2f + nameH, roleP)
        }
        return BannerBitmap(bmp, scale)
    }

    override fun drawContent(canvas: BannerCanvas, t: Float, frame: FrameStats) {
        // i_2.b0 / i_2.c0 take a trailing mask telling which optional arguments keep their defaults
        when (variant) {
            0 -> {
                // the card slides in from the left; the bars bounce inside their slot on it
                val br = barSlot
                // Cubic ease-out over 0.6 time units; at t = 0.3 the progress is 0.5 and eased is
                // 1 − 0.125 = 0.875.
                val eased = 1f - (1f - MathUtils.clamp((t - 0f) / 0.6f, 0f, 1f)).pow(3)
                // fit multiplies every card coordinate below, including barSlot.
                val fit = computeScale(this, mainCard)
                // At eased 0 the x is −mainCard.width, so the card starts fully off the left edge
                // and ends at the margin.
                val baseX = getMargin() - (getMargin() + mainCard.width) * (1f - eased)
                // The card's scaled bottom sits getPieceSpacing above the surface bottom.
                val baseY = surfaceHeight - getPieceSpacing() - mainCard.height * fit
                // eased drives the alpha as well as the slide.
                canvas.draw(mainCard, baseX, baseY, fit, eased, anchorX = 0f, anchorY = 0f)
                val brW = 0.55f * scale * fit
                val gap = scale * 0.35f * fit + brW
                for (i in 0 until 5) {
                    // wig swings between 0.25 and 1, and the 0.9 phase step keeps the bars out of
                    // step; at t = 0, bar 0 is at 0.25.
                    val wig = Math.abs(kotlin.math.sin(3.5f * t + i * 0.9f)) * 0.75f + 0.25f
                    val dx = baseX + (br.left * fit) + i * gap
                    // The full-height bar is pushed down by (1 − wig) of the slot, so the clip
                    // leaves wig × slot height visible.
                    val dy = baseY + (br.top + (1f - wig) * br.height()) * fit
                    // each bar is clipped to the slot, so only its top part shows
                    canvas.beginClip(dx, baseY + br.top * fit, dx + brW, baseY + br.bottom * fit)
                    canvas.draw(secondaryCard, dx, dy, fit, eased, anchorX = 0f, anchorY = 0f)
                    canvas.endClip()
                }
            }
            else -> {
                // the pill fades in at the top left
                val eTag = 1f - (1f - MathUtils.clamp((t - 0f) / 0.6f, 0f, 1f)).pow(3)
                // The pill only fades; its place is fixed at the margin and one row height down.
                canvas.draw(mainCard, getMargin(), getRowHeight(), alpha = eTag)
                // the red dot pulses
                val pulse = 0.4f + 0.6f * (0.5f + 0.5f * kotlin.math.sin(t * 4f))
                val pillW = mainCard.width
                // 2.6f * scale * 0.7f repeats tb × 0.7 from the layout, so it has to change along
                // with tb there to keep the dot placed on the pill.
                canvas.drawCentered(secondaryCard, getMargin() + pillW - 2.6f * scale * 0.7f - scale * 0.4f, getRowHeight() + mainCard.height / 2f, alpha = eTag * pulse)
                // name cards slide up from below the bottom edge, staggered
                val pivotY = surfaceHeight - getPieceSpacing()
                for ((i, nc) in nameCards.withIndex()) {
                    // Card 0 is centered at 27% of the width and every later index at 73%.
                    val cx = surfaceWidth * if (i == 0) 0.27f else 0.73f
                    val pStart = pivotY - nc.height
                    // Each later card starts 0.12 time units after the one before it.
                    val pNow = (t - i * 0.12f) / 0.6f
                    val ease = 1f - (1f - MathUtils.clamp(pNow, 0f, 1f)).pow(3)
                    // At ease 0, py equals surfaceHeight, so the card's top is at the bottom edge;
                    // at ease 1 its bottom rests on pivotY.
                    val py = pStart + (getPieceSpacing() + nc.height) * (1f - ease)
                    // Name cards are drawn without a scale argument and fade in as they rise.
                    canvas.draw(nc, cx - nc.width / 2f, py, alpha = ease)
                }
            }
        }
    }
}
