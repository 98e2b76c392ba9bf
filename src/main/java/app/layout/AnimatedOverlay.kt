package app.layout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextPaint
import androidx.core.graphics.PathParser
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import motion.MotionOut
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Paints one component ([instance] of [template]) on a banner surface: its still layers (rects,
 * shapes, texts, timers, progress bars, images, icons, QR codes, marquees and feeds) as one piece,
 * redrawn when the surface size or a shown text changes, and its moving layers (shine, sparkles,
 * snow, meteors, chasers, confetti, cannons, starbursts, particles, fountains, fireworks) each
 * frame over it, inside the component's box. [clock] gives the wall time (ms) that timers show.
 */
class AnimatedOverlay(
    val template: ComponentTemplate,
    val instance: ComponentInstance,
    val env: ComponentEnv,
    val fonts: FontCache,
    val clock: () -> Long,
) {
    /** The pieces alive now (the GL path uploads them and drops the textures of the rest). */
    val bitmaps = ArrayList<BannerBitmap>()

    /** Goes up each time the pieces are painted again, so a compositor knows its frame changed. */
    var generation = 0
        private set

    private var piece: BannerBitmap? = null
    private var pieceKey: String? = null
    /** Round glow dots by colour, for the particle layers. */
    private val dots = HashMap<Int, BannerBitmap>()
    private val namedPieces = HashMap<String, BannerBitmap>()
    private val seed = instance.uid.hashCode()

    /** Layout units on a [w] x [h] surface: the surface's tile size times the placement's scale. */
    fun tileFor(w: Float, h: Float): Float {
        val landscape = w >= h
        return minOf(w, h) * 0.022f * (if (landscape) 1f else 0.86f) * instance.imageFor(landscape).scale.coerceIn(0.6f, 1.6f)
    }

    /**
     * Draws the component at [timeSec] seconds after its start with [alpha], its box kept clear of
     * [keepOut]'s bands. A hidden component draws nothing.
     */
    fun draw(surface: BannerCanvas, timeSec: Float, alpha: Float, keepOut: FrameKeepOut) {
        if (instance.hidden || alpha <= 0f) return
        val w = surface.width.toFloat()
        val h = surface.height.toFloat()
        if (w <= 0f || h <= 0f) return
        val landscape = w >= h
        val box = keepOut.clipLayer(computeLayout(template, instance.imageFor(landscape), w, h), w, h)
        val scale = tileFor(w, h)
        val renderer = TemplateRenderer(template, scale, box.width, box.height, buildValues(template, instance, env), env, fonts, ::imageFor)
        val nowMs = clock()
        val layers = template.layers.filter { showsNow(it, nowMs) }

        // Enter fade, then the component loops (those not bound to one layer).
        val enter = template.enter
        var a = alpha
        if (enter != null && enter.ms > 0) a *= EASE.progressFor((timeSec * 1000f / enter.ms).coerceIn(0f, 1f))
        val motion = MotionOut()
        template.loops.forEach { loop -> if (loop != null && loop.layer == null) applyLoop(loop, timeSec, box.height, motion) }
        a *= motion.alpha

        val stillLayers = layers.filter { isStill(it) }
        val texts = stillLayers.joinToString("\u0000") { layerText(renderer, it, nowMs, timeSec) }
        val key = "${box.width}x${box.height}:$texts"
        if (key != pieceKey) {
            piece?.recycle()
            piece = paintStill(renderer, stillLayers, box.width, box.height, nowMs, timeSec)
            pieceKey = key
            refreshBitmaps()
        }
        piece?.let {
            surface.draw(it, box.left, box.top + motion.translateY, motion.scale, a, motion.rotation + template.box.rot)
        }
        surface.beginClip(box.left, box.top, box.right(), box.bottom())
        try {
            layers.filterNot { isStill(it) }.forEach { drawMoving(surface, renderer, it, box, timeSec, a) }
        } finally {
            surface.endClip()
        }
    }

    /** Frees the pieces; the next draw paints them again. */
    fun reset() {
        piece?.recycle()
        piece = null
        pieceKey = null
        dots.values.forEach { it.recycle() }
        dots.clear()
        namedPieces.values.forEach { it.recycle() }
        namedPieces.clear()
        bitmaps.clear()
    }

    private fun refreshBitmaps() {
        bitmaps.clear()
        piece?.let { bitmaps.add(it) }
        bitmaps.addAll(dots.values)
        bitmaps.addAll(namedPieces.values)
        generation++
    }

    /** The component's box on a [w] x [h] surface, before any keep-out band moves it. */
    fun resolveRect(w: Float, h: Float): PlacedBox = computeLayout(template, instance.imageFor(w >= h), w, h)

    private fun imageFor(key: String): Bitmap? = when (val value = instance.images[key]) {
        is LoadedBitmap -> value.bitmap.takeUnless { it.isRecycled }
        is Bitmap -> value.takeUnless { it.isRecycled }
        else -> null
    }

    /** A dated component shows its COUNT layers until its day and its FINAL ones from then on. */
    private fun showsNow(layer: Layer, nowMs: Long): Boolean {
        val phases = template.phases[layer.index] ?: return true
        val day = template.resolvedDay ?: return true
        val phase = if (secondsUntil(day, nowMs) > 0L) LayerPhase.COUNT else LayerPhase.FINAL
        return phase in phases
    }

    private fun isStill(layer: Layer): Boolean =
        layer is Rect || layer is Shape || layer is Text || layer is TimerSpec || layer is Progress ||
            layer is Image || layer is Icon || layer is Qr || layer is Marquee || layer is FeedLayer

    /** The text a still layer shows now; a change repaints the piece. */
    private fun layerText(r: TemplateRenderer, layer: Layer, nowMs: Long, timeSec: Float): String = when (layer) {
        is Text -> resolveSource(layer.source, template, r.values, env)
        is TimerSpec -> timerText(r, layer, nowMs, timeSec)
        is Marquee -> marqueeText(r, layer)
        is FeedLayer -> feedText(r, layer)
        is Qr, is Progress -> r.values.toString()
        else -> ""
    }

    private fun timerText(r: TemplateRenderer, layer: TimerSpec, nowMs: Long, timeSec: Float): String {
        if (layer.wallClock) return SimpleDateFormat("HH:mm", env.locale).format(Date(nowMs))
        val seconds = when {
            layer.until != null -> secondsUntil(layer.until, nowMs)
            // A bound value counts down from that many seconds after the component started.
            parseDigitsOrNull(r.values[layer.bind]) != null ->
                (parseDigitsOrNull(r.values[layer.bind])!! - timeSec.toLong()).coerceAtLeast(0L)
            else -> ((nowMs - instance.startedAtMs) / 1000L).coerceAtLeast(0L)
        }
        return when (layer.part) {
            null -> formatDuration(seconds)
            TimerUnit.YEAR -> (seconds / (365L * 86400L)).toString()
            TimerUnit.DAY -> (seconds / 86400L).toString()
            TimerUnit.HOUR -> "%02d".format((seconds % 86400L) / 3600L)
            TimerUnit.MINUTE -> "%02d".format((seconds % 3600L) / 60L)
            TimerUnit.SECOND -> "%02d".format(seconds % 60L)
        }
    }

    private fun marqueeText(r: TemplateRenderer, layer: Marquee): String =
        r.values[layer.bind].orEmpty().split('\n').map { it.trim() }.filter { it.isNotEmpty() }.joinToString(layer.separator)

    /** The feed's lines come from the live chat, which a still snapshot has none of: it shows its placeholder value. */
    private fun feedText(r: TemplateRenderer, layer: FeedLayer): String = layer.emptyBind?.let { r.values[it] }.orEmpty()

    private fun paintStill(r: TemplateRenderer, layers: List<Layer>, w: Float, h: Float, nowMs: Long, timeSec: Float): BannerBitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, w.toInt()), maxOf(1, h.toInt()), Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        for (layer in layers) {
            when (layer) {
                is Rect -> {
                    val bounds = r.computeBounds(layer.x, layer.y, layer.w, layer.h)
                    val path = TemplateRenderer.roundRectPath(bounds, TemplateRenderer.cornerRadii(layer.r, bounds, r.scale))
                    layer.shadow?.let { r.drawShadow(c, path, it) }
                    r.createPaint(layer.fill, bounds)?.let { c.drawPath(path, it) }
                    layer.stroke?.let { drawStroke(c, r, path, it) }
                }
                is Shape -> {
                    val bounds = r.computeBounds(layer.x, layer.y, layer.w, layer.h)
                    val path = shapePath(layer.shape, bounds)
                    layer.shadow?.let { r.drawShadow(c, path, it) }
                    r.createPaint(layer.fill, bounds)?.let { c.drawPath(path, it) }
                }
                is Text -> {
                    if (!TrackRenderer(r).hasNoText(layer)) {
                        drawText(c, r, resolveSource(layer.source, template, r.values, env), layer.style, layer.x, layer.y, layer.w)
                    }
                }
                is TimerSpec -> drawText(c, r, timerText(r, layer, nowMs, timeSec), layer.style, layer.x, layer.y, layer.w)
                is Marquee -> drawText(c, r, marqueeText(r, layer), layer.style, layer.x, layer.y, layer.w)
                is FeedLayer -> drawText(c, r, feedText(r, layer), layer.style, layer.x, layer.y, layer.w)
                is Progress -> {
                    val track = r.computeBounds(layer.x, layer.y, layer.w, layer.h)
                    val radii = TemplateRenderer.cornerRadii(layer.r, track, r.scale)
                    r.createPaint(layer.track, track)?.let { c.drawPath(TemplateRenderer.roundRectPath(track, radii), it) }
                    val filled = TrackRenderer(r).progressRect(track, layer)
                    r.createPaint(layer.fill, filled)?.let { c.drawPath(TemplateRenderer.roundRectPath(filled, radii), it) }
                    layer.stroke?.let { drawStroke(c, r, TemplateRenderer.roundRectPath(track, radii), it) }
                }
                is Image -> drawImage(c, r, layer)
                is Icon -> {
                    val data = SocialIcons.icons[layer.name] as String? ?: continue
                    val size = layer.size * r.scale
                    val path = PathParser.createPathFromPathData(data)
                    path.transform(Matrix().apply { setScale(size / 24f, size / 24f); postTranslate(r.resolveX(layer.x), r.resolveY(layer.y)) })
                    c.drawPath(path, fillPaint(r.resolveColor(layer.color)))
                }
                is Qr -> drawQr(c, r, layer)
            }
        }
        return BannerBitmap(bitmap)
    }

    private fun drawStroke(c: Canvas, r: TemplateRenderer, path: Path, stroke: Stroke) {
        c.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke.width * r.scale
            color = r.resolveColor(stroke.color)
        })
    }

    private fun shapePath(kind: ShapeKind, bounds: RectF): Path {
        val path = Path()
        val points = shapePoints(BadgeShape.valueOf(kind.name))
        if (points == null) {
            path.addRect(bounds, Path.Direction.CW)
            return path
        }
        for (i in points.indices step 2) {
            val x = bounds.left + points[i] * bounds.width()
            val y = bounds.top + points[i + 1] * bounds.height()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }

    /** [raw] in [style] laid out in its box (ComponentHelper.layoutText: shrunk to fit, wrapped, cut with an ellipsis). */
    private fun drawText(c: Canvas, r: TemplateRenderer, raw: String, style: TextStyle, x: Coordinate, y: Coordinate, w: Coordinate?) {
        if (raw.isEmpty()) return
        with(ComponentHelper) { r.layoutText(raw, style, x, y, w, null) }.draw(c)
    }

    private fun drawImage(c: Canvas, r: TemplateRenderer, layer: Image) {
        val bitmap = imageFor(layer.bind) ?: return
        val bounds = r.computeBounds(layer.x, layer.y, layer.w, layer.h)
        val path = when (layer.mask) {
            Mask.CIRCLE -> Path().apply { addOval(bounds, Path.Direction.CW) }
            Mask.ROUND -> TemplateRenderer.roundRectPath(bounds, TemplateRenderer.cornerRadii(layer.r, bounds, r.scale))
            Mask.NONE -> Path().apply { addRect(bounds, Path.Direction.CW) }
        }
        layer.shadow?.let { r.drawShadow(c, path, it) }
        c.save()
        c.clipPath(path)
        // Centre-crop the picture into its box.
        val k = maxOf(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        val dw = bitmap.width * k
        val dh = bitmap.height * k
        c.drawBitmap(bitmap, null, RectF(bounds.centerX() - dw / 2f, bounds.centerY() - dh / 2f, bounds.centerX() + dw / 2f, bounds.centerY() + dh / 2f), Paint(Paint.FILTER_BITMAP_FLAG))
        c.restore()
        layer.ring?.let { drawStroke(c, r, path, it) }
    }

    private fun drawQr(c: Canvas, r: TemplateRenderer, layer: Qr) {
        val content = r.values[layer.bind]
        if (content.isNullOrBlank()) return
        val size = (layer.size * r.scale).toInt().coerceAtLeast(1)
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M, EncodeHintType.MARGIN to 0, EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val left = r.resolveX(layer.x)
        val top = r.resolveY(layer.y)
        c.drawRect(left, top, left + size, top + size, fillPaint(r.resolveColor(layer.bg)))
        val fg = fillPaint(r.resolveColor(layer.fg))
        for (j in 0 until matrix.height) for (i in 0 until matrix.width) {
            if (matrix.get(i, j)) c.drawRect(left + i, top + j, left + i + 1, top + j + 1, fg)
        }
    }

    /** A moving layer's particles (or shine band) at [timeSec], inside the component's box. */
    private fun drawMoving(surface: BannerCanvas, r: TemplateRenderer, layer: Layer, box: PlacedBox, timeSec: Float, alpha: Float) {
        val s = r.scale
        fun area(x: Coordinate, y: Coordinate, w: Coordinate, h: Coordinate) = r.computeBounds(x, y, w, h).apply { offset(box.left, box.top) }
        fun palette(colors: List<Any?>) = colors.map { (it as? Color2)?.let(r::resolveColor) ?: Color.WHITE }
        fun dotsOf(list: List<Particle>, size: Float, colors: List<Int>) = list.forEach { p ->
            val color = if (p.color in colors.indices) colors[p.color] else colors.firstOrNull() ?: Color.WHITE
            surface.drawCentered(dot(color), p.x, p.y, p.size * size / DOT, p.alpha * alpha, p.rotation)
        }
        when (layer) {
            is Shine -> {
                // A light band sweeps across the box once every everySec.
                val a = area(layer.x, layer.y, layer.w, layer.h)
                val period = layer.everySec.coerceAtLeast(0.5f)
                val p = (timeSec % period) / period / 0.35f
                if (p < 1f) {
                    val bandX = a.left - a.height() + (a.width() + a.height() * 2f) * p
                    surface.drawCentered(dot(Color.WHITE), bandX, a.centerY(), a.height() / DOT, 0.35f * alpha * sin(p * Math.PI).toFloat(), 0f)
                }
            }
            is Sparkle -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                val color = r.resolveColor(layer.color)
                for (i in 0 until layer.count) {
                    val (u, v) = hashPair(seed + layer.index, i)
                    val twinkle = pulse(timeSec + u * layer.periodMs / 1000f, layer.periodMs.toInt())
                    surface.drawCentered(dot(color), a.left + u * a.width(), a.top + v * a.height(), layer.size * s * twinkle / DOT, twinkle * alpha, 0f)
                }
            }
            is Snow -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                val color = r.resolveColor(layer.color)
                val period = layer.periodMs / 1000f
                for (i in 0 until layer.count) {
                    val (u, v) = hashPair(seed + layer.index, i)
                    val fall = ((timeSec / period + v) % 1f)
                    val sway = sin((fall * 4f + u) * Math.PI).toFloat() * layer.size * s
                    surface.drawCentered(dot(color), a.left + u * a.width() + sway, a.top + fall * a.height(), layer.size * s * (0.6f + 0.4f * u) / DOT, alpha, 0f)
                }
            }
            is Meteors -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(cometParticles(seed + layer.index, layer.count, layer.tail, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.size * s * 0.6f, layer.periodMs / 1000f, timeSec), layer.size * s, palette(layer.colors))
            }
            is Chase -> {
                // Comets run round the rounded outline, each with a fading tail.
                val a = area(layer.x, layer.y, layer.w, layer.h)
                val measure = PathMeasure(TemplateRenderer.roundRectPath(a, TemplateRenderer.cornerRadii(layer.r, a, s)), true)
                val length = measure.length
                if (length > 0f && layer.periodMs > 0f) {
                    val pos = FloatArray(2)
                    val color = r.resolveColor(layer.color)
                    for (k in 0 until layer.comets) for (t in 0..layer.tail) {
                        val d = ((timeSec * 1000f / layer.periodMs + k.toFloat() / layer.comets) % 1f) * length - t * layer.size * s * 0.6f
                        measure.getPosTan(((d % length) + length) % length, pos, null)
                        surface.drawCentered(dot(color), pos[0], pos[1], layer.size * s * (1f - t * 0.07f).coerceAtLeast(0.2f) / DOT, alpha * (1f - t.toFloat() / (layer.tail + 1)), 0f)
                    }
                }
            }
            is Confetti -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(tossParticles(seed + layer.index, layer.count, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.periodMs / 1000f, timeSec, layer.onAlert), layer.size * s, palette(layer.colors))
            }
            is Cannon -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(tossParticles(seed + layer.index, layer.count, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.periodMs / 1000f, timeSec, layer.onAlert), layer.size * s, palette(layer.colors))
            }
            is Starburst -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(burstParticles(seed + layer.index, layer.count, layer.rays, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.size * s * 3f, layer.periodMs / 1000f, timeSec, layer.onAlert), layer.size * s, palette(layer.colors))
            }
            is FireworksLayer -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(burstParticles(seed + layer.index, layer.count, layer.particles, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.size * s * 4f, layer.periodMs / 1000f, timeSec, layer.onAlert), layer.size * s, palette(layer.colors))
            }
            is FountainLayer -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                dotsOf(splashParticles(seed + layer.index, layer.count, layer.particles, layer.colors.size, a.left, a.top, a.width(), a.height(), layer.size * s * 3f, layer.periodMs / 1000f, timeSec, layer.onAlert), layer.size * s, palette(layer.colors))
            }
            is Particles -> {
                val a = area(layer.x, layer.y, layer.w, layer.h)
                val colors = palette(layer.colors)
                val period = layer.periodMs / 1000f
                // An alert-run layer plays one period from the component's start, then stops.
                if (period <= 0f || (layer.onAlert && timeSec >= period)) return
                val landscape = surface.width >= surface.height
                val count = if (landscape) layer.countLand ?: layer.count else layer.count
                for (i in 0 until count) {
                    val (u, v) = hashPair(seed + layer.index, i)
                    val p = ((timeSec / period + v) % 1f)
                    val (px, py) = when (layer.motion) {
                        // A slanted fall drifts sideways by tan(slant) of its drop.
                        LayerKind.FALL, LayerKind.RAIN -> a.left + u * a.width() + p * a.height() * tan(Math.toRadians(layer.slant.toDouble())).toFloat() to a.top + p * a.height()
                        LayerKind.RISE, LayerKind.BEAMS -> a.left + u * a.width() to a.bottom - p * a.height()
                        LayerKind.WANDER -> a.left + (u + 0.1f * sin(p * 2 * Math.PI).toFloat()) * a.width() to a.top + (v + 0.1f * cos(p * 2 * Math.PI).toFloat()) * a.height()
                    }
                    val fade = sin(p * Math.PI).toFloat() * alpha
                    val color = colors.getOrElse(i % maxOf(1, colors.size)) { Color.WHITE }
                    val size = layer.size * s
                    val sprite = layer.sprite?.let { ref -> named("sprite:$ref") { loadAssetBitmap(DOT.toInt(), ref) } }
                    when {
                        sprite != null -> surface.drawCentered(sprite, px, py, size / sprite.width, fade, 0f)
                        layer.shape == Kind.EMOJI -> {
                            val glyph = layer.glyphs[i % layer.glyphs.size]
                            named("glyph:$glyph") { glyphBitmap(glyph) }?.let { surface.drawCentered(it, px, py, size / it.width, fade, 0f) }
                        }
                        // A streak is a dot drawn long along its fall; a beam a column of light up the area.
                        layer.shape == Kind.STREAK -> surface.drawPiece(dot(color), px - size / 4f, py - size * 2f, size / 2f, size * 4f, fade, -layer.slant, 0.5f, 0.5f)
                        layer.shape == Kind.BEAM -> surface.drawPiece(dot(color), px - size, a.top, size * 2f, a.height(), fade * 0.5f, layer.slant, 0.5f, 1f)
                        layer.shape == Kind.SPOTLIGHT -> surface.drawCentered(dot(color), px, py, size * 4f / DOT, fade * 0.6f, 0f)
                        else -> surface.drawCentered(dot(color), px, py, size / DOT, fade, 0f)
                    }
                }
            }
        }
    }

    /** A piece kept under [key] (sprites, emoji glyphs), made once; null when it cannot be made. */
    private fun named(key: String, make: () -> Bitmap?): BannerBitmap? = namedPieces[key] ?: make()?.let { bitmap ->
        BannerBitmap(bitmap).also { namedPieces[key] = it; bitmaps.add(it) }
    }

    private fun glyphBitmap(glyph: String): Bitmap {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = DOT * 1.5f; textAlign = Paint.Align.CENTER }
        val bitmap = Bitmap.createBitmap((DOT * 2).toInt(), (DOT * 2).toInt(), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(glyph, DOT, DOT - (paint.ascent() + paint.descent()) / 2f, paint)
        return bitmap
    }

    /** The glow dot of [color], [DOT] px across. */
    private fun dot(color: Int): BannerBitmap = dots.getOrPut(color) {
        val bitmap = Bitmap.createBitmap(DOT.toInt(), DOT.toInt(), Bitmap.Config.ARGB_8888)
        drawGlow(Canvas(bitmap), DOT, color, 0.35f)
        BannerBitmap(bitmap).also { bitmaps.add(it) }
    }

    private companion object {
        const val DOT = 32f
    }
}
