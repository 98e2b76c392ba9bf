package ads

import android.net.Uri
import ef.Filter
import org.json.JSONObject

/**
 * Reads a saved shorts project: the JSON that the editor writes next to a saved short (version 1:
 * source, trim window, layout, text, filter, zoom, music and voice fields; optional fields are
 * left out when unset). Unknown enum names fall back to the defaults.
 */
fun parseShortsProject(text: String): ShortsEditSpec {
    val json = JSONObject(text)
    val textJson = json.getJSONObject("text")
    return ShortsEditSpec(
        sourceUri = Uri.parse(json.getString("sourceUri")),
        sourceDurationMs = json.getLong("sourceDurationMs"),
        startMs = json.getLong("startMs"),
        endMs = json.getLong("endMs"),
        layout = FitMode.entries.firstOrNull { it.name == json.optString("layout") } ?: FitMode.FIT_BLUR,
        panX = json.optDouble("panX", 0.0).toFloat(),
        text = ShortsTextSpec(
            hook = textJson.optString("hook"),
            hookStyle = TextStyle2.entries.firstOrNull { it.name == textJson.optString("hookStyle") } ?: TextStyle2.BOLD,
            hookWholeClip = textJson.optBoolean("hookWholeClip"),
            cta = textJson.optString("cta"),
            handle = textJson.optString("handle"),
        ),
        filter = Filter.entries.firstOrNull { it.name == json.optString("filter") } ?: Filter.NONE,
        zoomAtSourceMs = if (json.has("zoomAtSourceMs")) json.getLong("zoomAtSourceMs") else null,
        showProgress = json.optBoolean("showProgress", true),
        musicAsset = if (json.has("musicAsset")) json.getString("musicAsset") else null,
        musicUri = if (json.has("musicUri")) Uri.parse(json.getString("musicUri")) else null,
        musicTitle = if (json.has("musicTitle")) json.getString("musicTitle") else null,
        musicDurationMs = json.optLong("musicDurationMs", 0),
        musicVolume = json.optDouble("musicVolume", 0.6).toFloat(),
        originalVolume = json.optDouble("originalVolume", 1.0).toFloat(),
        voicePath = if (json.has("voicePath")) json.getString("voicePath") else null,
        voiceAtSourceMs = json.optLong("voiceAtSourceMs", 0),
        voiceDurationMs = json.optLong("voiceDurationMs", 0),
        voiceVolume = json.optDouble("voiceVolume", 1.0).toFloat(),
    )
}
