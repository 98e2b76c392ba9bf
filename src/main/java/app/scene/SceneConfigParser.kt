/*
 * Converts a JSON theme manifest into a LoadResult. parseTemplate checks the schema version and id
 * first, then builds one Scene per ChatEvent from its components, background and options, and
 * finishes with the kit-level fields. Placement blocks go through parseAnchor and colour strings
 * through parseColor/parseColors, which return null or drop entries rather than throwing.
 * Components whose templateId the caller's predicate refuses are collected into rejectedIds
 * instead of failing the load.
 */
package app.scene

import app.layout.ComponentPlacement
import org.json.JSONArray
import org.json.JSONObject

/**
 * Мягкий парсер манифеста. Компонент с пустым или неизвестным `templateId` отбрасывается, а его id
 * возвращается вызывающему как `rejectedIds`. Отсутствие блоков `portrait`/`landscape` у компонента —
 * это не ошибка: соответствующее поле [SceneSlot.portrait]/[SceneSlot.landscape] просто == null.
 */
object SceneConfigParser {
    /**
     * Only a leading hash plus exactly 6 or 8 hex digits match, so shorthand forms such as three
     * digits are refused.
     */
    val hexColorRegex = Regex("^#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})$")

    /** `#RRGGBB` или `#RRGGBBAA` → ARGB [Int]; любая другая форма → null. */
    fun parseColor(raw: String?): Int? {
        if (raw == null || !hexColorRegex.matches(raw)) return null
        val rgb = raw.substring(1, 7).toLong(16).toInt()
        val alpha = if (raw.length == 9) raw.substring(7, 9).toInt(16) else 0xFF
        // Alpha moves from the tail of the string to the top byte: "#FF800080" gives rgb 0xFF8000
        // and alpha 0x80, so the result is 0x80FF8000, while "#FF8000" gets alpha 0xFF.
        return (alpha shl 24) or (rgb and 0xFFFFFF)
    }

    /**
     * Entries that do not form a valid colour are skipped, so the list can be shorter than the
     * array and its indices can shift.
     */
    fun parseColors(array: JSONArray): List<Int> =
        (0 until array.length()).mapNotNull { parseColor(array.optString(it)) }

    /**
     * "center" belongs to both sets, so "center-center" passes the two-part check in parseAnchor.
     */
    val verticalAlignments = setOf("top", "center", "bottom")
    val horizontalAlignments = setOf("left", "center", "right")

    /** Читает числовое поле [key] объекта и зажимает в [-1, 1]; нет/не число → 0. */
    fun JSONObject.optClampedFloat(key: String): Float =
        optDouble(key, 0.0).toFloat().takeIf { it.isFinite() }?.coerceIn(-1f, 1f) ?: 0f

    /**
     * Читает один [Anchor] из [json]: `scale` всегда (зажим [0.6, 1.6]), и либо `at` —
     * выравнивание по 9 позициям (`"vertical-horizontal"`: `top-left`/`top`/`top-right`/
     * `left`/`center`/`right`/`bottom-left`/`bottom`/`bottom-right`, всё на сетке
     * [horizontalAlignments]×[verticalAlignments]), плюс `x`/`y`-сдвиг, либо (если `at`
     * пуст или отсутствует) `dx`/`dy` — сдвиг вокруг дефолтного якоря, — `null`, если при `at`
     * ни один из паттернов не распознан.
     */
    fun parseAnchor(json: JSONObject): Anchor? {
        // Uses the same finite check and clamp as optClampedFloat, but with range 0.6 to 1.6 and
        // default 1, so a scale of 2 becomes 1.6.
        val scale = json.optDouble("scale", 1.0).toFloat().takeIf { it.isFinite() }?.coerceIn(0.6f, 1.6f) ?: 1f
        val rawAt = json.optString("at")
        if (rawAt.isNotEmpty()) {
            val parts = rawAt.split('-')
            // The pair is (horizontal, vertical). Any unrecognised form makes the whole anchor
            // null instead of falling back to dx/dy offsets.
            val (h, v) = when (parts.size) {
                // Одиночный вертикальный/горизонтальный якорь — вторая ось берётся "center".
                1 -> when (parts[0]) {
                    "top", "center", "bottom" -> "center" to parts[0]
                    "left", "right" -> parts[0] to "center"
                    else -> null
                }
                2 -> {
                    // "bottom-right" splits into ["bottom","right"] and becomes
                    // ("right","bottom"). A reversed form such as "right-bottom" fails the set
                    // check, and three parts go to the else branch.
                    val candidate = parts[1] to parts[0] // json пишет "<v>-<h>", нам нужно (h, v)
                    if (candidate.first in horizontalAlignments && candidate.second in verticalAlignments) candidate else null
                }
                else -> null
            } ?: return null
            return TextPlacement(h, v, json.optClampedFloat("x"), json.optClampedFloat("y"), scale)
        }
        // Reached only when at is missing or empty, with dx/dy clamped to [-1, 1].
        return PlacementOffset(ComponentPlacement(json.optClampedFloat("dx"), json.optClampedFloat("dy"), scale))
    }

