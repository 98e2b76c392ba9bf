/*
 * Turns component template JSON into parsed templates and also holds the drawing, motion, layout
 * and caching helpers those templates use at render time. Parsing goes from parseCatalogJson to
 * parseSpecResult to parseSpec. parseSpec throws LayerParseException on hard errors and collects
 * skippable problems as warning strings, and parseSpecResult wraps either outcome in a Dimensioned
 * result. Drawing helpers build paints, gradients, outlines and deterministic particle lists from
 * a seed and a time in seconds. Layout helpers place a tile-sized box on the wallpaper in order:
 * tileSize, then anchorOffset, then clampRect. Bitmaps for backdrops come through the shared
 * volatile assets field, which must be set before loadAssetBitmap can decode anything.
 */
package app.layout

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.drawing.BannerBitmap
import catalog.Catalog
import geometry.ClipRects
import logging.AppLogger
import motion.MotionOut

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.time.MonthDay
import java.time.format.DateTimeParseException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared asset manager read by loadAssetBitmap. While it is null, every asset decode logs a
 * warning and returns null, so renderBackdrop falls back to its gradient.
 */
@Volatile
var assets: AssetManager? = null

/**
 * Upper bound on the length of a template's layers array. A longer array rejects the whole
 * template instead of truncating it.
 */
private const val MAX_LAYERS = 60

/**
 * Fraction of the surface's short edge that makes one layout tile in tileSize. Portrait surfaces
 * scale it further by 0.86.
 */
private const val TILE_FRACTION = 0.022f

/**
 * Validates the template JSON top-down and builds a ComponentTemplate. Structural problems throw
 * LayerParseException: a wrong version, a missing string, a bad enum value or an out-of-range
 * number. Unknown field kinds, layer types, loop kinds and transition kinds only append a line to
 * warnings and are dropped, so a newer template still loads with fewer parts.
 */
