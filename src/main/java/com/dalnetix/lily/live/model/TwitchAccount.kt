package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/** A Twitch user as the users endpoint (Helix `users`) returns it (Gson field names). */
data class TwitchAccount(
    @SerializedName("id")
    val _id: String? = null,
    val stream_key: String? = null,
    val login: String? = null,
    val display_name: String? = null,
    val email: String? = null,
    @SerializedName("profile_image_url")
    val logo: String? = null,
) {
    /** The channel's page (Helix gives no url; the channel is at its login), shared as the Twitch link. */
    val url: String? get() = login?.let { "https://www.twitch.tv/$it" }
}
