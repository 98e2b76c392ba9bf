package com.dalnetix.lily.live.model

/** Results of a poll as the result sheet shows them: its title and each option with its votes. */
data class PollModel(
    val title: String?,
    val option: List<OptionPollModel>,
) {
    /** All votes cast, the base of each option's percentage. */
    val totalVotes: Int
        get() = option.sumOf { it.votes }
}
