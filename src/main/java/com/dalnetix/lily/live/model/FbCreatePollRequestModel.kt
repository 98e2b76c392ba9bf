package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/** Body of the Graph API request that adds a poll to a live video. */
data class FbCreatePollRequestModel(
    val question: String,
    @SerializedName("options") val pollOptions: List<String>,
)