fun parseSpec(warnings: ArrayList<String>, json: JSONObject): ComponentTemplate {
    val version = json.opt("v")
    // The version must be a JSON number equal to 1. Both 1 and 1.0 pass, while the string "1" or a
    // missing key fails.
    if (version !is Number || version.toDouble() != 1.0) {
        throw LayerParseException("unsupported v=$version")
    }
    // The id must be a real JSON string and not blank. A numeric id fails in requireString before
    // the blank check runs.
    val id = requireString("id", json).ifBlank { throw LayerParseException("blank id") }
    val type = requireString("type", json)
    if (type !in ComponentTemplate.SUPPORTED_TYPES) {
        throw LayerParseException("unknown type '$type'")
    }
    val fields = json.optJSONArray("fields")?.let { fieldsJson ->
        buildList {
            for (i in 0 until fieldsJson.length()) {
                val f = fieldsJson.optJSONObject(i)
                    ?: throw LayerParseException("field $i is not an object")
                val key = requireString("key", f)
                // Matches the field kind against each FieldKind wire name. optString yields an
                // empty string when kind is absent, which matches no wire name here unless some
                // entry's wire is empty.
                val kind = FieldKind.entries.firstOrNull { it.wire == f.optString("kind") }
                if (kind == null) {
                    warnings += "field '$key': unknown kind '${f.optString("kind")}' skipped"
                    continue
                }
                // Whole numbers are written without a fraction so "3" stays "3".
                val rawDefault = f.opt("default")?.takeUnless { it == JSONObject.NULL }
                // Normalizes the default to a string. JSON null or a missing value becomes "". An
                // integral double such as 3.0 becomes "3", while 2.5 stays "2.5". Booleans and
                // strings go through toString.
                val default = when (rawDefault) {
                    null -> ""
                    is Int, is Long -> rawDefault.toString()
                    is Number -> {
                        val d = rawDefault.toDouble()
                        // Infinite doubles are excluded from the long conversion and keep their
                        // toString form.
                        if (d == floor(d) && !d.isInfinite()) d.toLong().toString() else d.toString()
                    }
                    else -> rawDefault.toString()
                }
                // Colour defaults are checked only for the exception parseColor throws; the
                // returned int is discarded. Empty defaults and values containing "@" are not
                // checked here.
                if (kind == FieldKind.COLOR && default.isNotEmpty() && !default.contains("@")) parseColor(default)
                add(ComponentField(
                    key = key, kind = kind, label = f.optString("label", key),
                    default = default, min = optFiniteDouble("min", f),
                    max = optFiniteDouble("max", f),
                    multiline = f.optBoolean("multiline", false),
                    options = f.optJSONArray("options")
                        ?.let { a -> List(a.length()) { a.getString(it) } }
                        ?: emptyList<String>()))
            }
        }
    } ?: emptyList()
    // Gives the layer parser every colour field's key and default in declaration order. The
    // LinkedHashMap keeps that order, and a duplicate key keeps the later default.
    val parser = LayerParser(fields.filter { it.kind == FieldKind.COLOR }
        .associateTo(LinkedHashMap()) { it.key to it.default })
    val layersJson = json.optJSONArray("layers")
        ?: throw LayerParseException("missing layers")
    // The limit counts raw array entries, including layers that are later skipped as unknown.
    if (layersJson.length() > MAX_LAYERS) {
        throw LayerParseException(
            "too many layers (${layersJson.length()} > $MAX_LAYERS)")
    }
    val layers = ArrayList<Layer>()
    // Phase and condition maps are keyed by the layer's index in the JSON array, not by its
    // position in layers. After a skipped layer the two differ.
    val layerPhase = HashMap<Int, Set<LayerPhase>>()
    val layerIf = HashMap<Int, LayerCondition>()
    for (i in 0 until layersJson.length()) {
        val obj = layersJson.optJSONObject(i)
            ?: throw LayerParseException("layer $i is not an object")
        // parseLayer returns null only for an unrecognized layer type. That case becomes a
        // warning, and its phase and if keys are then ignored.
        val layer = parser.parseLayer(i, obj)
        if (layer == null) {
            warnings += "layer $i: unknown t '${obj.optString("t")}' skipped"
        } else {
            layers += layer
        }
        if (layer != null && obj.has("phase")) {
            val name = obj.optString("phase")
            // "before" expands to both COUNT and FINAL. Any other name must match a single
            // LayerPhase wire name, or the template is rejected.
            layerPhase[i] = if (name == "before") setOf(LayerPhase.COUNT, LayerPhase.FINAL)
            else LayerPhase.entries.firstOrNull { it.wire == name }?.let { setOf(it) }
                ?: throw LayerParseException("layer $i: bad phase '${obj.optString("phase")}'")
        }
        if (layer != null && obj.has("if")) {
            layerIf[i] = LayerCondition.entries.firstOrNull { it.wire == obj.optString("if") }
                ?: throw LayerParseException("layer $i: bad if '${obj.optString("if")}'")
        }
    }
    val until = json.optString("until").takeIf { it.isNotBlank() }
    val untilDate = until?.let {
        try {
            // MonthDay.parse expects "--MM-DD", so the stored "MM-DD" gets the prefix added. For
            // example, "12-31" parses, while "13-01" throws and becomes a LayerParseException.
            MonthDay.parse("--$it")
        } catch (e: DateTimeParseException) {
            throw LayerParseException("bad until '$it' (MM-DD)")
        }
    }
    // Per-layer phases need a date to count toward. That date comes from either the template-level
    // until or a TimerSpec layer with its own until. Otherwise the template is rejected.
    if (layerPhase.isNotEmpty() && untilDate == null &&
        layers.none { it is TimerSpec && it.until != null }
    ) {
        throw LayerParseException("phase needs an until timer")
    }
    val archetype = json.optString("archetype")
    val palette = json.optString("palette")
    val fonts = json.optString("fonts")
    val pro = json.optBoolean("pro", false)
    // fit defaults to "both" when absent. An unknown key is rejected rather than defaulted.
    val fitKey = json.optString("fit", "both")
    val fit = FitMode.fromKey(fitKey)
        ?: throw LayerParseException("bad fit '$fitKey'")
    val boxJson = json.optJSONObject("box")
        ?: throw LayerParseException("missing box")
    // A dimension written as the string "frame" fills the frame. Its numeric size is stored as 0
    // and the matching flag carries the meaning.
    val wFill = boxJson.opt("w") == "frame"
    val hFill = boxJson.opt("h") == "frame"
    // ComponentBox(width, height, inset, frameWide, frameTall, rot)
    val box = ComponentBox(
        if (wFill) 0f else LayerParser.readSize("w", boxJson),
        if (hFill) 0f else LayerParser.readSize("h", boxJson),
        LayerParser.optFloat(boxJson, "inset", 0f).also {
            // The inset must pass the em check and must not be negative. An inset of 0 is
            // accepted.
            LayerParser.validateEm(it, "box.inset")
            if (it < 0f) throw LayerParseException("box.inset < 0")
        },
        wFill,
        hFill,
        LayerParser.optFloat(boxJson, "rot", 0f))
    // The anchor defaults to bottom-left. Unknown anchor names reject the template.
    val anchorKey = json.optString("anchor", "bottom-left")
    val anchor = Anchor.entries.firstOrNull { it.wire == anchorKey }
        ?: throw LayerParseException("bad anchor '$anchorKey'")
    // The enter and exit transitions are optional, and an unknown kind only warns and yields null.
    val enter = parseTransition(json.optJSONObject("enter"), "enter", warnings)
    // The count of raw layer entries bounds loop targets, even when some of those layers were
    // skipped.
    val layerCount = layersJson.length()
    val loops = json.optJSONArray("loop")?.let { loopsJson ->
        buildList {
            for (i in 0 until loopsJson.length()) {
                val obj = loopsJson.optJSONObject(i)
                    ?: throw LayerParseException("loop $i is not an object")
                // Unknown loop kinds are skipped with a warning, and the same applies to loops
                // that point at a skipped layer.
                val kind = LoopKind.entries.firstOrNull { it.wire == obj.optString("kind") }
                if (kind == null) {
                    warnings += "loop $i: unknown kind '${obj.optString("kind")}' skipped"
                    continue
                }
                // period is read through LayerParser.readPositiveFloat with a null fallback and is
                // truncated to whole milliseconds when the Loop is built.
                val period = LayerParser.readPositiveFloat(obj, "period", null)
                // A loop's target is given as the layer's JSON index. A fractional value such as
                // 2.7 truncates to layer 2.
                val targetLayer = obj.takeIf { it.has("layer") }?.let {
                    LayerParser.optFloat(it, "layer", 0f).toInt()
                }
                // An index outside the raw layers array is a hard error, unlike a valid index
                // whose layer was skipped.
                if (targetLayer != null && targetLayer !in 0 until layerCount) {
                    throw LayerParseException("loop $i: layer $targetLayer out of range")
                }
                if (targetLayer != null && layers.none { it.index == targetLayer }) {
                    warnings += "loop $i: target layer $targetLayer was skipped"
                    continue
                }
                // shine-fill needs a Progress layer as its target. With no target, the lookup
                // compares indexes against null, finds nothing, and the loop is skipped with a
                // warning.
                if (kind == LoopKind.SHINE_FILL &&
                    layers.firstOrNull { it.index == targetLayer } !is Progress
                ) {
                    warnings += "loop $i: shine-fill needs a progress layer, skipped"
                    continue
                }
                add(Loop(kind, period.toInt(), targetLayer))
            }
        }
    } ?: emptyList()
    val exit = parseTransition(json.optJSONObject("exit"), "exit", warnings)
    // Argument order must match the ComponentTemplate constructor, since most arguments are
    // positional.
    return ComponentTemplate(
        id, type, archetype, palette, fonts, pro, fit, box, anchor,
        fields, layers, enter, loops, exit,
        layerPhase, layerIf, untilDate)
}

/**
 * Parses an optional enter or exit transition. A missing object returns null silently, an unknown
 * kind warns and returns null, and ms defaults to 400.
 */
fun parseTransition(
    json: JSONObject?, where: String, warnings: ArrayList<String>,
): Motion? {
    if (json == null) return null
    val kind = TransitionKind.entries.firstOrNull { it.wire == json.optString("kind") }
    if (kind == null) {
        warnings += "$where: unknown kind '${json.optString("kind")}' skipped"
        return null
    }
    val ms = LayerParser.optFloat(json, "ms", 400f)
    // Durations from 0 to 10000 ms inclusive are accepted. A value such as 250.9 truncates to 250.
    if (ms < 0f || ms > 10_000f) throw LayerParseException("$where.ms out of range")
    return Motion(kind, ms.toInt())
}

/**
 * Accepts only an actual JSON string. A number or boolean under the key counts as missing.
 */
