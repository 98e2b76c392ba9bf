/*
 * Builds a chat-style comment bubble once per layout pass and draws it each frame. The single
 * bitmap holds a round avatar (or a letter avatar), an ellipsized author line, up to three lines
 * of comment text, an optional image and an optional orange tag pill that overhangs the top edge.
 * Its size is measured from the config strings and bitmaps against the surface size and `scale`.
 * Each frame, drawContent only places that bitmap with its bottom at `baseY`, scaling it by an
 * ease-out-back curve and fading it in. onLayoutChanged must run before drawContent, because
 * `bubble` is assigned there.
 */
package app.overlay

import android.graphics.Color
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import kotlin.math.max
import kotlin.math.min

/**
 * Comment bubble with author, comment text, optional image and tag.
 */
class CommentBubbleWidget(config: AnimationConfig) : BannerBase(config) {

    /**
     * Assigned at the end of onLayoutChanged and read by drawContent; reading it before the first
     * layout throws UninitializedPropertyAccessException.
     */
    private lateinit var bubble: BannerBitmap

    override fun onLayoutChanged() {
        // Only an upper bound: the final width `totalW` comes from the measured content, so short
        // text gives a narrower bubble.
        val bubbleW = surfaceWidth * if (isLandscape()) 0.58f else 0.86f
        val pad = 1.1f * scale
        val avatarSize = 3.8f * scale
        val gap = 0.9f * scale

        val authorPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, 1.9f * scale, Color.parseColor("#7C4DFF"), 0f)
        val commentPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, 2.3f * scale, Color.parseColor("#1A1A1A"), 0f)
        val tagPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, 1.5f * scale, Color.WHITE, 0f)

        val authorText = config.getString("author")
        val commentText = config.getString("comment")
        val imageBitmap = config.getBitmap("image")
        val avatarBitmap = config.getBitmap("avatar")
        val tagText = config.getString("tag")

        // Width left for text after both paddings, the avatar and the gap; e.g. with a 1000 px
        // portrait surface and scale 10, bubbleW is 860 and textW is 860 - 22 - 38 - 9 = 791.
        val textW = (bubbleW - pad * 2 - avatarSize - gap).toInt()
        val authorLine = BannerPaints.ellipsizeText(textW.toFloat(), authorPaint, authorText)
        val maxImageH = surfaceHeight * if (isLandscape()) 0.32f else 0.24f

        // Layout measurement
        val commentLayout = if (commentText.isEmpty()) null else StaticLayout.Builder
            .obtain(commentText, 0, commentText.length, commentPaint, max(1, textW))
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1.12f).setIncludePad(false).setMaxLines(3).setEllipsize(TextUtils.TruncateAt.END).build()

        // Takes the widest laid-out line rather than textW, so a short comment does not stretch
        // the bubble to the full text width.
        val commentDrawW = commentLayout?.let { layout -> (0 until layout.lineCount).maxOf { layout.getLineWidth(it) } } ?: 0f
        val measuredContentW = max(BannerPaints.measureTextWidth(authorLine, authorPaint), commentDrawW)

        // Image size
        val (imgDrawW, imgDrawH) = if (imageBitmap == null) Pair(0f, 0f) else {
            // Image width is the larger of the width that matches maxImageH at the image's aspect
            // ratio and a floor of 14 * scale, each capped at textW; e.g. a 400x800 image with
            // maxImageH 480 and scale 10 gives max(240, 140) = 240 wide and min(480, 480) = 480
            // tall.
            val drawW = max(min(textW.toFloat(), imageBitmap.width * maxImageH / imageBitmap.height), min(textW.toFloat(), scale * 14f))
            Pair(drawW, min(maxImageH, imageBitmap.height * drawW / imageBitmap.width))
        }
        
        val contentW = max(measuredContentW, imgDrawW)
        val authorH = if (authorLine.isEmpty()) 0f else authorPaint.textSize * 1.3f
        val commentH = commentLayout?.height?.toFloat() ?: 0f
        // The gap above the image exists only when author or comment text sits above it.
        val imgGap = if (imageBitmap != null && (commentH > 0 || authorH > 0)) 0.7f * scale else 0f
        val tagH = if (tagText.isEmpty()) 0f else tagPaint.textSize * 1.9f
        // The tag sticks 55% of its height above the bubble; this overhang is added to the layer
        // height and undone by the translate below.
        val tagOut = tagH * 0.55f

        val totalW = pad + avatarSize + gap + contentW + pad
        // Content never makes the bubble shorter than the avatar.
        val totalH = max(avatarSize, authorH + commentH + imgGap + imgDrawH) + pad * 2

        createBitmapLayer(totalW, totalH + tagOut, paddingPx = scale * 2.2f) { canvas ->
            val bubbleH = totalH.toFloat()
            // Moves the bubble down by the tag overhang, so the tag is later drawn at negative y
            // into the reserved strip.
            canvas.translate(0f, tagOut)
            val bubbleRect = RectF(0f, 0f, totalW, bubbleH)
            // Three corners get radius 1.2 * scale and one gets a quarter of that.
            val bubblePath = BannerPaints.createRoundRectPath(bubbleRect, scale * 1.2f, scale * 1.2f, scale * 1.2f, scale * 0.3f)
            
            BannerPaints.drawShadowRoundRect(canvas, bubbleRect, scale * 1.2f, scale * 1.8f, scale, Color.argb(105, 0, 0, 0))
            canvas.drawPath(bubblePath, BannerPaints.createFillPaint(Color.argb(245, 255, 255, 255)))

            // Avatar
            val avX = pad
            val avY = pad
            if (avatarBitmap != null) {
                BannerPaints.drawBitmapCircle(canvas, avatarBitmap, avX, avY, avatarSize)
            } else {
                // Without an avatar bitmap a coloured letter avatar is drawn from the author text,
                // or from "?" when the author is empty.
                BannerPaints.drawLetterAvatar(canvas, authorText.ifEmpty { "?" }, avX, avY, avatarSize, Color.parseColor("#FFB13D"), Color.parseColor("#FF4D8D"))
            }

            // Texts
            val textStartX = pad + avatarSize + gap
            // curY walks down the text column: author, then comment, then image, each adding its
            // height.
            var curY = pad
            if (authorH > 0) {
                BannerPaints.drawTextVCentered(canvas, authorLine, textStartX, curY + authorH / 2, authorPaint)
                curY += authorH
            }
            if (commentLayout != null) {
                // StaticLayout draws at the canvas origin, so the canvas is translated to the text
                // position and restored afterwards.
                canvas.save()
                canvas.translate(textStartX, curY)
                commentLayout.draw(canvas)
                canvas.restore()
                curY += commentH
            }

            // Image
            if (imageBitmap != null) {
                BannerPaints.drawBitmapRoundRect(canvas, imageBitmap, RectF(textStartX, curY + imgGap, textStartX + imgDrawW, curY + imgGap + imgDrawH), scale * 0.8f)
            }

            // Tag
            if (tagH > 0f) {
                val tw = BannerPaints.measureTextWidth(tagText, tagPaint)
                // The tag's horizontal padding is 1.8 * scale in total; the text starts at 0.9 *
                // scale, so it is split evenly on both sides.
                val tagW = scale * 1.5f * 1.2f + tw
                val tr = RectF(scale, -tagOut, tagW + scale, -tagOut + tagH)
                // A corner radius of half the height turns the rectangle into a pill.
                canvas.drawRoundRect(tr, tagH / 2, tagH / 2, BannerPaints.createFillPaint(Color.parseColor("#FF6A00")))
                BannerPaints.drawTextVCentered(canvas, tagText, tr.left + scale * 1.5f * 0.6f, tr.centerY(), tagPaint)
            }
        }.also { bubble = it; addPiece(it) }
    }

    override fun drawContent(canvas: BannerCanvas, p: Float, frame: FrameStats) {
        val bounce = BannerPaints.easeOutBack(p)
        // Fades in over the first fifth of progress; e.g. p = 0.1 gives alpha 0.5, and from p =
        // 0.2 alpha is 1.
        val alpha = min(1f, p / 0.2f)
        // The bottom reference is the surface bottom lifted by the piece spacing.
        val baseY = surfaceHeight.toFloat() - getPieceSpacing()

        // Position the bubble so its bottom edge sits exactly at baseY
        val posY = baseY - bubble.height
        canvas.draw(bubble, getMargin(), posY, scale = bounce, alpha = alpha, anchorX = 0f, anchorY = 1f)
    }

}
