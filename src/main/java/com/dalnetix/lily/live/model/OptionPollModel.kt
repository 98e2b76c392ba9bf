package com.dalnetix.lily.live.model

/** One option of a poll result: its text and the votes it got. */
data class OptionPollModel(
    val title: String?,
    val votes: Int,
)
