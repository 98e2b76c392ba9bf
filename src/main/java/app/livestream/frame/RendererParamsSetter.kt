package app.livestream.frame

import app.ixsator.StrokeOverlay

/**
 * Places a face sticker ([drawer]) by the anchors app.face.FaceAnalyzer finds (left eye, right eye, nose base,
 * each x, y from 0 to 1): x goes to the anchor's bias, y to its tilt. No face (null) hides the sticker.
 */
class RendererParamsSetter(private val drawer: StrokeOverlay) : (FloatArray?) -> Unit {
    override fun invoke(anchors: FloatArray?) {
        if (anchors == null || anchors.size < 6) {
            drawer.enabled = false
            return
        }
        drawer.leftBias = anchors[0]
        drawer.leftTilt = anchors[1]
        drawer.rightBias = anchors[2]
        drawer.rightTilt = anchors[3]
        drawer.tipBias = anchors[4]
        drawer.tipTilt = anchors[5]
        drawer.enabled = true
    }
}
