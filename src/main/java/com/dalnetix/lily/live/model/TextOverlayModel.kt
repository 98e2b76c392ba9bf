package com.dalnetix.lily.live.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A text overlay drawn over the live picture: its text, text size, position name (e.g.
 * "Top-Center"), colour, whether the text is a running timestamp, and its scrolling animation.
 */
@Keep
data class TextOverlayModel(
    val text: String = "",
    val size: Int = 50,
    val position: String = "Top-Center",
    val color: Int = -1,
    val isTimestamp: Boolean = false,
    val isAnimated: Boolean = false,
    val animationSpeed: Float = 100f,
) : Serializable