fun requireString(key: String, json: JSONObject): String =
    json.opt(key) as? String ?: throw LayerParseException("missing string '$key'")

/** The number under [key] when it is finite, else null. */
fun optFiniteDouble(key: String, json: JSONObject): Double? {
    // Strings are not coerced, so "3" under the key yields null. NaN and infinities also yield
    // null.
    val value = (json.opt(key) as? Number)?.toDouble() ?: return null
    return if (value.isFinite()) value else null
}

/**
 * Converts a hex colour string to an ARGB int after it matches hexColorRegex. Characters 1–6 are
 * read as RGB, and characters 7–8 as alpha when the string is nine long. For example, "#FF000080"
 * gives alpha 0x80 over red 0xFF0000, while a seven-character form is fully opaque.
 */
fun parseColor(hex: String): Int {
    if (!LayerParser.hexColorRegex.matches(hex)) throw LayerParseException("bad colour '$hex'")
    val rgb = hex.substring(1, 7).toLong(16).toInt()
    val a = if (hex.length == 9) hex.substring(7, 9).toInt(16) else 0xFF
    return (a shl 24) or (rgb and 0xFFFFFF)
}

/**
 * Entry point for raw text. Malformed JSON becomes a RejectedResult instead of an exception.
 */
fun parseCatalogJson(json: String): Dimensioned = try {
    parseSpecResult(JSONObject(json))
} catch (e: JSONException) {
    RejectedResult("invalid JSON: ${e.message}")
}

/**
 * Runs parseSpec with a fresh warning list. Its exceptions become a RejectedResult prefixed with
 * the template id, or "?" when the id is absent.
 */
fun parseSpecResult(json: JSONObject): Dimensioned = try {
    val warnings = ArrayList<String>()
    val spec = parseSpec(warnings, json)
    // The warnings are copied into a new list, so later changes to the local list do not reach the
    // result.
    TemplateOk(spec, ArrayList<Any>(warnings))
} catch (e: LayerParseException) {
    RejectedResult("${json.optString("id", "?")}: ${e.message}")
} catch (e: JSONException) {
    RejectedResult("${json.optString("id", "?")}: ${e.message}")
}

// ── easing ───────────────────────────────────────────────────

val EASE = CubicBezierEasing(0.25f, 0.10f, 0.25f)
val EASE_IN_OUT = CubicBezierEasing(0.42f, 0f, 0.58f)
val EASE_OUT = CubicBezierEasing(0.16f, 1f, 0.3f)
val EASE_OUT_BACK = CubicBezierEasing(0.34f, 1.56f, 0.64f)

/** Eased 0 → 1 → 0 over one period. */
fun pulse(t: Float, periodMs: Int): Float {
    // t is in seconds and periodMs in milliseconds, so the period is converted before the modulo.
    // For example, with a 1000 ms period and t = 0.25 s, phase is 0.25 and the first branch eases
    // 0.5. A non-positive period pins phase to 0.
    val phase = if (periodMs <= 0) 0f else (t % (periodMs / 1000f)) / (periodMs / 1000f)
    // The first half of the period eases upward on a doubled phase, and the second half mirrors it
    // back down.
    return if (phase < 0.5f) EASE_IN_OUT.progressFor(phase * 2f) else EASE_IN_OUT.progressFor((1f - phase) * 2f)
}

/**
 * Applies one looping animation onto o at time t in seconds. Scale and alpha are multiplied and
 * translation and rotation are added, so several loops on the same MotionOut combine.
 */
fun applyLoop(l: Loop, t: Float, sizeF: Float, o: MotionOut) {
    val period = l.periodMs
    // Linear fraction through the current period, from 0 up to just under 1. It is 0 for a
    // non-positive period.
    fun progress() = if (period <= 0) 0f else (t % (period / 1000f)) / (period / 1000f)
    when (l.kind) {
        // PULSE grows scale by up to 5%, FLOAT lifts by up to 6% of sizeF, and FADE lowers alpha
        // down to 35% of its value.
        LoopKind.PULSE -> o.scale *= 1f + 0.05f * pulse(t, period)
        LoopKind.FLOAT -> o.translateY -= pulse(t, period) * (sizeF * 0.06f)
        LoopKind.FADE -> o.alpha *= 1f - 0.65f * pulse(t, period)
        // SPIN turns once per period, adding 0 to just under 360 degrees.
        LoopKind.SPIN -> o.rotation += progress() * 360f
        LoopKind.WOBBLE -> {
            val raw = progress()
            // swing to -4°, across to +4°, then back to rest
            o.rotation += if (raw < 0.25f) EASE_IN_OUT.progressFor(raw / 0.25f) * -4f
                else if (raw < 0.75f) EASE_IN_OUT.progressFor((raw - 0.25f) / 0.5f) * 8f + -4f
                else 4f * (1f - EASE_IN_OUT.progressFor((raw - 0.75f) / 0.25f))
        }
        // SHINE_FILL changes nothing in MotionOut.
        LoopKind.SHINE_FILL -> Unit
    }
}

// ── shader helpers ───────────────────────────────────────────

fun withAlpha(a: Float, color: Int): Int = Color.argb(
    (Color.alpha(color) * a).toInt(), Color.red(color), Color.green(color), Color.blue(color))

/**
 * Each channel becomes three quarters of its value with integer division, so 200 becomes 150. The
 * result is opaque, since Color.rgb drops the input alpha.
 */
fun darken(color: Int): Int =
    Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4)

fun fillPaint(color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

/** Linear gradient across [r] at [degrees] (0 = bottom to top), long enough to cover the rect. */
fun angledGradient(r: RectF, degrees: Float, colors: IntArray, positions: FloatArray?): LinearGradient {
    // The direction vector is (sin, −cos) because screen y grows downward. At 0 degrees, dy is −1,
    // so the gradient runs from bottom centre to top centre.
    val rad = Math.toRadians(degrees.toDouble())
    val dx = sin(rad).toFloat()
    val dy = -cos(rad).toFloat()
    // Half the rect's extent projected onto the gradient direction. The end points then touch the
    // rect's outermost corners, and CLAMP covers nothing beyond them. For example, at 90 degrees
    // half equals width / 2.
    val half = (abs(r.height() * dy) + abs(r.width() * dx)) / 2f
    val cx = r.centerX()
    val cy = r.centerY()
    val ex = dx * half
    val ey = dy * half
    return LinearGradient(cx - ex, cy - ey, cx + ex, cy + ey, colors, positions, Shader.TileMode.CLAMP)
}

/** White core fading through [color] to transparent, filling a [size] square. */
fun drawGlow(canvas: Canvas, size: Float, color: Int, core: Float) {
    val r = size / 2f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // core is the stop position where white has turned into color, as a fraction of the
        // radius.
        shader = RadialGradient(r, r, r, intArrayOf(Color.WHITE, color, Color.TRANSPARENT),
            floatArrayOf(0f, core, 1f), Shader.TileMode.CLAMP)
    }
    canvas.drawCircle(r, r, r, paint)
}

