package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.text.TextPaint
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import paint.PaintFactory
import cj.TextBitmaps
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sin

/**
 * Бейдж распродажи в правом верхнем углу: жёлто-оранжевая капсула с подписью
 * «FLASH SALE -X%» и мерцающей подсветкой. Под ней — блок цен («было»
 * перечёркнуто серым, «стало» красным) и фото товара слева от цен, ниже —
 * таймер обратного отсчёта, который мигает в последние 10 секунд.
 */
class FlashSaleCountdown(config: AnimationConfig) : BannerBase(config) {
    private lateinit var badge: BannerBitmap
    private lateinit var badgeFlash: BannerBitmap
    private var priceBadge: BannerBitmap? = null
    private var imageBadge: BannerBitmap? = null
    private var timerBadge: BannerBitmap? = null
    /** Последнее показанное значение таймера в секундах. */
    private var lastSecond = Long.MIN_VALUE

    /** Длительность отсчёта: клампим в 0..180 минут, храним в секундах. */
    private val countdownSeconds = config.getInt(0, "countdown_min").coerceIn(0, 180) * 60L
    private val countdownPrefix = config.getString("countdown_prefix")
    private val countdownDone = config.getString("countdown_done").ifEmpty { "00:00" }

    override fun onLayoutChanged() {
        // Подпись: label (по умолчанию «FLASH SALE») и скидка «-X%», если задана.
        val label = config.getString("label").ifEmpty { "FLASH SALE" }.uppercase()
        // Strips spaces and then a trailing or leading '%', so both "30" and "30%" turn into
        // "-30%" and the sign is never doubled.
        val discount = config.getString("discount").trim().trim('%')
        val text = buildString {
            append(label)
            if (discount.isNotEmpty()) {
                append(" -")
                append(discount)
                append('%')
            }
        }
        // Бейдж занимает не больше 50% ширины в компактном режиме и 80% иначе;
        // шрифт уменьшаем, пока текст не влезет (но не меньше scale * 2.6).
        val maxW = surfaceWidth * if (isLandscape()) 0.5f else 0.8f
        var fontPx = scale * 4.4f
        var font = AppFonts.condensedBold
        var textPaint = BannerPaints.createTextPaint(font, fontPx, Color.parseColor("#3A0A00"), 0f)
        // Shrinks the font by 7% per pass until the text plus its side margin (0.9 × fontPx) fits
        // maxW, stopping once fontPx reaches scale × 2.6; at that floor the text may still be too
        // wide, so truncate() below trims it.
        while (BannerPaints.measureTextWidth(text, textPaint) + 0.9f * fontPx > maxW && fontPx > scale * 2.6f) {
            fontPx *= 0.93f
            font = AppFonts.condensedBold
            textPaint = BannerPaints.createTextPaint(font, fontPx, Color.parseColor("#3A0A00"), 0f)
        }
        // Truncating against maxW minus the margin keeps the final capsule within maxW even when
        // the shrink loop stopped at the size floor.
        val fittedLabel = BannerPaints.ellipsizeText(maxW - 0.9f * fontPx, textPaint, text)
        val label0Width = BannerPaints.measureTextWidth(fittedLabel, textPaint)
        val bodyW = label0Width + 0.9f * fontPx
        val bodyH = 1.3f * fontPx
        val pad = scale * 1.6f
        val bw = max(1, ceil(bodyW + pad * 2).toInt())
        val bh = max(1, ceil(bodyH + pad * 2).toInt())
        val bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bitmap).apply { translate(pad, pad) }

        // Жёлто-оранжевая капсула с тенью и тёмно-коричневым текстом.
        val body = RectF(0f, 0f, bodyW, bodyH)
        val r = fontPx * 0.25f
        BannerPaints.drawShadowRoundRect(cv, body, r, scale * 1.2f, scale * 0.5f, Color.argb(100, 0, 0, 0))
        cv.drawRoundRect(
            body, r, r,
            BannerPaints.createRectGradientPaint(
                body,
                Color.parseColor("#FFDD00"), Color.parseColor("#FF8A00"),
            ),
        )
        val textBaseline = bodyH / 2f
        BannerPaints.drawTextVCentered(cv, fittedLabel, fontPx * 0.45f, textBaseline, textPaint)
        badge = BannerBitmap(bitmap, pad).also(::addPiece)

