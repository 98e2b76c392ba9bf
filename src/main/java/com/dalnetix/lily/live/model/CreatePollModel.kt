package com.dalnetix.lily.live.model

/** A poll the streamer asks: the question and its options (at least two, in order). */
data class CreatePollModel(
    val question: String,
    val option: List<String>,
)