/**
 * Point at degrees around (cx, cy). Since screen y grows downward, 0 degrees points right and 90
 * degrees points down.
 */
fun polarPoint(cx: Float, cy: Float, radius: Float, degrees: Float): Pair<Float, Float> {
    val rad = Math.toRadians(degrees.toDouble())
    return (cos(rad) * radius.toDouble() + cx).toFloat() to (sin(rad) * radius.toDouble() + cy).toFloat()
}

// ── shapes ───────────────────────────────────────────────────

/** Unit-square outline for [kind] as x/y pairs; null for a plain rectangle. */
fun shapePoints(kind: BadgeShape): FloatArray? = when (kind) {
    // SEAL gives 32 vertices, 64 floats. The radius alternates between 0.5 and 0.41, starting at
    // the top (−π/2) and stepping 11.25 degrees. Even slots hold x and odd slots y, shifted into
    // the unit square by +0.5.
    BadgeShape.SEAL -> FloatArray(64) { i ->
        val k = i / 2
        val r = if (k % 2 == 1) 0.41f else 0.5f
        val a = k * (2 * PI) / 32 - PI / 2
        r * (if (i % 2 == 0) cos(a) else sin(a)).toFloat() + 0.5f
    }
    // The arrows are five-point outlines whose tip is at (1, 0.5). The slim variant starts its
    // point at 0.82 of the width instead of 0.86.
    BadgeShape.ARROW -> floatArrayOf(0f, 0f, 0.86f, 0f, 1f, 0.5f, 0.86f, 1f, 0f, 1f)
    BadgeShape.ARROW_SLIM -> floatArrayOf(0f, 0f, 0.82f, 0f, 1f, 0.5f, 0.82f, 1f, 0f, 1f)
    BadgeShape.RECT -> null
}

/**
 * Approximates a rounded rect as vertical strips (left, top, right, bottom), merging
 * neighbours whose edges differ by less than 0.75px.
 */
fun roundRectStrips(
    left: Float, top: Float, right: Float, bottom: Float, radii: FloatArray, step: Float,
): ClipRects {
    // The corner radii come from the even slots 0, 2, 4 and 6, in the order top-left, top-right,
    // bottom-right, bottom-left.
    val topLeft = radii[0]
    val topRight = radii[2]
    val bottomRight = radii[4]
    val bottomLeft = radii[6]
    // With no rounding, one strip covers the whole rect.
    if (topLeft + topRight + bottomRight + bottomLeft <= 0f) {
        return ClipRects(floatArrayOf(left, top, right, bottom))
    }
    // Strips are at least one pixel wide, so a tiny or negative step cannot loop endlessly.
    val stepPx = max(1f, step)
    val out = ArrayList<Float>()
    var x = left
    // The 0.01 tolerance stops a float sliver at the right edge from producing an extra strip.
    while (x < right - 0.01f) {
        val next = min(right, x + stepPx)
        val mid = (x + next) / 2f
        val fromLeft = mid - left
        val fromRight = right - mid
        // Each strip takes the deeper inset of the two corners at its midpoint. For example, with
        // radius 10 on the left and a midpoint 5px in, the top drops about 1.34px.
        val stripTop = top + cornerInset(fromLeft, topLeft).coerceAtLeast(cornerInset(fromRight, topRight))
        val stripBottom = bottom - cornerInset(fromLeft, bottomLeft).coerceAtLeast(cornerInset(fromRight, bottomRight))
        val size = out.size
        if (size >= 4) {
            val topIdx = size - 3
            val bottomIdx = size - 1
            // When the new strip's top and bottom are within 0.75px of the last strip's, the last
            // strip is widened to next. Its top and bottom are then loosened to cover both strips.
            if (abs(out[topIdx] - stripTop) < 0.75f && abs(out[bottomIdx] - stripBottom) < 0.75f) {
                out[size - 2] = next
                out[topIdx] = min(out[topIdx], stripTop)
                out[bottomIdx] = max(out[bottomIdx], stripBottom)
                x = next
                continue
            }
        }
        // Strips with no height, where opposite corners meet, are left out.
        if (stripBottom > stripTop) {
            out.add(x)
            out.add(stripTop)
            out.add(next)
            out.add(stripBottom)
        }
        x = next
    }
    return ClipRects(out.toFloatArray())
}

/** How far a corner of [radius] pulls the edge in at [offset] from the side. */
fun cornerInset(offset: Float, radius: Float): Float {
    // Outside the corner's reach, or for a non-positive radius, the edge is not pulled in.
    if (radius <= 0f || offset >= radius) return 0f
    val d = radius - max(0f, offset)
    // Circle depth at the given distance from the corner. For example, with radius 10 and offset
    // 0, d is 10 and the inset is 10. At offset 5, d is 5 and the inset is 10 − √75 ≈ 1.34.
    return radius - sqrt(max(0f, radius * radius - d * d))
}

// ── ornaments ────────────────────────────────────────────────

fun ornamentColors(shape: OrnamentShape): List<Int> = when (shape) {
    // Each shape maps to a fixed list of ARGB ints. RING, SQUARE and TRIANGLE share the same
    // single value as DOT.
    OrnamentShape.HEART -> listOf(-34148)
    OrnamentShape.SNOWFLAKE -> listOf(-1509633)
    OrnamentShape.CONFETTI -> listOf(-42386, -11413, -11549697, -4879105, -10493030)
    OrnamentShape.CARROT -> listOf(-29645)
    OrnamentShape.MAPLE -> listOf(-42436)
    OrnamentShape.PETAL -> listOf(-18487)
    OrnamentShape.LEAF -> listOf(-12344486)
    OrnamentShape.STAR -> listOf(-14275)
    OrnamentShape.RIBBON -> listOf(-42663, -14513, -10893313, -7543176, -3704577, -29497)
    OrnamentShape.DROP -> listOf(-3152897)
    OrnamentShape.SPARK -> listOf(-6541)
    OrnamentShape.MOON -> listOf(-2858)
    OrnamentShape.DOT -> listOf(-1)
    OrnamentShape.RING, OrnamentShape.SQUARE, OrnamentShape.TRIANGLE -> listOf(-1)
}