    /**
     * Version and id are hard requirements that reject the whole manifest; every other field
     * degrades to a default.
     */
    fun parseTemplate(json: JSONObject, isKnownTemplate: (String) -> Boolean): LoadResult {
        val schemaVersion = json.optInt("v", -1)
        if (schemaVersion != 1) return LoadResult.Rejected("unsupported v=$schemaVersion")

        val id = json.optString("id").trim()
        if (id.isEmpty()) return LoadResult.Rejected("missing id")

        val rejectedIds = mutableListOf<String>()

        val scenesJson = json.optJSONObject("scenes") ?: JSONObject()
        val scenes = mutableMapOf<ChatEvent, Scene>()
        // Every ChatEvent gets an entry, so the scenes map is complete even when the manifest
        // omits events.
        for (event in ChatEvent.all) {
            val sceneJson = scenesJson.optJSONObject(event.id)
            if (sceneJson == null) {
                scenes[event] = Scene.EMPTY
                continue
            }
            val componentsJson = sceneJson.optJSONArray("components") ?: JSONArray()
            val slots = (0 until componentsJson.length())
                .mapNotNull { idx ->
                    val componentJson = componentsJson.optJSONObject(idx) ?: return@mapNotNull null
                    val templateId = componentJson.optString("templateId")
                    // An empty templateId is recorded too, as an empty string.
                    if (templateId.isEmpty() || !isKnownTemplate(templateId)) {
                        rejectedIds += templateId
                        return@mapNotNull null
                    }
                    // Every value is stringified, so numbers or nested objects arrive as their
                    // JSON text.
                    val values = componentJson.optJSONObject("values")?.let { valueObj ->
                        valueObj.keys().asSequence().associateWith { key -> valueObj.get(key).toString() }
                    } ?: emptyMap()
                    val portrait = componentJson.optJSONObject("portrait")?.let(::parseAnchor)
                    val landscape = componentJson.optJSONObject("landscape")?.let(::parseAnchor)
                    SceneSlot(templateId, values, portrait, landscape)
                }
                .take(5) // не более 5 компонентов на сцену
            val optionsJson = sceneJson.optJSONObject("options")
            // A string picks a parameterless variant and an object is read by its kind. Anything
            // else, including an unknown string, gives NoBackground.
            val background = when (val bgRaw = sceneJson.opt("background")) {
                // Строковая форма ("blur"/"solid") — без параметров.
                "blur" -> BlurBackground(tintColor = null)
                "solid" -> Solid(null, null)
                is JSONObject -> when (bgRaw.optString("kind")) {
                    "solid" -> {
                        val colors = bgRaw.optJSONArray("colors")?.let(::parseColors) ?: emptyList()
                        // One colour fills both ends, so ["#000000"] gives Solid(black, black),
                        // and no valid colours give Solid(null, null).
                        Solid(colors.getOrNull(0), colors.getOrNull(1) ?: colors.getOrNull(0))
                    }
                    "blur" -> BlurBackground(tintColor = parseColor(bgRaw.optString("tint")))
                    "image" -> {
                        // Paths without the asset: prefix are dropped, and the image background
                        // survives only if at least one path remains.
                        val portrait = bgRaw.optString("portrait").takeIf { it.startsWith("asset:") }
                        val landscape = bgRaw.optString("landscape").takeIf { it.startsWith("asset:") }
                        val dimAmount = bgRaw.optDouble("dim", 0.45).toFloat().takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0.45f
                        if (portrait == null && landscape == null) NoBackground
                        else Image2(dimAmount, portrait, landscape)
                    }
                    else -> NoBackground
                }
                else -> NoBackground
            }
            val options = SceneOptions(
                muteMic = optionsJson?.optBoolean("muteMic", false) ?: false,
                hideCamera = optionsJson?.optBoolean("hideCamera", false) ?: false,
                // 0, отрицательное или отсутствует → null.
                countdown = optionsJson?.optInt("countdown", 0)?.takeIf { it > 0 },
            )
            scenes[event] = Scene(slots, background, options)
        }

        // The name falls back to the id when absent.
        val name = json.optString("name", id)
        val tone = json.optString("style")
        val pro = json.optBoolean("pro", true)
        val updateSeason = json.optString("season").takeIf { it.isNotEmpty() }
        // Палитра темы: первые два валидных цвета; один цвет повторяется, нет валидных → null.
        val palette = json.optJSONArray("palette")?.let(::parseColors)
            ?.takeIf { it.isNotEmpty() }
            ?.let { it[0] to it.getOrElse(1) { _ -> it[0] } }
        val kit = ThemeKit(
            id = id,
            name = name,
            tone = tone,
            pro = pro,
            palette = palette,
            scenes = scenes,
            updateSeason = updateSeason,
        )
        // Ok carries rejectedIds even when it is empty, so callers can report dropped components
        // while still using the kit.
        return LoadResult.Ok(kit, rejectedIds)
    }
}
