/*
 * Converts one skin layer's JSON object into a typed layer value, checking each field against its
 * allowed form and range as it is read. parseLayer picks a constructor from the "t" string and
 * builds each argument with shared readers for colours, fills, strokes, shadows, text styles,
 * radii and coordinates. The numeric and string readers in the companion are stateless, while
 * parseColor also reads colorFields to resolve "$name" references. Helpers throw a bare
 * LayerParseException, and parseLayer rethrows it with the layer's index and type added.
 */
package app.layout

import java.time.MonthDay
import java.time.format.DateTimeParseException
import kotlin.math.abs
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONObject

/** Turns a skin's layer JSON into layers.  Any field that can't be met exactly
 *  fails the layer with a [LayerParseException]. */
class LayerParser(val colorFields: LinkedHashMap<String, String>) {

    /** A colour is either a literal or "$field", a reference to one of the colour fields. */
    fun parseColor(solved: Any?): Color2 {
        // Only a JSON string is accepted: a number, JSONObject.NULL or absent value all fail here
        // with "missing colour".
        val s = solved as? String ?: throw LayerParseException("missing colour")
        // A "$" prefix marks a reference, so "$accent" looks up the key "accent" in colorFields. A
        // reference to an absent key fails on the next line.
        if (s.startsWith("$")) {
            val field = s.substring(1)
            // This lookup only guards presence; the `!!` below relies on it, because the key is
            // known to exist once this line passes.
            colorFields[field] ?: throw LayerParseException("colour '$s' has no color field")
            // An empty field value stands for colour 0.
            return KeyRef(field, colorFields[field]!!.takeIf { it.isNotEmpty() }?.let { app.layout.parseColor(it) } ?: 0x000000)
        }
        // Literal strings are handed to the package-level parseColor and wrapped as an ArgbColor.
        // Unlike KeyRef, the result keeps no link to a colour field.
        return ArgbColor(app.layout.parseColor(s))
    }

    /** "colors" is always a list: one colour is a list of one. */
    fun readColors(json: JSONObject): List<Color2> {
        // With no "colors" value a single default colour is used. An explicit list must hold 1 to
        // 6 entries.
        if (json.isNull("colors")) return listOf(parseColor("#FFD36B"))
        // isNull above covers both an absent key and JSON null. Any other non-array value, such as
        // a single string, fails here rather than being wrapped in a list.
        val arr = json.optJSONArray("colors") ?: throw LayerParseException("colors must be an array")
        if (arr.length() !in 1..6) throw LayerParseException("colors needs 1..6")
        // Each entry goes through parseColor, so entries may mix literals and "$field" references.
        // One bad entry fails the whole list.
        return (0 until arr.length()).map { parseColor(arr.get(it)) }
    }

    /**
     * The order of cases matters. Null, JSON null and "transparent" are caught before the general
     * String case, so "transparent" never reaches parseColor. An object holding both "linear" and
     * "image" is read as linear.
     */
    fun parseFill(solved: Any?): Fill = when {
        solved == null || solved == JSONObject.NULL || solved == "transparent" -> TransparentFill
        solved is String -> Solid(parseColor(solved))
        solved is JSONObject && solved.has("linear") -> {
            // getJSONArray throws org.json's JSONException, not LayerParseException, when "linear"
            // is not an array. parseLayer does not catch that exception type.
            val a = solved.getJSONArray("linear")
            if (a.length() != 2) throw LayerParseException("linear needs 2 colours")
            // The angle defaults to 180 when absent. For example,
            // {"linear":["#000000","$bg"],"angle":90} gives a Linear from black to the bg field's
            // colour at 90.
            Linear(parseColor(a.opt(0)), parseColor(a.opt(1)), optFloat(solved, "angle", 180f))
        }
        solved is JSONObject && solved.has("image") -> {
            // A missing or non-string "image" reads as an empty string and fails the prefix check
            // below.
            val ref = solved.optString("image")
            if (!ref.startsWith("asset:"))
                throw LayerParseException("texture fill needs an asset: ref")
            // The whole reference, including its "asset:" prefix, is stored as given.
            FlagStore(ref)
        }
        else -> throw LayerParseException("bad fill $solved")
    }