/** Pseudo-random pair in [0, 1] for (seed, index); the same inputs always give the same pair. */
fun hashPair(seed: Int, index: Int): Pair<Float, Float> {
    // Salts 2·index+1 and 2·index+2 give each index its own pair of salts, so neighbouring indices
    // never share one.
    val salt = index * 2
    return hashUnit(seed, salt + 1) to hashUnit(seed, salt + 2)
}

/** Integer hash of (seed, salt) mapped onto [0, 1]. */
fun hashUnit(seed: Int, salt: Int): Float {
    val h = seed * 668265263 + salt * 374761393
    val m = (h xor (h ushr 13)) * 1274126177
    // The low 24 bits of the mixed hash are divided by 2^24 − 1, so the result lies in 0..1 with
    // both ends reachable.
    return ((m xor (m ushr 16)) and 0xffffff) / 1.6777215E7f
}

/** Bursts: a flash at a random point, then [sparks] particles flying outward. */
fun burstParticles(
    seed: Int, count: Int, sparks: Int, colors: Int,
    x: Float, y: Float, w: Float, h: Float,
    radius: Float, period: Float, t: Float, once: Boolean,
): List<Particle> {
    // Each burst's flash and sparks are shown only in the first 35% of its cycle. In once mode,
    // bursts start one after another and each plays a single lap.
    if (count <= 0 || period <= 0f) return emptyList()
    val list = ArrayList<Particle>((sparks + 1) * count)
    val n = count.toFloat()
    // For example, with count 4 the stagger is min(0.11, 0.1625) = 0.11, so the bursts begin at
    // t/period = 0, 0.11, 0.22 and 0.33.
    val stagger = min(0.11f, 0.65f / n)
    for (i in 0 until count) {
        // Repeating mode spreads the bursts evenly over the period and adds up to 0.3 of seeded
        // jitter to each.
        val cycle = t / period + (if (once) -i * stagger else i / n + hashPair(seed + 3, i).first * 0.3f)
        if (once && (cycle < 0f || cycle >= 1f)) continue
        val lap = floor(cycle).toInt()
        val p = (cycle - lap) / 0.35f
        if (p >= 1f) continue
        // The lap number enters the seed, so every repetition of a burst lands at a new point
        // inside an 8% margin.
        val (r0, r1) = hashPair(i * 7 + (lap * 31 + seed), i)
        val cx = (r0 * 0.84f + 0.08f) * w + x
        val cy = (r1 * 0.84f + 0.08f) * h + y
        // floorMod keeps the colour index within 0 until colors even when the lap is negative. A
        // colors value of 0 gives −1.
        val color = if (colors > 0) Math.floorMod(lap + i, colors) else -1
        list.add(Particle(cx, cy, sin(p * PI).toFloat() * 1.6f + 0.6f, 1f - p * p, p * 45f, color))
        val fade = 1f - p
        // The spark ring widens fastest at first. For example, at p = 0.5, fade is 0.5 and spread
        // is 0.75·radius.
        val spread = (1f - fade * fade) * radius
        for (k in 0 until sparks) {
            val a = k * (2 * PI) / sparks + i
            list.add(Particle(cos(a).toFloat() * spread + cx, sin(a).toFloat() * spread + cy,
                0.5f * fade + 0.1f, fade, 0f, color))
        }
    }
    return list
}

/** Particles tossed up from alternating sides, then drifting down with a sway. */
fun tossParticles(
    seed: Int, count: Int, colors: Int,
    x: Float, y: Float, w: Float, h: Float,
    period: Float, t: Float, once: Boolean,
): List<Particle> {
    // Odd and even particles launch from the right and left edges of the box at the bottom. Each
    // rises over the first 28% of its cycle, then falls and sways for the rest. A zero height
    // returns nothing.
    if (count <= 0 || period <= 0f || h <= 0f) return emptyList()
    val list = ArrayList<Particle>(count)
    val sway = min(w, h) * 0.03f
    for (i in 0 until count) {
        val (r0, r1) = hashPair(seed, i)
        val (r2, r3) = hashPair(seed + 13, i)
        // Each particle starts up to 0.12 of a period late, and nothing is emitted before its
        // start.
        val cycle = t / period - r2 * 0.12f
        if (cycle < 0f || (once && cycle >= 1f)) continue
        val phase = cycle - floor(cycle)
        // The launch angle lies between 48 and 82 degrees from horizontal, and reach scales its
        // flight from 55% to 100%.
        val angle = Math.toRadians((r0 * 34f + 48f).toDouble())
        val reach = r1 * 0.45f + 0.55f
        val rising = phase < 0.28f
        val rise = if (rising) {
            // Quadratic ease-out, so rise reaches 1 exactly at phase 0.28.
            val u = 1f - phase / 0.28f
            1f - u * u
        } else 1f
        val fall = if (rising) 0f else (phase - 0.28f) / 0.72f
        val dx = (fall * 0.12f + rise) * (cos(angle).toFloat() * reach * w * 0.62f)
        val lift = sin(angle).toFloat() * reach * h * 0.78f
        val baseX = if (i % 2 == 0) x + dx else x + w - dx
        val px = sin(fall * 2.0 * PI * 1.5 + i).toFloat() * sway * fall + baseX
        val py = fall * fall * lift * 0.75f + (y + h - rise * lift)
        // Alpha fades in over the first 4% of the cycle, stays full until 75%, then fades to 0 at
        // the end.
        val alpha = if (phase < 0.04f) phase / 0.04f else if (phase < 0.75f) 1f else max(0f, (1f - phase) / 0.25f)
        list.add(Particle(px, py, r3 * 0.4f + 0.6f, alpha,
            (i * 37f + (0.5f + r3) * (phase * 900f)) % 360f, if (colors > 0) i % colors else -1))
    }
    return list
}

