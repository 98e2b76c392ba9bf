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
) : Serializable
