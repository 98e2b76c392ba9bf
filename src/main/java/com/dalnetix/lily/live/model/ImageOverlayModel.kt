package com.dalnetix.lily.live.model

import androidx.annotation.Keep
import app.geometry.Bounds
import java.io.Serializable

/**
 * An image overlay drawn over the live picture: the picked image file, its size and where it sits
 * (CameraOverlayFunction builds it; OverlayViewModel keeps it as JSON in the saved state).
 */
@Keep
data class ImageOverlayModel(
    val imageFilePath: String,
    val size: Float,
    val bounds: Bounds,
    /** Its opacity, the point of the frame it is centred on (fractions) and its turn, once moved (CameraLiveUpdateLambda kind 1). */
    val alpha: Float = 1f,
    val relX: Float = 0.5f,
    val relY: Float = 0.5f,
    val rotation: Float = 0f,
) : Serializable