/** Drops falling onto a point, then splashing into a ring of [sparks]. */
fun splashParticles(
    seed: Int, count: Int, sparks: Int, colors: Int,
    x: Float, y: Float, w: Float, h: Float,
    radius: Float, period: Float, t: Float, once: Boolean,
): List<Particle> {
    // Each cycle first moves a drop for 18% of its length, then plays a splash ring for the
    // remaining 82%. In once mode, drops are staggered by 0.22 of a period and play one lap each.
    if (count <= 0 || period <= 0f) return emptyList()
    val list = ArrayList<Particle>((sparks + 1) * count)
    for (i in 0 until count) {
        val cycle = t / period + (if (once) -i * 0.22f else i.toFloat() / count + hashPair(seed + 3, i).first * 0.3f)
        if (once && (cycle < 0f || cycle >= 1f)) continue
        val lap = floor(cycle).toInt()
        val phase = cycle - lap
        val (r0, r1) = hashPair(i * 7 + (lap * 31 + seed), i)
        // The splash point stays within the middle 76% of the width and between 12% and 60% of the
        // height, so the ring has room below it.
        val px = (r0 * 0.76f + 0.12f) * w + x
        val py = (r1 * 0.48f + 0.12f) * h + y
        val color = if (colors > 0) Math.floorMod(lap + i, colors) else -1
        if (phase < 0.18f) {
            val u = 1f - phase / 0.18f
            val ground = y + h
            // During the drop phase, the particle moves from the bottom edge (y + h) to the splash
            // point, easing out on a quadratic.
            list.add(Particle(px, ground - (ground - py) * (1f - u * u), 0.55f, 0.9f, 0f, color))
        } else {
            val p = (phase - 0.18f) / 0.82f
            val q = 1f - p
            val spread = (1f - q * q * q) * radius
            // Sparks sink by up to 35% of the radius as the splash ages. Alpha holds until 65% of
            // the splash and then falls to 0.
            val drop = radius * 0.35f * p * p
            val alpha = if (p < 0.65f) 1f else max(0f, q / 0.35f)
            val size = 1f - 0.6f * p
            // A brief flash at the splash point shrinks from 2.4 to 0 over the first 12% of the
            // splash.
            if (p < 0.12f) {
                list.add(Particle(px, py, (1f - p / 0.12f) * 2.4f, 1f, 0f, color))
            }
            for (k in 0 until sparks) {
                val a = k * (2 * PI) / sparks + i
                list.add(Particle(cos(a).toFloat() * spread + px, sin(a).toFloat() * spread + py + drop,
                    size, alpha, 0f, color))
            }
        }
    }
    return list
}

/** Comets streaking down-left, each trailed by [trail] fading copies. */
fun cometParticles(
    seed: Int, count: Int, trail: Int, colors: Int,
    x: Float, y: Float, w: Float, h: Float,
    spacing: Float, period: Float, t: Float,
): List<Particle> {
    // Each comet is visible for 40% of its cycle. Its head moves along (−0.82, 0.57), down and to
    // the left, by up to 1.1 times the short edge.
    if (count <= 0 || period <= 0f) return emptyList()
    val list = ArrayList<Particle>((trail + 1) * count)
    val travel = min(w, h) * 1.1f
    for (i in 0 until count) {
        val cycle = hashPair(seed + 5, i).first * 0.3f + (i.toFloat() / count + t / period)
        val lap = floor(cycle).toInt()
        val p = (cycle - lap) / 0.4f
        if (p >= 1f) continue
        val (r0, r1) = hashPair(i * 11 + (lap * 29 + seed), i)
        val headX = travel * -0.82f * p + ((r0 * 0.65f + 0.35f) * w + x)
        val headY = travel * 0.57f * p + ((r1 * 0.4f + 0.02f) * h + y)
        val color = if (colors > 0) Math.floorMod(lap + i, colors) else -1
        // The head fades in over the first 15% of its travel and out over the last 30%.
        var alpha = min(1f, min(p / 0.15f, (1f - p) / 0.3f))
        var size = 1f
        for (k in 0..trail) {
            // Trail copies trail behind the head, up and to the right, by spacing per step. For
            // example, with trail 2 the alphas are a, 0.82a and 0.6724a.
            list.add(Particle(headX - spacing * -0.82f * k, headY - spacing * 0.57f * k, size, alpha, 0f, color))
            alpha *= 0.82f
            size *= 0.93f
        }
    }
    return list
}

// ── backdrop assets ──────────────────────────────────────────

/**
 * Render the backdrop at wallpaper size: the asset for the orientation (or the
 * other one) center-cropped with a vignette, else a small gradient fallback.
 */
fun renderBackdrop(spec: BackdropSpec, landscape: Boolean): Bitmap {
    // The image for the requested orientation is used when present, otherwise the image for the
    // other orientation.
    val asset = if (landscape) spec.imageLandscape ?: spec.imagePortrait else spec.imagePortrait ?: spec.imageLandscape
    if (asset != null) {
        val w = if (landscape) 1280 else 720
        val h = if (landscape) 720 else 1280
        // The image is decoded so that its short edge stays at least 720px, which matches the
        // short side of either output size.
        val src = loadAssetBitmap(720, asset)
        if (src != null) {
            try {
                val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(out)
                // Cover scaling uses the larger ratio, so the image fills the output and overflows
                // on one axis. For example, a 1440×2560 source at 720×1280 gives s = 0.5 with no
                // overflow.
                val s = maxOf(w.toFloat() / src.width, h.toFloat() / src.height)
                val sw = src.width * s
                val sh = src.height * s
                canvas.drawBitmap(src, null,
                    RectF((w - sw) / 2f, (h - sh) / 2f, (sw + w) / 2f, (sh + h) / 2f),
                    Paint(Paint.FILTER_BITMAP_FLAG))
                // centerDim is clamped to 0..1 and sets the darkness at the centre. The dim halves
                // at 55% of the gradient radius and is gone at its edge.
                val dimAlpha = (spec.centerDim.coerceIn(0f, 1f) * 255).toInt()
                canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    shader = RadialGradient(
                        w / 2f, h / 2f, maxOf(w, h) * 0.55f,
                        intArrayOf(Color.argb(dimAlpha, 0, 0, 0),
                            Color.argb(dimAlpha / 2, 0, 0, 0), Color.TRANSPARENT),
                        floatArrayOf(0f, 0.55f, 1f), Shader.TileMode.CLAMP)
                })
                return out
            } finally {
                // The source is recycled once drawing is done, and on any exception in the block.
                // Only the new output bitmap is returned.
                src.recycle()
            }
        }
    }
    // Fallback when there is no image or decoding failed: a small vertical gradient from spec.top
    // to spec.bottom with a dark vignette, presumably upscaled by whoever displays it.
    val w = if (landscape) 192 else 108
    val h = if (landscape) 108 else 192
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(),
        spec.top, spec.bottom, Shader.TileMode.CLAMP)
    canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
    paint.shader = RadialGradient(w / 2f, h / 2f, maxOf(w, h) * 0.75f,
        intArrayOf(Color.TRANSPARENT, Color.argb(110, 0, 0, 0)),
        floatArrayOf(0.45f, 1f), Shader.TileMode.CLAMP)
    canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
    return out
}

