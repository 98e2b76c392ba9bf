package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/** A live-video poll as the Graph API returns it for `fields=poll_options{text,total_votes}`. */
data class FbPollResponseModel(
    val id: String? = null,
    @SerializedName("poll_options") val pollOptions: PollOptions? = null,
) {
    data class PollOptions(val data: List<PollOption>? = null)

    data class PollOption(
        val text: String? = null,
        @SerializedName("total_votes") val totalVotes: Int = 0,
    )
}
