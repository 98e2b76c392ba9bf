package com.dalnetix.lily.live.model

/** A frame picture drawn around the live video, by its drawable resource. */
data class VideoFrameModel(val resId: Int)