/** Decodes an "asset:" reference, downsampled by powers of two while the short edge stays ≥ [minEdge]. */
fun loadAssetBitmap(minEdge: Int, ref: String): Bitmap? {
    val manager = assets
    if (manager == null) {
        AppLogger.warn("asset manager not set")
        return null
    }
    val path = ref.removePrefix("asset:")
    return try {
        // The first pass reads only the image size, and the second pass decodes with the chosen
        // sample size. Each pass reopens the asset stream, since the first one is consumed.
        val bounds = BitmapFactory.Options()
        var sample = 1
        bounds.inJustDecodeBounds = true
        manager.open(path).use { BitmapFactory.decodeStream(it, null, bounds) }
        // An unreadable header leaves the dimensions non-positive and returns null before the full
        // decode.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // The sample doubles while halving again would keep the short edge at or above minEdge.
        // For example, 3000×2000 with minEdge 720 gives sample 2, since 2000/2 = 1000 passes and
        // 2000/4 = 500 does not.
        while (min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= minEdge) sample *= 2
        manager.open(path).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    } catch (e: IOException) {
        AppLogger.error("asset decode failed")
        null
    } catch (e: OutOfMemoryError) {
        AppLogger.error("asset decode failed")
        null
    }
}

// ── Bitmap helpers ────────────────────────────────────────────────────────────

/** Scaled bitmap with optional pixel-level tint. */
fun scaleBitmap(
    src: Bitmap,
    longEdgePx: Float,
    tint: Int?,
): BannerBitmap {
    // Scales so the longer edge becomes longEdgePx, keeping the aspect ratio.
    val scale = longEdgePx / max(src.width, src.height)
    val w = src.width * scale
    val h = src.height * scale
    val bmp = Bitmap.createBitmap(
        max(1, ceil(w.toDouble()).toInt()), max(1, ceil(h.toDouble()).toInt()), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    if (tint != null) {
        val r = Color.red(tint) / 255f
        val g = Color.green(tint) / 255f
        val b = Color.blue(tint) / 255f
        val a = Color.alpha(tint) / 255f
        val m =
            android.graphics.ColorMatrix().apply {
                // setScale multiplies each source channel by the tint's matching channel. A white
                // pixel therefore becomes the tint colour, while transparent pixels stay
                // transparent.
                setScale(r, g, b, a)
            }
        paint.colorFilter = android.graphics.ColorMatrixColorFilter(m)
    }
    canvas.drawBitmap(src, null, RectF(0f, 0f, w, h), paint)
    return BannerBitmap(bmp, 0f)
}

/**
 * Lowercase hex of the SHA-256 digest, always 64 characters.
 */
fun sha256Hex(bytes: ByteArray): String =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

// ── remote config ────────────────────────────────────────────

/** Cloud Storage bucket of the first Firebase app, or a fixed fallback. */
fun storageBucket(context: Context): String {
    // Any exception from looking up the app is swallowed, and the fixed fallback is returned
    // instead.
    try {
        FirebaseApp.getApps(context).firstOrNull()?.options?.storageBucket
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
    } catch (e: Exception) {
    }
    return "example-project.example"
}

/** Remote catalog version, 0 when unset or unavailable. */
fun remoteCatalogVersion(): Int = try {
    // A value whose source is static means neither a fetched nor a default value exists, and it
    // counts as version 0. Other values are clamped to 0..Int.MAX_VALUE.
    val value = FirebaseRemoteConfig.getInstance().getValue("components_catalog_version")
    (if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) 0L else value.asLong())
        .coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
} catch (e: Exception) {
    0
}

// ── layout ───────────────────────────────────────────────────

/** Safe area inside the wallpaper, leaving margins for system UI. */
fun safeRect(wPx: Float, hPx: Float): PlacedBox {
    // Square surfaces count as landscape. Portrait leaves a larger bottom margin. For example,
    // 1080×1920 gives left 48.6, top 144 and bottom 249.6, leaving a 982.8×1526.4 area.
    val landscape = wPx >= hPx
    val left = min(wPx, hPx) * 0.045f
    val top = if (landscape) hPx * 0.06f else hPx * 0.075f
    val bottom = if (landscape) hPx * 0.06f else hPx * 0.13f
    return PlacedBox(left, top, wPx - 2f * left, hPx - top - bottom)
}

/** Tile-quantized size of the template's box on a wPx × hPx surface. */
fun tileSize(t: ComponentTemplate, wPx: Float, hPx: Float): Pair<Float, Float> {
    // One tile is 2.2% of the short edge, times 0.86 in portrait. For example, 1080×1920 gives
    // 20.43px. The box resolves its size in tile units from the surface span in those units, and
    // the result is multiplied back to pixels.
    val base = minOf(wPx, hPx) * TILE_FRACTION * if (wPx >= hPx) 1.0f else 0.86f
    return t.box.resolveWidth(wPx / base) * base to t.box.resolveHeight(hPx / base) * base
}

/** Anchor → top-left for a tile-quantized box inside the safe rect. */
fun anchorOffset(anchor: Anchor, boxW: Float, boxH: Float, wPx: Float, hPx: Float): Pair<Float, Float> {
    // Corner anchors pin the box to the matching corner of safeRect. CENTER centres horizontally
    // on the whole surface at the bottom, and RIGHT centres vertically on the whole surface at the
    // right.
    val rect = safeRect(wPx, hPx)
    val left = rect.left
    val right = rect.right() - boxW
    val top = rect.top
    val bottom = rect.bottom() - boxH
    return when (anchor) {
        Anchor.TOP_LEFT -> left to top
        Anchor.TOP_RIGHT -> right to top
        Anchor.BOTTOM_LEFT -> left to bottom
        Anchor.BOTTOM_RIGHT -> right to bottom
        Anchor.CENTER -> (wPx - boxW) / 2f to bottom
        Anchor.RIGHT -> right to (hPx - boxH) / 2f
    }
}

