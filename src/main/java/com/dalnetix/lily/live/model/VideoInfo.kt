package com.dalnetix.lily.live.model

import java.io.Serializable

/**
 * What a platform reports about a finished (or running) live video, for the end screen: title,
 * like/dislike/view counts as display strings, thumbnail, watch link, the platform's video id,
 * the platform's server name and the formatted duration.
 */
class VideoInfo(
    val title: String? = null,
    likeCount: String? = null,
    dislikeCount: String? = null,
    viewCount: String? = null,
    val thumbnail: String? = null,
    videoUrl: String? = null,
    val videoId: String? = null,
    val platform: String? = null,
    val duration: String? = null,
) : Serializable {
    /** Likes, as shown. */
    val like: String? = likeCount
    val dislike: String? = dislikeCount

    /** Views, as shown. */
    val viewer: String? = viewCount

    /** The watch link of the video. */
    val urlLink: String? = videoUrl
}
