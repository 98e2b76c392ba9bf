package com.dalnetix.lily.live.model

/** Body of Twitch's create-poll request (Helix field names); the poll runs [duration] seconds. */
data class TwitchCreatePollRequestModel(
    val broadcaster_id: String,
    val title: String,
    val choices: List<Option>,
    val duration: Int = 60,
)
