/*
 * Lays out styled text for a template renderer and also holds catalog helpers. Text goes through
 * layoutText. It takes a box from measureBounds and builds paints with createPaint. For multi-line
 * styles it measures and shrinks through buildStaticLayout, then packs the result into a
 * TextBlock. Single-line text is scaled once by a width ratio and then ellipsized, while
 * multi-line text shrinks in fixed steps down to a 0.62 floor. The catalog side parses JSON
 * entries, merges bundled and remote lists by id, moves in-season entries first and hands out one
 * shared ComponentLoader.
 */
package app.layout

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.max
import org.json.JSONObject
import savedstate.Clock

object ComponentHelper {
    val lock = Clock()

    val empty = Corners(0f, 0f, 0f, 0f)

    fun TemplateRenderer.measureBounds(
        x: Coordinate,
        y: Coordinate,
        width: Coordinate?,
        style: TextStyle,
        naturalW: () -> Float
    ): RectF {
        val left = resolveX(x)
        val top = resolveY(y)
        // naturalW is invoked only when no width is given, so no text is measured for fixed-width
        // boxes.
        val w = if (width != null) resolveWidth(width, left)
        else naturalW()
        val blockH = style.lines * 1.25f * style.size
        val padTotal = (style.chip?.py ?: 0f) * 2f
        val boxH = (blockH + padTotal) * scale
        return RectF(left, top, left + w, top + boxH)
    }

    /**
     * Supplies the natural width on demand: horizontal padding plus the width of the unwrapped
     * text.
     */
    private class TextWidthSupplier(val pad: Float, val paint: TextPaint, val text: String) :
        () -> Float {
        override operator fun invoke(): Float = pad + paint.measureText(text)
    }

