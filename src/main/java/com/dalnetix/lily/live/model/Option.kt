package com.dalnetix.lily.live.model

/** One choice of a Twitch poll request. */
data class Option(val title: String)
