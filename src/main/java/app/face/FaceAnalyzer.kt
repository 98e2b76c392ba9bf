package app.face

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceLandmark

/**
 * Turns a face detection's result into the anchors a face sticker is placed by (app.ixsator.StrokeOverlay): the
 * left eye, the right eye and the nose base of the first face with all three, each as x, y from 0 to 1 in display
 * orientation (mirrored left to right when [mirrored], as the front camera's preview is), or null when no face
 * has them. Results that arrive after [released] are dropped; its [detector] is closed with it
 * (app.livestream.frame.LiveCameraPresenter.releaseContourDrawer).
 */
class FaceAnalyzer(
    val mirrored: Boolean,
    private val onAnchors: (FloatArray?) -> Unit,
) {
    @Volatile
    var released = false
    val detector = FaceDetection.getClient()

    fun onFaceResult(faces: List<Face>, imageWidth: Int, imageHeight: Int, rotationDegrees: Int) {
        if (released) return
        val turned = rotationDegrees == 90 || rotationDegrees == 270
        val width = (if (turned) imageHeight else imageWidth).toFloat()
        val height = (if (turned) imageWidth else imageHeight).toFloat()
        for (face in faces) {
            val points = ANCHORS.map { face.getLandmark(it)?.position ?: return@map null }
            if (points.any { it == null } || width <= 0f || height <= 0f) continue
            val anchors = FloatArray(ANCHORS.size * 2)
            points.forEachIndexed { i, p ->
                val (x, y) = normalize(p!!.x / width, p.y / height, rotationDegrees)
                anchors[i * 2] = if (mirrored) 1f - x else x
                anchors[i * 2 + 1] = y
            }
            onAnchors(anchors)
            return
        }
        onAnchors(null)
    }

    companion object {
        private val ANCHORS = intArrayOf(FaceLandmark.LEFT_EYE, FaceLandmark.RIGHT_EYE, FaceLandmark.NOSE_BASE)

        /** Clamped to 0..1, then turned as pose.detect.PoseAnalyzer turns its points; other rotations leave them. */
        private fun normalize(x: Float, y: Float, rotation: Int): Pair<Float, Float> {
            val nx = x.coerceIn(0f, 1f)
            val ny = y.coerceIn(0f, 1f)
            return when (rotation) {
                90 -> ny to 1f - nx
                180 -> 1f - nx to 1f - ny
                270 -> 1f - ny to nx
                else -> nx to ny
            }
        }
    }
}
