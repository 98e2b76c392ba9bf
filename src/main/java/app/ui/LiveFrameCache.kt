package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import app.drawing.FrameKind
import logging.LogHolder
import org.json.JSONObject

/**
 * Reads cached frame previews (PNG files under `live_frames` in the app's files directory)
 * and the form values stored for each frame kind.
 */
internal class LiveFrameCache(context: Context) {
    /**
     * Keeps the application context so the cache does not hold on to an activity.
     */
    private val context = context.applicationContext
    val prefs: SharedPreferences = this.context.getSharedPreferences("live_frames", Context.MODE_PRIVATE)
    /**
     * Creates the directory up front so writes into it do not fail for a missing parent.
     */
    private val directory = File(this.context.filesDir, "live_frames").apply { mkdirs() }

    /**
     * One file per kind and image key, e.g. prefix "ab" and key "image" give "ab_image.png".
     */
    fun fileFor(
        kind: FrameKind,
        imageKey: String,
    ): File = File(directory, "${kind.key}_$imageKey.png")

    fun loadBitmap(
        kind: FrameKind,
        imageKey: String,
    ): Bitmap? {
        val file = fileFor(kind, imageKey)
        // A missing file returns null without trying to decode or logging a warning.
        if (!file.isFile) return null
        // decodeFile returns null for unreadable data, so null can come back here without the
        // warning.
        return runCatching { BitmapFactory.decodeFile(file.absolutePath) }
            .onFailure { LogHolder.logger.w("bad cached preview ${file.name}") }
            .getOrNull()
    }

    /** The frame's cached preview ("preview" image) scaled to [w] x [h]; null when none is cached. */
    fun loadThumbnail(kind: FrameKind, w: Int, h: Int): Bitmap? =
        loadBitmap(kind, "preview")?.let { Bitmap.createScaledBitmap(it, w, h, true) }

    /** Keeps the form [values] of [kind] and its picked [images] (a null image removes the saved one). */
    fun save(kind: FrameKind, values: Map<String, String>, images: Map<String, Any?>) {
        prefs.edit().putString("values_${kind.key}", JSONObject(values).toString()).apply()
        for ((key, image) in images) {
            val file = fileFor(kind, key)
            if (image is Bitmap) file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } else file.delete()
        }
    }

    fun loadValues(kind: FrameKind): Map<String, String>? {
        // Values are one JSON object per kind, stored under "values_" plus the kind prefix.
        val raw = prefs.getString("values_${kind.key}", null) ?: return null
        return runCatching {
            val json = JSONObject(raw)
            // Every value is read as a string; nested objects become their JSON text.
            json.keys().asSequence().associateWith { json.optString(it) }
        }.onFailure { LogHolder.logger.w("bad cached preview values") }.getOrNull()
    }
}
