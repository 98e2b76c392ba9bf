/*
 * Holds one stream's title, description, optional cover image file, resolution, privacy status,
 * and the Twitch and YouTube category and tag choices as one serializable value.
 */
package com.dalnetix.lily.live.model

import androidx.annotation.Keep
import java.io.File
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of an instance works only because File, ArrayList and String are all
 * themselves Serializable.
 */
@Keep
data class StreamInputModel(
    val title: String,
    val description: String?,
    val coverFile: File? = null, //thumbnail
    val resolution: String?,
    val privacyStatus: String? = null,
    val twitchCategoryId: String? = null,
    val twitchTags: ArrayList<String>? = null,
    val youtubeCategoryId: String? = null,
    val youtubeTags: ArrayList<String>? = null
): Serializable
