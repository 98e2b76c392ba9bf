package com.dalnetix.lily.live.services

import android.content.Context
import android.content.SharedPreferences
import app.live.stream.YouTubeVideoUtils
import app.streaming.ContentType

/**
 * The YouTube tag editor's saved category and tags per [kind] (TaskHandler's kind 18 role), in the
 * "youtube_video_meta" preferences under "<prefix>_category" and "<prefix>_tags".
 */
class YouTubeTagStore(context: Context, val kind: ContentType) {
    // Opened from the application context, so it does not hold on to an Activity.
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("youtube_video_meta", 0)

    /** The saved category id while it is still a known category, else the kind's default. */
    fun getCategory(): String {
        val stored = prefs.getString(kind.prefix + "_category", null)
        return if (stored != null && YouTubeVideoUtils.categories.any { it.id == stored }) stored else kind.defaultCategory
    }
}