fun computeLayout(
    t: ComponentTemplate, p: ComponentPlacement, wPx: Float, hPx: Float,
): PlacedBox {
    // The user scale is clamped to 0.6–1.6. dx and dy are offsets as fractions of the surface
    // size, added after anchoring and before the final clamp.
    val scale = p.scale.coerceIn(0.6f, 1.6f)
    val (baseW, baseH) = tileSize(t, wPx, hPx)
    val w = baseW * scale
    val h = baseH * scale
    val (left, top) = anchorOffset(t.anchor, w, h, wPx, hPx)
    return clampRect(PlacedBox(left + p.dx * wPx, top + p.dy * hPx, w, h), wPx, hPx)
}

/** Inverse of computeLayout — re-anchor an arbitrarily-placed box. */
fun computeNormalizedLayout(
    t: ComponentTemplate, scale: Float,
    leftPx: Float, topPx: Float, wPx: Float, hPx: Float,
): ComponentPlacement {
    // The box is clamped first, so the offsets describe the position computeLayout will actually
    // produce. Both functions use the same tileSize and anchorOffset, so feeding this placement
    // back with the same surface yields the clamped box.
    val s = scale.coerceIn(0.6f, 1.6f)
    val (baseW, baseH) = tileSize(t, wPx, hPx)
    val box = clampRect(
        PlacedBox(leftPx, topPx, baseW * s, baseH * s), wPx, hPx)
    val (left, top) = anchorOffset(t.anchor, box.width, box.height, wPx, hPx)
    return ComponentPlacement((box.left - left) / wPx, (box.top - top) / hPx, s)
}

fun clampRect(b: PlacedBox, wPx: Float, hPx: Float): PlacedBox {
    // A box at least as wide or tall as the surface is centred on that axis, which gives a
    // negative coordinate. Otherwise it is kept fully inside.
    val left = if (b.width >= wPx) (wPx - b.width) / 2f
    else b.left.coerceIn(0f, wPx - b.width)
    val top = if (b.height >= hPx) (hPx - b.height) / 2f
    else b.top.coerceIn(0f, hPx - b.height)
    return PlacedBox(left, top, b.width, b.height)
}

/**
 * Tightens the keep-out band around boxes that overlap the ticker: boxes hit in the
 * lower half pull the bottom edge up, others push the top edge down.
 */
fun adjustKeepOut(
    keepOut: FrameKeepOut, ticker: PlacedBox, others: ArrayList<PlacedBox>, wPx: Float, hPx: Float,
): FrameKeepOut {
    // Without other boxes, or with no height, the band is returned unchanged.
    if (others.isEmpty() || hPx <= 0f) return keepOut
    val box = keepOut.clipLayer(ticker, wPx, hPx)
    val mid = hPx / 2f
    var top = keepOut.topEdge
    var bottom = keepOut.bottomEdge
    for (o in others) {
        // The overlap test uses strict inequalities, so boxes that only share an edge do not
        // count.
        if (box.left < o.right() && o.left < box.right() && box.top < o.bottom() && o.top < box.bottom()) {
            // When the ticker's clipped box is centred in the lower half, each overlapping box
            // pulls the bottom edge up to its own top. Otherwise, each overlapping box pushes the
            // top edge down to its bottom.
            if (box.centerY() >= mid) {
                bottom = min(bottom, o.top)
                continue
            }
            top = max(top, o.bottom())
        }
    }
    // The same instance is returned when neither edge moved.
    return if (top != keepOut.topEdge || bottom != keepOut.bottomEdge) FrameKeepOut(top, bottom) else keepOut
}

// ── on-disk cache ────────────────────────────────────────────

fun loadCatalog(dir: File): Catalog? {
    return try {
        // catalog.json must hold an items array and an integer version. A missing key or bad JSON
        // logs and returns null, as does an unreadable file.
        val root = JSONObject(File(dir, "catalog.json").readText(Charsets.UTF_8))
        val items = root.getJSONArray("items")
        val entries = ArrayList<CatalogEntry>()
        val localIds = HashSet<String>()
        for (i in 0 until items.length()) {
            val json = items.getJSONObject(i)
            val entry = CatalogEntry.fromJson(json)
            // Local entries whose template file is missing from templates/ are dropped, so they
            // never appear as local ids either.
            if (json.optBoolean("local") &&
                !File(dir, "templates/${entry.file}").isFile
            ) continue
            if (json.optBoolean("local")) localIds += entry.id
            entries += entry
        }
        Catalog(root.getInt("version"), entries, dir, localIds)
    } catch (e: IOException) {
        AppLogger.error("catalog unreadable: ${dir.name}")
        null
    } catch (e: JSONException) {
        AppLogger.error("catalog corrupt: ${dir.name}")
        null
    }
}

// ── cover crop ───────────────────────────────────────────────

/**
 * Writes into [out] the texture matrix that samples only [cover], a rectangle in the pixels of a
 * [textureWidth] x [textureHeight] texture (top-down), so a full quad drawn through it shows that
 * crop stretched over the target. Texture coordinates run bottom-up, hence the flipped top.
 */
fun computeCover(cover: app.blur2.FillRect, textureWidth: Int, textureHeight: Int, out: FloatArray) {
    // The matrix starts as identity, so a non-positive texture size leaves a plain identity that
    // samples the whole texture.
    android.opengl.Matrix.setIdentityM(out, 0)
    if (textureWidth <= 0 || textureHeight <= 0) return
    // Translate, then scale, so texture coordinates in 0..1 map into the crop. For example, a
    // 1000×500 texture with a cover at left 100, width 800, height 400 and bottom 450 gives an
    // offset of (0.1, 0.1) and a scale of (0.8, 0.8).
    android.opengl.Matrix.translateM(
        out, 0,
        cover.left.toFloat() / textureWidth, (textureHeight - cover.bottom()).toFloat() / textureHeight, 0f,
    )
    android.opengl.Matrix.scaleM(out, 0, cover.width.toFloat() / textureWidth, cover.height.toFloat() / textureHeight, 1f)
}
