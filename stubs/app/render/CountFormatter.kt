// Stand-in for a GPU image library's tone curve filter under a short name (the library can't be had): its curve
// texture and the red, green, blue and all-channel curves (offsets from identity, 256 entries each) that
// app.tasks3.SwitchableRunnable's kind 16 uploads as a lookup table.
package app.render

class CountFormatter {
    @JvmField val textureIds = intArrayOf(-1)
    @JvmField var redCurve = FloatArray(256)
    @JvmField var greenCurve = FloatArray(256)
    @JvmField var blueCurve = FloatArray(256)
    @JvmField var rgbCurve = FloatArray(256)
}
