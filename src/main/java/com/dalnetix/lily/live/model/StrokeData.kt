package com.dalnetix.lily.live.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One drawing stroke; [points] holds the stroke's coordinates.
 */
@Keep
data class StrokeData(
    val color: Int,
    val widthFrac: Float,
    val style: String,
    val erase: Boolean,
    val points: List<Float>,
    val tool: String = "FREEHAND",
) : Serializable
