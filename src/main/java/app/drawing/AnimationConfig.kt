package app.drawing

import android.graphics.Bitmap
import android.os.SystemClock

/**
 * What a banner is built from: its frame kind, its field values and its images by key, and when
 * it was made ([startMillis], on the clock of [FrameStats.timeMs]; countdowns run from it).
 */
class AnimationConfig(
    val kind: FrameKind,
    val values: Map<String, String>,
    val bitmaps: Map<String, Bitmap>,
    val startMillis: Long = SystemClock.elapsedRealtime(),
) {
    /** The value of field [key], or "" when it has none. */
    fun getString(key: String): String = values[key].orEmpty()

    fun getBitmap(key: String): Bitmap? = bitmaps[key]

    /** The value of field [key] as a number, or [default] when it is missing or not a number. */
    fun getInt(default: Int, key: String): Int = values[key]?.trim()?.toIntOrNull() ?: default

    /** A toggle field: stored as "1" for on and "0" for off; [default] when it is missing. */
    fun getBoolean(key: String, default: Boolean): Boolean = when (values[key]?.trim()) {
        null, "" -> default
        "1", "true" -> true
        else -> false
    }

    /**
     * The social links of the "social" field, one "platform|handle" per line, in order; a line
     * without a platform or with a blank handle is skipped.
     */
    fun socials(): List<Pair<String, String>> = getString("social").split('\n').mapNotNull { line ->
        val bar = line.indexOf('|')
        if (bar <= 0) null else (line.substring(0, bar) to line.substring(bar + 1)).takeIf { it.second.isNotBlank() }
    }
}
