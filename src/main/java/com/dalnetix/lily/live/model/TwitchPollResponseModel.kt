package com.dalnetix.lily.live.model

/** A Twitch poll as the Helix polls endpoints return it (Gson field names). */
data class TwitchPollResponseModel(
    val id: String? = null,
    val title: String? = null,
    val status: String? = null,
    val choices: List<Choice> = emptyList(),
) {
    data class Choice(
        val id: String? = null,
        val title: String? = null,
        val votes: Int = 0,
    )
}