    /**
     * Builds a new paint on each call; sizeScale multiplies the text size and the shadow geometry,
     * so a shrunk block keeps its shadow in proportion.
     */
    fun TemplateRenderer.createPaint(style: TextStyle, sizeScale: Float): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)

        fonts.typeface(style.font, style.weight).let { paint.typeface = it }
        paint.textSize = style.size * scale * sizeScale
        paint.color = resolveColor(style.color)
        paint.letterSpacing = style.tracking // em
        paint.isStrikeThruText = style.strike
        // Converts the style's blur (sigma = blur / 2) into a shadow-layer radius.
        style.shadow?.let {
            // The radius is floored at 0.01, so a zero or very small blur still gives a positive
            // radius.
            paint.setShadowLayer(
                max(0.01f, (it.blur * scale * sizeScale / 2f - 0.5f) / 0.57735f),
                it.x * scale * sizeScale, it.y * scale * sizeScale,
                resolveColor(it.color)
            )
        }
        return paint
    }

    fun buildStaticLayout(
        scope: TemplateRenderer,
        style: TextStyle,
        rect: RectF,
        padH: Float,
        s: String,
        sizeScale: Float,
        maxLines: Int
    ): StaticLayout {
        val paint = scope.createPaint(style, sizeScale)
        // The content width subtracts the horizontal padding scaled by sizeScale and is kept at
        // least 1, so the builder never receives a zero or negative width.
        val contentW = (rect.width() - padH * sizeScale).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetricsInt
        val lineH = style.size * 1.25f * scope.scale * sizeScale
        // The extra spacing makes each line exactly 1.25 times the scaled size, matching the
        // height measureBounds reserves; it is negative when the font's ascent-to-descent is
        // taller than that.
        val spacingAdd = lineH - (metrics.descent - metrics.ascent)

        // Lines past maxLines are cut and the last kept line ends in an ellipsis; passing
        // Int.MAX_VALUE gives the full wrapped line count for measuring.
        val builder = StaticLayout.Builder.obtain(s, 0, s.length, paint, contentW)
            .setAlignment(style.align.toAlign())
            .setLineSpacing(spacingAdd, 1f)
            .setIncludePad(false)
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)

        return builder.build()
    }

    /**
     * Produces a TextBlock for one string. The box is fixed first at scale 1, and the text is then
     * fitted into it by shrinking, ellipsizing or both. The block records the chosen scale and
     * whether the text overflowed.
     */
    fun TemplateRenderer.layoutText(
        raw: String,
        style: TextStyle,
        x: Coordinate,
        y: Coordinate,
        width: Coordinate?,
        fixedScale: Float?
    ): TextBlock {
        // Uppercasing uses the environment locale, so case mapping follows the user's language
        // rules.
        val text = if (style.upper) raw.uppercase(env.locale) else raw
        val lines = style.lines
        val shrink = style.shrink
        val chipPx = style.chip?.px ?: 0f
        // Single-line styles turn newlines into spaces, while multi-line styles keep them as hard
        // breaks.
        val singleText = text.replace('\n', if (lines > 1) '\n' else ' ')

        val paint = createPaint(style, 1f)
        val rect = measureBounds(
            x,
            y,
            width,
            style,
            ComponentHelper.TextWidthSupplier(
                chipPx * scale * 2f,
                paint,
                singleText
            )
        )

        if (lines <= 1) {
            val padH = chipPx * scale * 2f
            val naturalWidth = padH + createPaint(style, 1f).measureText(singleText)
            // A given fixedScale wins. Otherwise the text shrinks only when shrinking is allowed
            // and it is wider than the box by more than half a pixel. For example, width 100 and
            // natural width 200 give 0.5, which is raised to the 0.62 floor.
            val fit: Float = when {
                fixedScale != null -> fixedScale
                shrink && naturalWidth > rect.width() + 0.5f && naturalWidth > 0f ->
                    (rect.width() / naturalWidth).coerceAtLeast(0.62f)

                else -> 1f
            }
            val p = createPaint(style, fit)
            // Continuing that example, 200 * 0.62 = 124 is larger than 100.5, so the text is
            // ellipsized at scale 0.62 and flagged as overflowing.
            val fits = naturalWidth * fit <= rect.width() + 0.5f

            val out: String
            if (fits) {
                out = singleText
            } else { // ellipsize without shrinking any further
                // The available width is the box minus the padding scaled by fit, and is at least
                // 1 px.
                val maxW = (rect.width() - padH * fit).coerceAtLeast(1f)
                out = TextUtils
                    .ellipsize(singleText, p, maxW, TextUtils.TruncateAt.END).toString()
            }
            return TextBlock(this, style, out, p, null, fit, !fits, rect)
        }

        var fit = fixedScale ?: 1f
        val padH = chipPx * scale * 2f

        // Each pass rebuilds an uncapped layout and lowers the scale by 0.04 (1.0, 0.96, 0.92 and
        // so on). It stops when the wrapped lines fit the style's line count or the scale reaches
        // 0.62.
        if (fixedScale == null && shrink) {
            while (buildStaticLayout(
                    this,
                    style,
                    rect,
                    padH,
                    singleText,
                    fit,
                    Int.MAX_VALUE
                ).lineCount > lines
                && fit > 0.62f
            ) {
                fit = (fit - 0.04f).coerceAtLeast(0.62f)
            }
        }

        // Overflow is judged on the uncapped layout at the final scale, because the capped layout
        // below never reports more than the allowed number of lines.
        val lc = buildStaticLayout(this, style, rect, padH, singleText, fit, Int.MAX_VALUE)
        val overflow = (lc.lineCount) > lines
        val layout = buildStaticLayout(this, style, rect, padH, singleText, fit, lines)
        // Falls back to a new paint at the final scale if the layout exposes no paint.
        val layoutPaint = layout.paint ?: createPaint(style, fit)
        return TextBlock(this, style, singleText, layoutPaint, layout, fit, overflow, rect)
    }


    /**
     * LEFT and RIGHT map to normal and opposite, which follow the paragraph direction rather than
     * fixed screen sides.
     */
    private fun Alignment.toAlign(): Layout.Alignment {
        return when (this) {
            Alignment.LEFT -> Layout.Alignment.ALIGN_NORMAL
            Alignment.CENTER -> Layout.Alignment.ALIGN_CENTER
            Alignment.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        }
    }


    /**
     * Returns 0 when the named season covers today. Otherwise it returns the days until the
     * season's month-day this year, or next year if that date has passed. An unknown or null name
     * gives null. For example, today 20 December and a 1 January season give 12.
     */
    fun daysUntil(s: String?, today: LocalDate): Long? {
        val season = s.findSeason() ?: return null
        val seasonDate = season.monthDay
        if (season.covers(today)) return 0L
        val target = seasonDate.atYear(today.year)
            .let { if (it.isBefore(today)) seasonDate.atYear(today.year + 1) else it }
        return ChronoUnit.DAYS.between(today, target)
    }

    fun JSONObject.parseItem(): CatalogEntry {
        // getString throws when id, type or file is missing, while the other fields have defaults.
        val id = getString("id")
        val type = getString("type")
        // The archetype defaults to the type when the key is absent.
        val archetype = optString("archetype", type)
        // pro defaults to true and fit defaults to both, and an unrecognized fit key maps to BOTH.
        // An empty season becomes null, and empty tag strings are dropped.
        return CatalogEntry(
            id = id,
            type = type,
            archetype = archetype,
            pro = optBoolean("pro", true),
            fit = optString("fit", "both").findFit() ?: FitMode.BOTH,
            file = getString("file"),
            season = optString("season").ifEmpty { null },
            tags = optJSONArray("tags")?.let { arr ->
                List(arr.length()) { arr.optString(it) }.filter { it.isNotEmpty() }
            } ?: emptyList(),
            unlisted = optBoolean("unlisted", false),
            featured = optBoolean("featured", false)
        )
    }

    /**
     * A null key, or a key that matches no season, gives null.
     */
    fun String?.findSeason(): Lookups? =
        this?.let { key -> Lookups.seasons.find { it.key == key } }


    /**
     * Matches keys exactly and gives null when nothing matches.
     */
    fun String.findFit(): FitMode? = FitMode.entries.find { it.key == this }
    fun String.findArchetype(): ShapeKind? = ShapeKind.entries.find { it.key == this }


    fun Context.getInstance(): ComponentLoader {
        // Lock-free fast path; the slot is checked again under the lock so only one loader is created.
        ComponentLoader.instance?.let { return it }
        // Only application-level assets and a files subdirectory are passed to the loader, never
        // the calling context itself.
        return synchronized(this@ComponentHelper) {
            ComponentLoader.instance ?: ComponentLoader(
                applicationContext.assets,
                File(applicationContext.filesDir, "live_components/remote")
            ).also { ComponentLoader.instance = it }
        }
    }

    /**
     * Moves entries whose season covers today to the front and keeps the relative order within
     * both groups. If no entry is in season, the original list is returned unchanged. The season
     * lambda chooses which string of an entry names its season.
     */
    fun List<CatalogEntry>.filterBySeason(
        today: LocalDate = LocalDate.now(),
        season: (CatalogEntry) -> String?
    ): List<CatalogEntry> {
        val (inSeason, others) = partition { entry ->
            season(entry).findSeason()?.covers(today) == true
        }
        return if (inSeason.isEmpty()) this else inSeason + others
    }


    /**
     * Remote entries replace bundled entries with the same id in place, so the bundled order is
     * kept. Remote-only entries follow in remote order. If remote repeats an id, the replacement
     * uses the last such entry.
     */
    fun mergeItems(
        bundled: List<CatalogEntry>,
        remote: List<CatalogEntry>
    ): List<CatalogEntry> {
        // With no remote entries, the bundled list itself is returned.
        if (remote.isEmpty()) return bundled

        val byIdRemote = remote.associateBy { it.id }
        val bundledIds = bundled.mapTo(HashSet()) { it.id }
        val onlyRemote = remote.filter { it.id !in bundledIds }
        return bundled.map { byIdRemote[it.id] ?: it } + onlyRemote
    }
}