    /** Returns null for an unknown layer type; any parse error is rethrown with the layer's index and type. */
    fun parseLayer(index: Int, json: JSONObject): Layer? = try {
        // A missing "t" reads as "", which falls to the else branch and returns null, just like an
        // unknown type. Arguments are evaluated top to bottom, so the first bad field in
        // constructor order is the one reported.
        when (json.optString("t")) {
            "rect" -> Rect(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseRadius(json.opt("r")),
                parseFill(json.opt("fill")),
                parseStroke(json.optJSONObject("stroke")),
                parseShadow(json.optJSONObject("shadow")),
            )
            "shape" -> Shape(
                index,
                ShapeKind.findArchetype(json.optString("shape")) ?: throw LayerParseException("bad shape '${json.optString("shape")}'"),
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseFill(json.opt("fill")),
                parseShadow(json.optJSONObject("shadow")),
            )
            "qr" -> Qr(
                index,
                requireString("bind", json),
                readCoordinate("x", json), readCoordinate("y", json), readSize("size", json),
                parseColor(json.opt("fg")), parseColor(json.opt("bg")),
            )
            "text" -> Text(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readLengthOrPercent(json, "w", allowFill = false),
                readTextContent(json),
                parseTextStyle(json),
                json.optString("hideIfEmpty").takeIf(String::isNotBlank),
            )
            "icon" -> Icon(
                index,
                requireString("name", json),
                readCoordinate("x", json), readCoordinate("y", json), readSize("size", json),
                parseColor(json.opt("color")),
            )
            "image" -> Image(
                index,
                requireString("bind", json),
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseMask(json.optString("mask", "")),
                parseRadius(json.opt("r")),
                parseStroke(json.optJSONObject("ring")),
                parseShadow(json.optJSONObject("shadow")),
                json.optJSONObject("slice")?.let {
                    // Present only when a "slice" object is given. Each inset defaults to 0 and
                    // must stay below 0.5.
                    Slice(
                        readSliceInset("l", it), readSliceInset("t", it),
                        readSliceInset("r", it), readSliceInset("b", it)
                    )
                },
            )
            "progress" -> Progress(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseRadius(json.opt("r")),
                parseFill(json.opt("track")),
                parseFill(json.opt("fill")),
                requireString("current", json),
                requireString("target", json),
                parseStroke(json.optJSONObject("stroke")),
                when (val dir = json.optString("dir", "right")) {
                    "right" -> false
                    "up" -> true
                    else -> throw LayerParseException("bad dir '$dir'")
                },
            )
            "feed" -> {
                // "show" defaults to "text" (false), and "name" maps to true. Any other value
                // fails.
                val show = json.optString("show", "text").let {
                    when (it) { "name" -> true; "text" -> false; else -> throw LayerParseException("bad show '$it'") }
                }
                // "every" is read in seconds and converted to milliseconds. The default 6 gives
                // 6000, and 2.5 gives 2500. readPositiveFloat rejects 0 and negatives before the
                // multiply.
                FeedLayer(
                    index, show,
                    readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json),
                    // Feed text always shrinks to fit.
                    parseTextStyle(json).copy(shrink = true),
                    json.optString("bind").ifBlank { null },
                    everyMs = (readPositiveFloat(json, "every", 6f) * 1000).toLong(),
                )
            }
            "wander", "fall", "rain", "rise", "beams" -> parseParticleLayer(index, json, LayerKind.entries.firstOrNull { it.key == json.optString("t") }!!)
            "starburst" -> Starburst(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 4, 8),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 1800f),
                optIntInRange(json, "rays", 6, 12),
                readTrigger(json),
            )
            "cannon" -> Cannon(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 30, 80),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 4200f),
                readTrigger(json),
            )
            "fountain" -> FountainLayer(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 3, 5),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 1100f),
                optIntInRange(json, "particles", 24, 40),
                readTrigger(json),
            )
            "meteors" -> Meteors(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 4, 6),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 3200f),
                optIntInRange(json, "tail", 10, 24),
            )
            "fireworks" -> FireworksLayer(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 3, 6),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 2600f),
                optIntInRange(json, "particles", 18, 32),
                readTrigger(json),
                readMonthDay("rushUntil", json),
            )
            "sparkle" -> Sparkle(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 6, 24),
                readSize("size", json),
                parseColor(json.opt("color")),
                readPositiveFloat(json, "period", 2400f),
            )
            "confetti" -> Confetti(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 30, 80),
                readSize("size", json),
                readColors(json),
                readPositiveFloat(json, "period", 6000f),
                readTrigger(json),
            )
            "snow" -> Snow(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                optIntInRange(json, "count", 30, 80),
                readSize("size", json),
                // White by default.
                parseColor(json.opt("color") ?: "#FFFFFF"),
                readPositiveFloat(json, "period", 7000f),
            )
            "chase" -> Chase(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseRadius(json.opt("r")),
                parseColor(json.opt("color")),
                readSize("size", json),
                readPositiveFloat(json, "period", 2400f),
                optIntInRange(json, "tail", 10, 24),
                optIntInRange(json, "comets", 1, 4),
            )
            "shine" -> Shine(
                index,
                readCoordinate("x", json), readCoordinate("y", json), readCoordinate("w", json), readCoordinate("h", json),
                parseRadius(json.opt("r")),
                json.optString("clip").ifBlank { null }?.let { ShapeKind.findArchetype(it) ?: throw LayerParseException("bad shine clip '$it'") },
                readPositiveFloat(json, "every", 6f),
            )
            "timer" -> TimerSpec(
                index,
                // With an end date, `bind` is optional.
                if (json.has("until")) json.optString("bind") else requireString("bind", json),
                x = readCoordinate("x", json), y = readCoordinate("y", json),
                w = readLengthOrPercent(json, "w", allowFill = false),
                style = parseTextStyle(json).copy(lines = 0, shrink = true),
                until = json.has("until").takeIf { it }?.let { readMonthDay("until", json) },
                part = readDatePart(json),
            )
            "clock" -> TimerSpec(
                index, bind = "",
                x = readCoordinate("x", json), y = readCoordinate("y", json),
                w = readLengthOrPercent(json, "w", false), style = parseTextStyle(json).copy(lines = 0, shrink = true)
            )
            "marquee" -> Marquee(
                index,
                requireString("bind", json),
                x = readCoordinate("x", json), y = readCoordinate("y", json),
                // Width may be "fill"; x and y default to 0.
                w = readCoordinateOrDefault(json, "w", allowFill = true),
                style = parseTextStyle(json).copy(lines = 0, shrink = false, chip = null),
                separator = json.optString("sep", "   "),
                clipCorners = if (json.has("clipR")) parseRadius(json.opt("clipR")) else null
            )
            else -> null
        }
    } catch (e: LayerParseException) {
        // Only LayerParseException is wrapped. For example, a rect at index 3 without "w" reports
        // "layer 3 (rect): missing 'w'". Other exception types pass through unchanged.
        throw LayerParseException("layer $index (${json.optString("t")}): ${e.message}")
    }

    /**
     * Shared by the five particle types. The kind decides how "shape" is resolved, the default and
     * maximum count, and whether spotlight is allowed.
     */
    fun parseParticleLayer(index: Int, json: JSONObject, kind: LayerKind): Particles {
        // Beams default to "beam" and accept only beam or spotlight. Other kinds reject spotlight,
        // look up any explicit shape by Kind key, and fall back to STREAK for rain or GLOW for
        // wander. Fall and rise have no fallback and fail without a shape.
        val shape = if (kind == LayerKind.BEAMS) {
            when (val v = json.optString("shape", "beam")) {
                "beam" -> Kind.BEAM; "spotlight" -> Kind.SPOTLIGHT
                else -> throw LayerParseException("beams take shape beam or spotlight, not '$v'")
            }
        } else if (json.optString("shape") == "spotlight") throw LayerParseException("spotlight is for beams only")
        else if (json.has("shape")) Kind.entries.firstOrNull { it.key == json.optString("shape") } ?: throw LayerParseException("bad shape '${json.optString("shape")}'")
        else when (kind) { LayerKind.RAIN -> Kind.STREAK; LayerKind.WANDER -> Kind.GLOW; else -> throw LayerParseException("missing 'shape'") }
        // A blank or absent sprite becomes null. A non-blank sprite must be an "asset:" reference.
        val sprite = json.optString("sprite").ifBlank { null }
        if (sprite != null && !sprite.startsWith("asset:")) throw LayerParseException("sprite needs an asset: ref")
        // When "glyphs" is present it must hold 1 to 6 non-blank strings of at most 16 characters.
        // When absent it is an empty list.
        val glyphs: List<String> = json.optJSONArray("glyphs")?.let { arr ->
            if (arr.length() !in 1..6) throw LayerParseException("glyphs needs 1..6")
            (0 until arr.length()).map { i -> (arr.opt(i) as? String)?.takeUnless { it.isBlank() || it.length > 16 } ?: throw LayerParseException("bad glyph") }
        } ?: emptyList()
        // Glyphs are only required for EMOJI; any other shape accepts them without complaint.
        if (shape == Kind.EMOJI && glyphs.isEmpty()) throw LayerParseException("emoji needs glyphs")
        // Unlike readColors' own fallback, an absent "colors" key gives an empty list here. A key
        // present as JSON null still yields readColors' single default colour.
        val colours: List<Color2> = if (json.has("colors")) readColors(json) else emptyList()
        // The same cap bounds both "count" and "countLand". For example, beams accept 1..8 with a
        // default of 4, and every other particle kind accepts 1..80 with a default of 30.
        val maxCount = if (kind == LayerKind.BEAMS) 8 else 80
        val slant = optFloat(json, "slant", 0f)
        // Both ends are inclusive, so 45 and -45 pass while 45.5 fails.
        if (slant !in -45f..45f) throw LayerParseException("slant must be in ±45.0")
        // x and y default to 0, while w and h are required. The period defaults to 9000, and
        // countLand is null when absent.
        return Particles(
            index, kind,
            readCoordinateOrDefault(json, "x", false), readCoordinateOrDefault(json, "y", false), readCoordinateOrDefault(json, "w", false), readCoordinateOrDefault(json, "h", false),
            optIntInRange(json, "count", if (kind == LayerKind.BEAMS) 4 else 30, maxCount),
            readSize("size", json),
            shape, sprite, glyphs, colours,
            readPositiveFloat(json, "period", 9000f),
            readTrigger(json),
            slant, countLand = if (json.has("countLand")) optIntInRange(json, "countLand", 1, maxCount) else null,
        )
    }

    /**
     * A null object means no shadow. The offsets may be negative, blur must be at least 0, and the
     * colour "c" is required.
     */
    fun parseShadow(json: JSONObject?) = json?.let {
        ShadowStyle(optFloat(it, "x", 0f), optFloat(it, "y", 0f), readNonNegative("blur", it), parseColor(it.opt("c")))
    }

    /**
     * A null object means no stroke. The width "w" has no default, so it is required and must be
     * above 0.
     */
    fun parseStroke(json: JSONObject?): Stroke? = json?.let {
        val dash = it.optJSONArray("dash")?.let {
            // For example, [4, 2] yields on=4 and off=2. An off of 0 is allowed, but an on of 0 is
            // not.
            if (it.length() != 2) throw LayerParseException("dash needs [on, off]")
            val on = asFloat(it.opt(0), "dash"); val off = asFloat(it.opt(1), "dash")
            if (on <= 0 || off < 0) throw LayerParseException("bad dash")
            on to off
        }
        Stroke(readPositiveFloat(it, "w", null), parseColor(it.opt("c")), dash)
    }

    /**
     * The size and colour are required. All other style fields have defaults, and timer, clock,
     * feed and marquee later override lines, shrink or chip through copy.
     */
    fun parseTextStyle(json: JSONObject): TextStyle {
        // The weight is read as a float and truncated, so 650.9 becomes 650 before the 100..1000
        // check. The same applies to "lines", checked against 1..8.
        val weight = optFloat(json, "weight", 600f).toInt()
        if (weight !in 100..1000) throw LayerParseException("bad weight $weight")
        val lines = optFloat(json, "lines", 1f).toInt()
        if (lines !in 1..8) throw LayerParseException("bad lines $lines")
        val fit = json.optString("fit", "")
        // Only an absent or empty "fit" and "shrink" are accepted. The shrink flag below is
        // derived from this value.
        if (fit.isNotEmpty() && fit != "shrink") throw LayerParseException("bad fit '$fit'")
        return TextStyle(
            size = readSize("size", json),
            font = json.optString("font", ""),
            weight = weight,
            color = parseColor(json.opt("color")),
            align = when (val v = json.optString("align", "left")) {
                "left" -> Alignment.LEFT; "center" -> Alignment.CENTER; "right" -> Alignment.RIGHT
                else -> throw LayerParseException("bad align '$v'")
            },
            upper = json.optBoolean("upper", false),
            tracking = optFloat(json, "tracking", 0f),
            strike = json.optBoolean("strike", false),
            lines = lines,
            shrink = fit == "shrink",
            chip = json.optJSONObject("chip")?.let {
                // Padding px and py default to 0 and must not be negative. An absent fill becomes
                // transparent through parseFill.
                Chip(parseFill(it.opt("fill")), readNonNegative("px", it), readNonNegative("py", it), parseRadius(it.opt("r")))
            },
            shadow = parseShadow(json.optJSONObject("shadow")),
            stroke = parseStroke(json.optJSONObject("stroke")),
        )
    }

    companion object {
        val hexColorRegex: Regex = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})\$")

        /**
         * The value is read as a float, so 12.0 passes and 12.5 fails. The lower bound is always
         * 1, not the default. With max 80: 0 fails, 80 passes and 81 fails. An absent key uses the
         * default, which goes through the same check.
         */
        fun optIntInRange(
            json: JSONObject,
            key: String,
            default: Int,
            max: Int
        ): Int {
            val n = optFloat(json, key, default.toFloat())
            if (n < 1 || n > max || n != floor(n)) {
                throw LayerParseException("'${key}' must be a whole number in 1..${max}")
            }
            return n.toInt()
        }

        /** x and y default to 0 when absent; any other missing key fails. */
        fun readCoordinateOrDefault(
            json: JSONObject,
            key: String,
            allowFill: Boolean
        ): Coordinate = readLengthOrPercent(json, key, allowFill)
            ?: if (key == "x" || key == "y") EmUnit(0f) else throw LayerParseException("missing '${key}'")

        /**
         * Never accepts "fill". x and y still default to 0 through readCoordinateOrDefault.
         */
        fun readCoordinate(
            key: String,
            json: JSONObject
        ): Coordinate = readCoordinateOrDefault(json, key, false)

        fun validateEm(
            v: Float,
            what: String
        ) {
            // The limit is inclusive, so 200 and -200 pass while 200.5 fails.
            if (abs(v) > 200f) throw LayerParseException("'${what}' beyond 200.0 em")
        }

        /**
         * Required, since there is no default. The value must be above 0 and at most 200.
         */
        fun readSize(
            key: String,
            json: JSONObject
        ): Float = readPositiveFloat(json, key, null).also { validateEm(it, key) }

        fun asFloat(
            solved: Any?,
            key: String
        ): Float {
            // Only JSON numbers are accepted, so the string "12" fails here.
            val n = solved as? Number ?: throw LayerParseException("'${key}' is not a number")
            val d = n.toDouble()
            // The value is checked as a double before narrowing, so NaN, infinities and magnitudes
            // over one million are rejected instead of becoming odd floats.
            if (!d.isFinite() || abs(d) > 1_000_000) throw LayerParseException("'$key' out of range")
            return d.toFloat()
        }

        /**
         * The value must be a non-blank JSON string. A number, or a string of only spaces, reports
         * as missing.
         */
        fun requireString(
            k: String,
            o: JSONObject
        ) = (o.opt(k) as? String)?.takeIf(String::isNotBlank)
            ?: throw LayerParseException("missing '${k}'")

        /**
         * Callers pass optString(..., ""), so an absent mask reaches the "" case and becomes NONE.
         */
        fun parseMask(s: String): Mask = when (s) {
            "circle" -> Mask.CIRCLE; "round" -> Mask.ROUND; "" -> Mask.NONE
            else -> throw LayerParseException("bad mask '${s}'")
        }

        /** Reads an optional MM-DD date; absent means null. */
        fun readMonthDay(
            field: String,
            json: JSONObject
        ): MonthDay? = if (!json.has(field)) null else run {
            // A non-string value is read as its string form by optString and then usually fails to
            // parse.
            val raw = json.optString(field)
            try {
                // MonthDay.parse expects the ISO "--MM-DD" form, so the prefix is added. "12-31"
                // becomes "--12-31", and "13-01" fails.
                MonthDay.parse("--${raw}")
            } catch (_: DateTimeParseException) {
                throw LayerParseException("bad ${field} '${raw}' (MM-DD)")
            }
        }

        /**
         * Absent means 0. Negative values fail.
         */
        fun readNonNegative(
            k: String,
            o: JSONObject
        ): Float = optFloat(o, k, 0f).also { if (it < 0) throw LayerParseException("'${k}' < 0") }

        /**
         * org.json's opt returns null only for an absent key. An explicit JSON null is
         * JSONObject.NULL, which asFloat rejects as not a number instead of using the default.
         */
        fun optFloat(
            json: JSONObject,
            key: String,
            default: Float
        ): Float = json.opt(key)?.let { asFloat(it, key) } ?: default

        /**
         * An absent or empty trigger means false, "alert" means true, and anything else fails.
         */
        fun readTrigger(json: JSONObject): Boolean = when (val t = json.optString("trigger", "")) {
            "" -> false; "alert" -> true
            else -> throw LayerParseException("bad trigger '$t'")
        }

        /** A number in em, "fill" where allowed, or a percentage such as "50%". Absent means null. */
        fun readLengthOrPercent(
            json: JSONObject,
            key: String,
            allowFill: Boolean
        ): Coordinate? {
            // Only absence gives null. Any present value must parse or the method throws.
            val solved = json.opt(key) ?: return null
            return when {
                // Numbers are taken as em and limited to ±200.
                solved is Number -> asFloat(solved, key).also { validateEm(it, key) }.let(::EmUnit)
                // "fill" when not allowed drops through to the percent check and then to the else
                // branch, so it fails.
                solved == "fill" && allowFill -> FullCoordinate
                // For example, "50%" becomes PercentUnit(0.5). "150%" or "abc%" yield null and
                // fail through the trailing elvis.
                solved is String && solved.endsWith("%") -> solved.dropLast(1).toFloatOrNull()
                    ?.takeIf { it.isFinite() && it in 0f..100f }?.let { PercentUnit(it / 100f) }
                else -> throw LayerParseException("bad ${key} '${solved}'")
            } ?: throw LayerParseException("bad ${key} '${solved}'")
        }

        fun readPositiveFloat(
            json: JSONObject,
            key: String,
            default: Float?
        ): Float = (
            if (json.has(key)) {
                // The 0 default here is never reached for a present key. A present 0 or negative
                // value fails the check below.
                optFloat(json, key, 0f)
            } else {
                // A null default makes the key required. A non-null default is itself also checked
                // against > 0.
                default ?: throw LayerParseException("missing '${key}'")
            }
            ).also { if (it <= 0) throw LayerParseException("'${key}' must be > 0") }

        fun parseRadius(solved: Any?): Radiused = when {
            // No radius gives four zero corners.
            solved == null || solved == JSONObject.NULL -> Corners(0f, 0f, 0f, 0f)
            solved == "pill" -> PillRadius
            // A single number sets all four corners alike. Negative values fail.
            solved is Number -> asFloat(solved, "r").takeIf { it >= 0 }
                ?.let { Corners(it, it, it, it) } ?: throw LayerParseException("r < 0")
            // An array must hold exactly four non-negative numbers, passed to Corners in array
            // order.
            solved is JSONArray -> if (solved.length() != 4) {
                throw LayerParseException("r array needs 4 values")
            } else FloatArray(4) { asFloat(solved.opt(it), "r").takeIf { r -> r >= 0 } ?: throw LayerParseException("r < 0") }.let {
                Corners(it[0], it[1], it[2], it[3])
            }
            else -> throw LayerParseException("bad r ${solved}")
        }

        fun readSliceInset(
            key: String,
            json: JSONObject
        ): Float {
            // An absent inset is 0. For example, 0.25 passes, while 0.5 and -0.1 fail.
            val v = optFloat(json, key, 0f)
            if (v < 0f || v >= 0.5f) throw LayerParseException("slice.${key} must be in [0, 0.5)")
            return v
        }

        fun readTextContent(json: JSONObject): Measurable {
            // The i18n key goes only to template and literal content and is ignored for a binding.
            val i18n = json.optString("i18n").ifBlank { null }
            return when {
                // Precedence is bind, then tpl, then text. When several are given, only the first
                // one found is used.
                json.has("bind") -> Bind(requireString("bind", json))
                json.has("tpl") -> Template(json.getString("tpl"), i18n)
                json.has("text") -> Literal(json.getString("text"), i18n)
                else -> throw LayerParseException("text needs bind, tpl or text")
            }
        }

        /**
         * "part" is optional. When present it must match a TimerUnit key.
         */
        fun readDatePart(json: JSONObject): TimerUnit? = if (!json.has("part")) {
            null
        } else {
            val p = json.optString("part")
            (TimerUnit.entries.firstOrNull { it.key == p }
                ?: throw LayerParseException("bad part '${p}'")).also {
                // Only the YEAR unit needs an "until" date to be present as well.
                if (it == TimerUnit.YEAR && !json.has("until")) {
                    throw LayerParseException("part 'y' needs until")
                }
            }
        }
    }
}
