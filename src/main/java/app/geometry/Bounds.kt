package app.geometry

import java.io.Serializable

/** The anchor of an overlay on the picture as two codes, horizontal then vertical (CameraOverlayFunction's position keys). */
data class Bounds(val horizontal: Int, val vertical: Int) : Serializable
