package com.dalnetix.lily.live.model

import androidx.annotation.Keep
import java.io.Serializable

/** The strokes of the drawing overlay, kept as JSON between sessions. */
@Keep
data class DrawOverlayModel(val strokes: List<StrokeData>) : Serializable
