package x4

import android.graphics.Matrix

/** A transform and the scratch pair of points mapped through it. */
class TransformHolder {
    @JvmField
    val matrix: Matrix = Matrix()

    @JvmField
    val points: FloatArray = FloatArray(2)
}