        // Подсветка: полупрозрачная белая капсула того же размера, её альфа
        // пульсирует в draw().
        val flashW = max(1, ceil(bodyW + 0f).toInt())
        val flashH = max(1, ceil(bodyH + 0f).toInt())
        val flashBmp = Bitmap.createBitmap(flashW, flashH, Bitmap.Config.ARGB_8888)
        val flashCv = Canvas(flashBmp)
        flashCv.translate(0f, 0f)
        flashCv.drawRoundRect(
            RectF(0f, 0f, bodyW, bodyH), r, r,
            BannerPaints.createFillPaint(Color.argb(90, 255, 255, 255)),
        )
        badgeFlash = BannerBitmap(flashBmp, 0f).also(::addPiece)

        // ── Цены: «было» перечёркнуто серым + «стало» красным ──
        // Если обе цены пусты, блок цен не создаётся.
        val oldPrice = config.getString("price_old")
        val newPrice = config.getString("price_new")
        priceBadge = if (oldPrice.isNotEmpty() || newPrice.isNotEmpty()) {
            val oldFont = AppFonts.mediumTypeface
            val oldPaint = BannerPaints.createTextPaint(oldFont, scale * 2.0f, Color.parseColor("#999999"), 0f)
            oldPaint.isStrikeThruText = true
            val newFont = AppFonts.condensedBold
            val newPaint = BannerPaints.createTextPaint(newFont, scale * 3.4f, Color.parseColor("#E3242B"), 0f)
            val gap = scale * 0.8f
            // The gap between the prices exists only when both are shown; with just one price the
            // card is not widened by an empty slot.
            val midGap = if (oldPrice.isEmpty() || newPrice.isEmpty()) 0f else scale * 0.6f
            // oldW holds the old price's text plus both outer gaps and the middle gap, so cardW =
            // oldW + newW includes the whole horizontal layout.
            val oldW = BannerPaints.measureTextWidth(oldPrice, oldPaint) + gap * 2 + midGap
            val newW = BannerPaints.measureTextWidth(newPrice, newPaint)
            val cardW = oldW + newW
            val cardH = newPaint.textSize * 1.6f
            val cardPad = scale * 1.4f
            val cw = max(1, ceil(cardW + cardPad * 2).toInt())
            val ch = max(1, ceil(cardH + cardPad * 2).toInt())
            val bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bitmap).apply { translate(cardPad, cardPad) }
            val r = RectF(0f, 0f, cardW, cardH)
            BannerPaints.drawShadowRoundRect(cv, r, scale * 0.6f, scale * 1.2f, scale * 0.5f, Color.argb(90, 0, 0, 0))
            cv.drawRoundRect(r, scale * 0.6f, scale * 0.6f, BannerPaints.createFillPaint(Color.WHITE))
            // Базовая линия — центрирована по новому (бо́льшему) шрифту.
            val baseY = cardH / 2f - (newPaint.fontMetrics.ascent + newPaint.fontMetrics.descent) / 2f
            cv.drawText(oldPrice, gap, baseY, oldPaint)
            // The new price starts right after the old text, one gap and midGap, which is the same
            // sum used in oldW minus the trailing gap.
            cv.drawText(newPrice, BannerPaints.measureTextWidth(oldPrice, oldPaint) + gap + midGap, baseY, newPaint)
            BannerBitmap(bitmap, cardPad).also(::addPiece)
        } else null

        // ── Фото товара: белая скруглённая плашка, внутри — картинка со скруглёнными углами. ──
        imageBadge = config.getBitmap("image")?.let { img ->
            val sz = scale * 9f
            val pad2 = scale * 1.4f
            val bw2 = max(1, ceil(sz + pad2 * 2).toInt())
            val bh2 = max(1, ceil(sz + pad2 * 2).toInt())
            val bitmap = Bitmap.createBitmap(bw2, bh2, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bitmap).apply { translate(pad2, pad2) }
            val r = RectF(0f, 0f, sz, sz)
            BannerPaints.drawShadowRoundRect(cv, r, scale, scale * 1.2f, scale * 0.5f, Color.argb(100, 0, 0, 0))
            cv.drawRoundRect(r, scale, scale, BannerPaints.createFillPaint(Color.WHITE))
            val imgSize = sz - 0.7f * scale
            val imgR = RectF(0.35f * scale, 0.35f * scale, 0.35f * scale + imgSize, 0.35f * scale + imgSize)
            BannerPaints.drawBitmapRoundRect(cv, img, imgR, scale * 0.7f)
            BannerBitmap(bitmap, pad2).also(::addPiece)
        }

        // Таймер-бейдж создаётся в draw() и пересоздаётся при смене секунды.
        timerBadge = null
        // Long.MIN_VALUE can never equal a remaining-seconds value (they are ≥ 0), so the first
        // draw always builds the timer.
        lastSecond = Long.MIN_VALUE
    }

    override fun drawContent(canvas: BannerCanvas, t: Float, frame: FrameStats) {
        val p = BannerPaints.easeOut(t)
        val globalA = (t / 0.25f).coerceAtMost(1f)
        val rightX = surfaceWidth - getMargin()
        var y = getRowHeight()

        // Основная капсула бейджа.
        val pulse = 0.5f + 0.5f * sin(t * 5.2f)
        // The flash layer uses the same position and motion arguments as the capsule, so the two
        // stay aligned; only the alpha differs, running from 0 to globalA.
        canvas.draw(badge, rightX - badge.width, y, p, globalA, -4f, 1f, 0f)
        // Подсветка поверх капсулы: альфа пульсирует по синусу.
        canvas.draw(badgeFlash, rightX - badge.width, y, p, globalA * pulse, -4f, 1f, 0f)
        y += badge.height + scale * 0.9f

        // Цены (если заданы) под бейджем.
        priceBadge?.let { pb ->
            canvas.draw(pb, rightX - pb.width, y, p, globalA, anchorX = 1f, anchorY = 0f)
            // Фото товара — слева от цен.
            imageBadge?.let { ib ->
                canvas.draw(ib, rightX - pb.width - 0.8f * scale - ib.width, y, p, globalA, anchorX = 1f, anchorY = 0f)
            }
            // When prices exist, the photo sits on the same row to their left and does not push
            // the timer lower; the vertical step comes from the price card alone.
            y += pb.height + scale * 0.7f
        } ?: imageBadge?.let { ib ->
            // Цены нет, но фото есть — фото прямо под бейджем.
            canvas.draw(ib, rightX - ib.width, y, p, globalA, anchorX = 1f, anchorY = 0f)
            y += ib.height + scale * 0.7f
        }

        // Таймер: пересоздаём bitmap только при смене секунды.
        // При 0 минут таймер не показываем.
        if (countdownSeconds <= 0L) return

        // Оставшиеся секунды считаем от времени старта, не меньше нуля.
        val remainingSec = (countdownSeconds - (frame.timeMs - config.startMillis) / 1000L).coerceAtLeast(0L)
        // A new bitmap is made only when the displayed second changes, not on every frame; the
        // null check also covers the first frame after prepare().
        if (remainingSec != lastSecond || timerBadge == null) {
            lastSecond = remainingSec
            val timerText = if (remainingSec > 0L) {
                ("$countdownPrefix ${BannerPaints.formatElapsed(remainingSec)}").trim()
            } else {
                countdownDone
            }
            val oldTimer = timerBadge
            val newTimer = renderTimerBadge(timerText)
            // Заменяем старый бейдж таймера новым.
            replacePiece(oldTimer, newTimer)
            timerBadge = newTimer
        }

        timerBadge?.let { tb ->
            // В последние 10 секунд таймер мигает: каждые 0.6 с на 0.3 с
            // альфа падает до 0.45.
            val pulseAlpha = if (remainingSec in 1L..10L && !(t % 0.6f < 0.3f)) 0.45f else 1f
            canvas.draw(tb, rightX - tb.width, y, p, globalA * pulseAlpha, anchorX = 1f, anchorY = 0f)
        }
    }

    private fun renderTimerBadge(text: String): BannerBitmap {
        val textPaint: TextPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 1.9f, Color.WHITE, 0f)
        val raw = TextBitmaps.renderText(text, textPaint)
        val totalH = scale * 1.9f * 1.75f
        val totalW = raw.width + scale * 1.9f * 1.2f
        val bw = max(1, ceil(totalW + 0f).toInt())
        val bh = max(1, ceil(totalH + 0f).toInt())
        val bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bitmap).apply { translate(0f, 0f) }
        // Полупрозрачная чёрная капсула-фон.
        cv.drawRoundRect(
            RectF(0f, 0f, totalW, totalH),
            totalH / 2f, totalH / 2f,
            PaintFactory.create(1, Color.argb(160, 0, 0, 0)),
        )
        // Текст по центру фона.
        val xCenter = (totalW - raw.width) / 2f
        val yCenter = (totalH - raw.height) / 2f
        cv.drawBitmap(raw.bitmap, xCenter, yCenter, null)
        // Промежуточный bitmap с текстом больше не нужен.
        return BannerBitmap(bitmap, 0f).also {
            // raw has already been copied into the bitmap by drawBitmap, so recycling it after
            // that does not affect the result.
            raw.recycle()
        }
    }
}
