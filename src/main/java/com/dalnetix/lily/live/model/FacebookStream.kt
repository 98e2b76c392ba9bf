package com.dalnetix.lily.live.model

/**
 * A Facebook live video created for a broadcast: the live video's id, the RTMP(S) ingest url and
 * its backup, the public watch url and the video id.
 */
data class FacebookStream(
    val id: String? = null,
    val streamUrl: String? = null,
    val backupUrl: String? = null,
    val url: String? = null,
    val videoId: String? = null,
) {
    /** The live video's id under the name its readers use. */
    val liveVideoId: String? get() = id

    /** The public watch url under the name its readers use. */
    val shareUrl: String? get() = url

    /** The ingest url under the name the older Facebook camera screen reads it (StreamDialogClickListener). */
    val rtmpUrl: String? get() = streamUrl
}
